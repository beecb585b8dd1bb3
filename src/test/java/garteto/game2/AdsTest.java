package garteto.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;

import garteto.actors.BasketButton2;
import garteto.actors.FrameAnimation;
import garteto.birdgame.AdData;
import garteto.game.AdManager;
import garteto.start.Start;

/** The HUD's house ad, cross-promotion and fish button from the start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private Start start;

	@Before
	public void openTheCage() throws Exception {
		start = Start.launch();
		assertTrue(start.playUntil(600, () -> GameStage.instance != null && button(AdButtonListener.class) != null
				&& button(PuppyButtonListener.class) != null));
	}

	@After
	public void stopTheServer() {
		start.server.stop();
	}

	/** The HUD button whose tap goes to a listener of this kind, else null. */
	static BasketButton2 button(Class<?> listener) {
		for (Actor actor : GameStage.instance.hudGroup.getChildren())
			if (actor instanceof BasketButton2 && listener.isInstance(((BasketButton2) actor).clickListener))
				return (BasketButton2) actor;
		return null;
	}

	/** Taps the button; the link of the page or app it opened. */
	private String open(BasketButton2 button) {
		button.clickListener.onSelect(button);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(start.activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void theHouseAdShowsItsImageAndOpensItsApp() {
		BasketButton2 ad = button(AdButtonListener.class);
		// The button wears the ad's image, fetched from the server (an 8x8 placeholder).
		assertEquals(8, ad.getWidth(), 0);
		String link = open(ad);
		boolean known = false;
		for (int i = 0; i < AdManager.getInstance().getAds().size(); i++)
			known |= link.equals("market://details?id=" + ((AdData) AdManager.getInstance().getAds().valueAt(i)).packageName);
		assertTrue(link, known);
	}

	@Test
	public void theCrossPromotionShowsItsAnimatedIconAndOpensItsApp() {
		FrameAnimation icon = null;
		for (Actor actor : GameStage.instance.hudGroup.getChildren())
			if (actor instanceof FrameAnimation)
				icon = (FrameAnimation) actor;
		// The pack's two "icon" frames, on the icon image.
		assertNotNull(icon);
		assertEquals(8, icon.getWidth(), 0);
		assertEquals("market://details?id=com.example.puppy", open(button(PuppyButtonListener.class)));
	}

	@Test
	public void theFishButtonOpensTheFishAppsLink() {
		assertEquals("market://details?id=" + GameStage.packageName, open(button(FishGuardListener.class)));
	}

	/** Only ads for apps not installed are kept, so an installed app's ad is never picked. */
	@Test
	public void anInstalledAppsAdIsNeverPicked() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		shadowOf(start.activity.getPackageManager()).installPackage(installed);
		AdManager.getInstance().onSuccess(new JSONObject("{values: [{id: 1, weight: 9, package_name: 'com.example.installed', image_url: 'x'},"
				+ " {id: 2, weight: 1, package_name: 'com.example.other', image_url: 'y'}]}"));
		assertEquals(1, AdManager.getInstance().getAds().size());
		for (int i = 0; i < 20; i++)
			assertEquals(2, AdManager.getInstance().pickWeightedAdId());
	}
}
