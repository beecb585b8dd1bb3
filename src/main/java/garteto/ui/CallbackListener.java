package garteto.ui;

import garteto.util.Timer;
import garteto.util.TimerListener;

/**
 * Timer listener. On every tick it refreshes the dialog's hatch time for the bird currently
 * selected there.
 */
class CallbackListener implements TimerListener {

    final BirdDialog callback;

    CallbackListener(BirdDialog dialog) {
        callback = dialog;
    }

    @Override
    public void onTimer(Timer timer) {
        callback.updateHatchTime(callback.selectedBird);
    }

}
