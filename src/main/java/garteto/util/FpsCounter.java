package garteto.util;

import com.taldetor.android.AppLogger;

/**
 * Counts the frames of each period of the given seconds and logs their rate under the tag.
 */
public class FpsCounter {
    private final int seconds;
    private final String tag;
    private float time;
    private int frames;

    public FpsCounter(int seconds, String tag) {
        this.seconds = seconds;
        this.tag = tag;
    }

    public void update(float delta) {
        frames++;
        time += delta;
        if (time >= seconds) {
            AppLogger.log(tag, new Object[] { "fps: ", frames / time });
            frames = 0;
            time = 0.0f;
        }
    }
}
