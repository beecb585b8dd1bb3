/*
 * Posts ShowDialogRunnable after 4000 ms through a Handler bound to the current thread's Looper,
 * so it must run on a Looper thread.
 */
package garteto.actors;

import android.os.Handler;

class DelayedRunnable implements Runnable {
    final SequenceDoneCallback parent;

    RegionImage card;

    DelayedRunnable(SequenceDoneCallback parent) {
        this.parent = parent;
        this.card = parent.parent.currentCard;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ShowDialogRunnable(this), 4000);
    }
}
