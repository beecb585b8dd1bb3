package garteto.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;

import garteto.actors.BasketButton2;
import garteto.actors.FrameAnimation;
import garteto.birdgame.AdData;
import garteto.game.AdManager;
import garteto.start.Start;

/** The HUD's house ad and cross-promotion from the start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** The HUD button whose tap goes to a listener of this kind, else null. */
	static BasketButton2 button(Class<?> listener) {
		for (Actor actor : GameStage.instance.hudGroup.getChildren())
			if (actor instanceof BasketButton2 && listener.isInstance(((BasketButton2) actor).clickListener))
				return (BasketButton2) actor;
		return null;
	}

	@Test
	public void theHouseAdShowsItsImageAndOpensItsAppAndTheCrossPromotionShows() throws Exception {
		Start start = Start.launch();
		assertTrue(start.playUntil(600, () -> GameStage.instance != null && button(AdButtonListener.class) != null
				&& button(PuppyButtonListener.class) != null));
		BasketButton2 ad = button(AdButtonListener.class);
		// The button wears the ad's image, fetched from the server (an 8x8 placeholder).
		assertEquals(8, ad.getWidth(), 0);
		ad.clickListener.onSelect(ad);
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(start.activity).getNextStartedActivity();
		String link = opened.getData().toString();
		boolean known = false;
		for (int i = 0; i < AdManager.getInstance().getAds().size(); i++)
			known |= link.equals("market://details?id=" + ((AdData) AdManager.getInstance().getAds().valueAt(i)).packageName);
		assertTrue(link, known);

		// The animated icon over the puppy button plays the pack's "icon" frames.
		FrameAnimation icon = null;
		for (Actor actor : GameStage.instance.hudGroup.getChildren())
			if (actor instanceof FrameAnimation)
				icon = (FrameAnimation) actor;
		assertNotNull(icon);
		start.server.stop();
	}
}
