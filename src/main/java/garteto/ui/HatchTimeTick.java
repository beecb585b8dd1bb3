/*
 * Refreshes, on every timer tick, the hatch time that BirdDialog shows for whichever bird is
 * selected at that moment.
 */
package garteto.ui;

import garteto.util.Timer;
import garteto.util.TimerListener;

class HatchTimeTick implements TimerListener {

    final BirdDialog dialog;

    HatchTimeTick(BirdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimer(Timer timer) {
        dialog.updateHatchTime(dialog.selectedBird);
    }

}
