package garteto.util;

import com.badlogic.gdx.utils.Disposable;

/**
 * Counts the frame time it is given by the game loop and tells its listener once the interval has
 * run out: once, or every interval when repeating. A stopped timer counts nothing until start();
 * pause() and resume() hold and continue the count without losing the time gone by.
 */
public class Timer implements Updateable, Disposable {
    public float interval;
    private final boolean repeat;
    private final TimerListener listener;
    private float time;
    private boolean running;
    private boolean paused;

    /** A one-shot timer, running from now. */
    public Timer(float interval, TimerListener listener) {
        this(interval, false, true, listener);
    }

    /** Running from now. */
    public Timer(float interval, boolean repeat, TimerListener listener) {
        this(interval, repeat, true, listener);
    }

    public Timer(float interval, boolean repeat, boolean running, TimerListener listener) {
        this.interval = interval;
        this.repeat = repeat;
        this.running = running;
        this.listener = listener;
    }

    @Override
    public void update(float delta) {
        if (!running || paused) {
            return;
        }
        time += delta;
        if (time >= interval) {
            time = 0.0f;
            // cleared first, so a listener may start a one-shot timer again
            running = repeat;
            listener.onTimer(this);
        }
    }

    /** Counts the whole interval again from zero. */
    public void start() {
        time = 0.0f;
        running = true;
        paused = false;
    }

    public void stop() {
        running = false;
        time = 0.0f;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Sets the time already gone by; the interval itself makes it fire on the next update. */
    public void setTime(float time) {
        this.time = time;
    }

    @Override
    public void dispose() {
        stop();
    }
}
