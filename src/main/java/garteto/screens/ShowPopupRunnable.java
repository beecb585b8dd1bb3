/*
 * Calls GameScreen.showPopup and prints any exception, so a popup failure does not escape the
 * runnable.
 */
package garteto.screens;

class ShowPopupRunnable implements Runnable {
    final GameScreen owner;
    
    ShowPopupRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        try {
            owner.showPopup();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
