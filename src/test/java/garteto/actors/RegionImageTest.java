/*
 * Runs a small libGDX application under Robolectric and steps its frames by hand through
 * GlThreadDriver. It checks how RegionImage and CloneableImage size themselves, move and draw in a
 * stage, and that finishing the activity pauses and disposes the application. Its create builds
 * the stage, texture and both images, and each render acts by a fixed 0.05 s and then draws. The
 * tests read the activity's fields only after driving frames, since those fields stay null until
 * create has run.
 */
package garteto.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.os.Bundle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import garteto.gdx.GlThreadDriver;

@RunWith(RobolectricTestRunner.class)
public class RegionImageTest {
	/** A libGDX activity whose stage holds a RegionImage and a CloneableImage cut from gfx/loader.png. */
	public static class StageActivity extends AndroidApplication {
		Stage stage;
		Texture texture;
		RegionImage image;
		CloneableImage copy;
		/**
		 * Set by the application's pause and dispose callbacks so the second test can see that
		 * they ran.
		 */
		boolean paused, disposed;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initialize(new ApplicationAdapter() {
				@Override
				public void create() {
					stage = new Stage(800, 480, false);
					texture = new Texture(Gdx.files.internal("gfx/loader.png"));
					image = new RegionImage();
					image.setRegion(new TextureRegion(texture, 0, 0, 800, 480));
					// A 0.1 s move of 100 in x completes in two renders of 0.05 s, which the first
					// test checks as x 100.
					image.addAction(Actions.moveBy(100, 0, 0.1f));
					// The image added to the stage is the copy, not the original CloneableImage.
					copy = new CloneableImage(new TextureRegion(texture, 0, 0, 64, 32)).copy();
					stage.addActor(image);
					stage.addActor(copy);
				}

				@Override
				public void render() {
					// A fixed step, independent of real time, so each driven frame advances
					// actions by exactly 0.05 s.
					stage.act(0.05f);
					stage.draw();
				}

				@Override
				public void pause() {
					paused = true;
				}

				@Override
				public void dispose() {
					stage.dispose();
					texture.dispose();
					disposed = true;
				}
			}, false);
		}
	}

	@Test
	public void imagesActAndDrawInAStage() throws Exception {
		StageActivity activity = Robolectric.buildActivity(StageActivity.class).setup().get();
		GlThreadDriver driver = new GlThreadDriver(activity);
		driver.frame();
		driver.frame();

		// The texture is expected to be 1024 wide, while the image's region takes only its first
		// 800 pixels.
		assertEquals(1024, activity.texture.getWidth());
		assertEquals(TextureFilter.Linear, activity.texture.getMinFilter());
		assertEquals(800, activity.image.getWidth(), 0);
		// Origin y 240 is half the 480 region height.
		assertEquals(240, activity.image.getOriginY(), 0);
		assertEquals(100, activity.image.getX(), 0);
		assertSame(activity.texture, ((TextureRegionDrawable) activity.copy.getDrawable()).getRegion().getTexture());
		// The copy draws with blending off, so the batch is flushed before and after it.
		assertEquals(2, activity.stage.getSpriteBatch().renderCalls);
	}

	@Test
	public void finishingDisposesTheStageOnTheGlThread() throws Exception {
		ActivityController<StageActivity> controller = Robolectric.buildActivity(StageActivity.class).setup();
		GlThreadDriver driver = new GlThreadDriver(controller.get());
		driver.frame();
		// finish marks the activity as finishing before the pause, stop and destroy below.
		controller.get().finish();
		// The lifecycle calls run while the driver is drawing, so the application's pause and
		// dispose are checked against the driven GL thread.
		driver.whileDrawing(() -> controller.pause().stop().destroy());

		assertTrue(controller.get().paused);
		assertTrue(controller.get().disposed);
	}
}
