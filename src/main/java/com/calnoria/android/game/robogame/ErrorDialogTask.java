/*
 * Carries an error code and log string to the Android UI thread, where run hands them to
 * showError; showErrorOnUi posts it when asked to.
 */
package com.calnoria.android.game.robogame;

class ErrorDialogTask implements Runnable
{
  final BirdGame game;
  private final int errorCode;
  private final String errorMessage;
   
  ErrorDialogTask(BirdGame game, int errorCode, String errorMessage)
  {
    super();
    
    this.game = game;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
  
  @Override
  public void run() 
  {
    game.showError(errorCode, errorMessage);
  }
}
