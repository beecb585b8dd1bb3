package garteto.util;

/**
 * Told each time its Timer's interval has run out.
 */
public interface TimerListener {

    void onTimer(Timer timer);
}
