/*
 * Calls GameScreen.onStart and prints any exception, so it does not escape the runnable.
 */
package garteto.screens;

class StartIntroRunnable implements Runnable {
    final GameScreen owner;
    
    StartIntroRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        try {
            owner.onStart();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
