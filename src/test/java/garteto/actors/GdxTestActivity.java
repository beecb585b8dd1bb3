package garteto.actors;

import android.os.Bundle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.robolectric.Robolectric;

import garteto.gdx.GlThreadDriver;

/**
 * An empty libGDX application, so actor tests can build stages, textures and atlases without the game.
 */
public class GdxTestActivity extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(new ApplicationAdapter() {
        }, false);
    }

    /** Starts the application and its GL stand-in; Gdx.* are set afterwards. */
    public static GlThreadDriver start() throws Exception {
        return new GlThreadDriver(Robolectric.buildActivity(GdxTestActivity.class).setup().get());
    }
}
