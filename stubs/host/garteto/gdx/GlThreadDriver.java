package garteto.gdx;

import java.lang.reflect.Method;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowMediaPlayer;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stands in for the GL thread of the GLSurfaceView behind a libGDX AndroidApplication, which never runs under
 * Robolectric (no EGL): hands AndroidGraphics the GL stand-in, sizes the surface to 800x480 (create, resize) and draws
 * frames (render, and the pause, resume and dispose the activity asked for).
 */
public class GlThreadDriver {
	private final GL10 gl = GlStandIn.create();
	private final AndroidGraphics graphics;
	private volatile Throwable failure;

	/** For an activity past onCreate (it called initialize). */
	public GlThreadDriver(AndroidApplication app) throws Exception {
		// The device's media player: Robolectric's plays any music file as an hour of sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		graphics = (AndroidGraphics) app.getGraphics();
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, 800, 480);
	}

	public void frame() {
		graphics.onDrawFrame(gl);
	}

	/**
	 * Runs the steps (the activity's pause, stop, destroy...) while another thread keeps drawing frames: once a frame
	 * has run, AndroidGraphics.pause waits for the next one. Frames go on after one fails (else pause would wait for
	 * ever); the first failure is thrown at the end.
	 */
	public void whileDrawing(Runnable steps) throws InterruptedException {
		Thread glThread = new Thread(() -> {
			try {
				while (true) {
					try {
						frame();
					} catch (RuntimeException | Error e) {
						if (failure == null) failure = e;
					}
					Thread.sleep(16);
				}
			} catch (InterruptedException e) {
			}
		}, "GLThread stand-in");
		glThread.start();
		try {
			steps.run();
		} finally {
			glThread.interrupt();
			glThread.join();
		}
		if (failure != null) throw new AssertionError("a frame failed", failure);
	}
}
