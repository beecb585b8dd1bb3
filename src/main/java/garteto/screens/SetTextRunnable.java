/*
 * Sets the loading screen's status label to one piece of progress text; LoadingTextListener queues
 * it.
 */
package garteto.screens;

class SetTextRunnable implements Runnable {
	
	final LoadingTextListener listener;
	private final String text;
	
    SetTextRunnable(final LoadingTextListener loadingTextListener, final String text) {
		super();
		this.listener = loadingTextListener;
		this.text = text;
	}
    
    @Override
	public void run() {
        this.listener.screen.statusLabel.setText(this.text);
    }
}
