/*
 * Run on the UI thread when the game screen starts; creates the top panel on first use through
 * createTopPanel, then makes it visible and collapsed.
 */
package com.calnoria.android.game.robogame;

import android.view.View;

class ShowTopPanelTask implements Runnable
{
    final BirdGame game;
    
    ShowTopPanelTask(BirdGame game)
    {
      this.game = game;
    }
    
    @Override
    public void run() 
    {
        if (game.topPanel == null)
            game.topPanel = game.createTopPanel();
                                                
        game.topPanel.setVisibility(View.VISIBLE);  
        game.topPanel.setExpanded(false);
    }
}
