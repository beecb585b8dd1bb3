/*
 * Drives Timer by hand with update calls in seconds and counts onTimer calls through one shared
 * listener, covering the one-shot, repeating, stopped and paused cases.
 */
package garteto.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimerTest {
    private int fired;
    private final TimerListener count = new TimerListener() {
        public void onTimer(Timer timer) {
            fired++;
        }
    };

    @Test
    public void oneShotFiresOnceAfterItsInterval() {
        Timer timer = new Timer(1.0f, count);
        timer.update(0.6f);
        assertEquals(0, fired);
        // After 1.2 s in all, it has fired once; the 5 s update after it proves a one-shot timer
        // does not fire again.
        timer.update(0.6f);
        timer.update(5.0f);
        assertEquals(1, fired);
    }

    @Test
    public void repeatingFiresEveryInterval() {
        Timer timer = new Timer(1.0f, true, count);
        for (int i = 0; i < 6; i++) {
            timer.update(0.5f);
        }
        // Six updates of 0.5 s make 3 s, so a repeating 1 s timer fires at 1, 2 and 3 s.
        assertEquals(3, fired);
    }

    @Test
    public void pausedOrStoppedTimerCountsNothing() {
        // The fourth argument false leaves this timer stopped until start.
        Timer timer = new Timer(1.0f, true, false, count);
        timer.update(2.0f);
        assertEquals(0, fired);
        timer.start();
        timer.update(0.6f);
        timer.pause();
        timer.update(5.0f);
        assertEquals(0, fired);
        // the 0.6 s before the pause still count
        timer.resume();
        // The 0.6 s counted before the pause plus 0.5 s makes 1.1 s, which passes the 1 s
        // interval, so it fires once.
        timer.update(0.5f);
        assertEquals(1, fired);
    }
}
