/*
 * Runs a single pop-up panel that opens beside a tapped bird or egg and routes taps on its
 * buttons. showBird picks eggPanel or birdPanel, fills bars, labels and the gender image from the
 * bird's data, and places the panel beside the bot. It then tweens the panel in and calls
 * updateButtons to choose the buttons for the current GameMode.mode. onSelect, the listener for
 * every button, hides the panel and mostly posts a matching action runnable. The constructor needs
 * GameStage.instance and its atlas, and registers two Timer updateables that dispose removes
 * before clearing the singleton.
 */
package garteto.ui;

import android.os.Bundle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calnoria.android.game.robogame.BirdGame;
import garteto.actors.BasketButton2;
import garteto.actors.BotActor;
import garteto.actors.EggBreathWidget;
import garteto.actors.FeedingActor;
import garteto.actors.BirdSelectionListener;
import garteto.actors.SpeechActor;
import garteto.animation.ActorAccessor;
import garteto.game.FontCache;
import garteto.game.GameContext;
import garteto.game.SoundPlayer;
import garteto.birdgame.Bird;
import garteto.screens.GameScreen;
import garteto.game2.GameStage;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.util.ActorUtils;
import garteto.util.GameMode;
import garteto.util.Timer;

public class BirdDialog implements BirdSelectionListener {
	/**
	 * Created lazily by getInstance and set back to null by dispose; isCreated reports whether one
	 * exists without building it.
	 */
	private static BirdDialog instance = null;
	/**
	 * Holds eggPanel or birdPanel once showBird has run and is null before that. hitTest reads it
	 * without a null check, so hitTest must only be called after a panel has been shown.
	 */
	public Group activePanel;
	/**
	 * The bot last passed to showBird; onSelect and updateButtons read its botData for type, food
	 * and current command.
	 */
	BotActor selectedBird;
	private Image background;
	private TextureAtlas atlas;

	/**
	 * Id of the bird whose panel was last opened. Only the toggle branch of showBird clears it;
	 * hidePanel keeps it, so onSelect can still build bundles from it after hiding.
	 */
	String birdId;
	private Image happyBar;
	private Image hungerBar;
	private BasketButton2 sellButton;
	private BasketButton2 breedButton;
	private BasketButton2 switchButton;

	private Label nameLabel;
	private BasketButton2 instantGrowButton;
	private BasketButton2 renameButton;
	private GrowsInLabel growsInLabel;
	private Image girlImage;
	private Image nameHintImage;

	private Timer hatchTimer;
	Timer happyTimer;

	private TextureRegion girlRegion;

	private TextureRegion boyRegion;
	private BasketButton2 repairButton;
	private boolean pendingRefresh = false;
	public boolean panelShown = false;
	/**
	 * The GameMode.mode the bird panel was last laid out for; showBird reruns layoutForStage when
	 * the mode differs. It starts at 1, so the first bird shown in mode 2 triggers a new layout.
	 */
	int lastStage = 1;

	private Group eggPanel = new Group();
	private Group birdPanel = new Group();

	private Image leftArrow;
	private Image rightArrow;
	private Image eggImage;
	private Label hatchTimeLabel;
	int hatchCounter = 0;
	int growCounter = 0;

	private BasketButton2 eggSpeedupButton;

	private Image happyHungerText;
	
	private BirdDialog() {
		BitmapFont smallestFont = FontCache.getInstance().getSmallestFont();
		BitmapFont luckyBrownFont = FontCache.getInstance()
				.getLuckyBrownFont();

		this.atlas = GameStage.instance.atlas;
		this.background = new Image(this.atlas.findRegion("dialogueback"));
		boyRegion = this.atlas.findRegion("boy");
		girlRegion = this.atlas.findRegion("girl");

		this.happyHungerText = new Image(this.atlas.findRegion("happyHungerText")); 
		
		this.hungerBar = new Image(this.atlas.findRegion("hungerBarDialog"));
		// An X origin of 0 makes the horizontal scale tweens in animateHungerBar and
		// animateHappyBar shrink each bar toward its left edge, so a ratio of 0.5 leaves the left
		// half showing.
		this.hungerBar.setOriginX(0);

		this.happyBar = new Image(this.atlas.findRegion("happyBarDialog"));
		this.happyBar.setOriginX(0);

		this.breedButton = new BasketButton2(this.atlas.findRegion("breedBtn"),
				this.atlas.findRegion("breedBtnPressed"));
		this.breedButton.clickListener = this;

		this.sellButton = new BasketButton2(this.atlas.findRegion("sellBtn"),
				this.atlas.findRegion("sellBtnPressed"));
		this.sellButton.clickListener = this;

		this.instantGrowButton = new BasketButton2(
				this.atlas.findRegion("instantGrow"),
				this.atlas.findRegion("instantGrowPressed"));
		this.instantGrowButton.clickListener = this;
		// Stays untouchable until updateButtons enables it for a bird that is not yet age 3.
		this.instantGrowButton.setTouchable(Touchable.disabled);

		this.eggSpeedupButton = new BasketButton2(
				this.atlas.findRegion("eggDialogueSpeedupBtn"),
				this.atlas.findRegion("eggDialogueSpeedupBtnPressed"));
		this.eggSpeedupButton.clickListener = this;
		this.eggSpeedupButton.setVisible(true);
		// Visible but untouchable until updateButtons enables it for the egg panel in mode 1;
		// other modes hide it.
		this.eggSpeedupButton.setTouchable(Touchable.disabled);

		this.switchButton = new BasketButton2(
				this.atlas.findRegion("switchBtn"),
				this.atlas.findRegion("switchBtnPressed"));
		this.switchButton.clickListener = this;

		this.renameButton = new BasketButton2(
				this.atlas.findRegion("renameBtn"),
				this.atlas.findRegion("renameBtnPressed"));
		this.renameButton.clickListener = this;

		nameLabel = new Label("LongName", new LabelStyle(luckyBrownFont,
				Color.WHITE));

		growsInLabel = new GrowsInLabel(this, "", smallestFont, "3h 33m till\nadulthood", 0);
		growsInLabel.setTouchable(Touchable.disabled);

		this.repairButton = new BasketButton2(
				this.atlas.findRegion("repairBtn"),
				this.atlas.findRegion("repairBtnPressed"));
		repairButton.clickListener = this;
		// Hidden until updateButtons shows it for an age-3 bird whose type is not "ordinary".
		repairButton.setVisible(false);
		repairButton.setTouchable(Touchable.disabled);

		girlImage = new Image(this.atlas.findRegion("girl"));

		nameHintImage = new Image(this.atlas.findRegion("nameHint"));

		leftArrow = new Image(atlas.findRegion("leftArrow"));
		rightArrow = new Image(atlas.findRegion("rightArrow"));

		// Children draw in the order they are added, so the background goes first. Buttons that
		// updateButtons removes and re-adds end up on top of this order.
		birdPanel.addActor(background);
		birdPanel.addActor(hungerBar);
		birdPanel.addActor(happyBar);
		birdPanel.addActor(girlImage);
		birdPanel.addActor(renameButton);
		birdPanel.addActor(nameLabel);
		birdPanel.addActor(sellButton);
		birdPanel.addActor(breedButton);
		birdPanel.addActor(switchButton);
		birdPanel.addActor(growsInLabel);
		birdPanel.addActor(leftArrow);
		birdPanel.addActor(rightArrow);
		birdPanel.addActor(instantGrowButton);
		birdPanel.addActor(happyHungerText);
		birdPanel.addActor(repairButton);

		eggImage = new Image(this.atlas.findRegion("eggDialogue"));
		hatchTimeLabel = new Label("hatchtime", new LabelStyle(smallestFont,
				Color.WHITE));

		hatchTimeLabel.setTouchable(Touchable.disabled);

		ActorUtils.placeFromRegion(hatchTimeLabel,
				atlas.findRegion("eggDialogueTextHint"), 0);
		hatchTimeLabel.setAlignment(Align.center);

		eggPanel.addActor(eggImage);
		eggPanel.addActor(hatchTimeLabel);
		eggPanel.addActor(eggSpeedupButton);

		// Setting the X origin to half the egg width makes showBird's scale tween from 0.3 to 1
		// grow the egg panel out from its horizontal middle.
		eggPanel.setOriginX(eggImage.getWidth() * 0.5f);
		eggImage.setOriginY(eggImage.getHeight() * 0.5f);

		// Initial layout for whatever GameMode.mode holds now, with the left arrow showing.
		layoutForStage(false);

		// HatchTimeTick and HappyTick both receive this dialog. Both timers stay registered with
		// BirdGame until dispose removes them.
		hatchTimer = new Timer(1f, true, true, new HatchTimeTick(this));
		BirdGame.getInstance().addUpdateable(hatchTimer);

		happyTimer = new Timer(1f, true, true, new HappyTick(this));
		BirdGame.getInstance().addUpdateable(happyTimer);
	}

	public static boolean isCreated() {
		return instance != null;
	}

	public static BirdDialog getInstance() {
		if (instance == null) {
			instance = new BirdDialog();
		}
		return instance;
	}

	private int tickSeconds = 30;

	/**
	 * Places a label from atlas region metadata: x is offsetX plus spread, and y is originalHeight
	 * minus offsetY minus packedHeight. With originalHeight 400, offsetY 100 and packedHeight 50,
	 * y is 250.
	 */
	public void positionLabel(GrowsInLabel label, AtlasRegion reg, float spread) {
		label.setX(reg.offsetX + spread);
		label.setY(reg.originalHeight - reg.offsetY - reg.packedHeight);
	}

	/**
	 * Positions every child from the dialog art's atlas regions. In mode 2, middleOffset is the
	 * friend background's packed height minus the normal one (say 300 - 240 = 60). That offset is
	 * added to the bars, gender image, name, arrows, text image and background, while the buttons
	 * keep their region positions. Passing positionForLeft as true shows the right arrow and hides
	 * the left one.
	 */
	public void layoutForStage(boolean positionForLeft) {
		float middleOffset = 0;
		// mode 2 uses the taller friend dialog background
		if (GameMode.mode == 2) {
			middleOffset = this.atlas.findRegion("dialoguebackFriend")
					.packedHeight
					- this.atlas.findRegion("dialogueback").packedHeight;
		}

		ActorUtils.placeFromRegionOffset(this.hungerBar,
				this.atlas.findRegion("hungerBarDialog"), 0, middleOffset);
		ActorUtils.placeFromRegionOffset(this.happyBar,
				this.atlas.findRegion("happyBarDialog"), 0, middleOffset);

		ActorUtils.placeFromRegion(this.breedButton,
				this.atlas.findRegion("breedBtn"), 0);
		ActorUtils.placeFromRegion(this.renameButton,
				this.atlas.findRegion("renameBtn"), 0);
		ActorUtils.placeFromRegion(this.sellButton, this.atlas.findRegion("sellBtn"),
				0);
		ActorUtils.placeFromRegion(this.instantGrowButton,
				this.atlas.findRegion("instantGrow"), 0);

		ActorUtils.placeFromRegionOffset(this.girlImage, this.atlas.findRegion("girl"), 0,
				middleOffset);

		ActorUtils.placeFromRegion(this.switchButton,
				this.atlas.findRegion("switchBtn"), 0);
		ActorUtils.placeFromRegionOffset(this.nameLabel, this.atlas.findRegion("nameHint"),
				0, middleOffset);
		ActorUtils.placeFromRegionOffset(this.nameHintImage,
				this.atlas.findRegion("counterTextHint"), 0, middleOffset);
		ActorUtils.placeFromRegion(this.repairButton,
				this.atlas.findRegion("repairBtn"), 0);

		ActorUtils.placeFromRegion(this.eggSpeedupButton,
				this.atlas.findRegion("eggDialogueSpeedupBtn"), 0);

		// The grows-in label is placed from the counter hint region, without middleOffset.
		positionLabel(this.growsInLabel, this.atlas.findRegion("counterTextHint"), 0);

		// Mode 1 uses the normal background with no offset. Every other mode uses the friend
		// background shifted by middleOffset, which is 0 outside mode 2.
		if (GameMode.mode == 1) {
			ActorUtils.placeFromRegion(background,
					atlas.findRegion("dialogueback"), 0);
		} else {
			ActorUtils.placeFromRegionOffset(background,
					atlas.findRegion("dialoguebackFriend"), 0, middleOffset);
		}

		ActorUtils.placeFromRegionOffset(this.leftArrow, atlas.findRegion("leftArrow"), 0,
				middleOffset);
		ActorUtils.placeFromRegionOffset(this.rightArrow, atlas.findRegion("rightArrow"),
				0, middleOffset);
		
		ActorUtils.placeFromRegionOffset(this.happyHungerText, atlas.findRegion("happyHungerText"), 0, middleOffset);

		if (positionForLeft) {
			leftArrow.getColor().a = 0;
			rightArrow.getColor().a = 1;
		} else {
			leftArrow.getColor().a = 1;
			rightArrow.getColor().a = 0;
		}

	}

	/**
	 * Tapping the bird whose panel is open hides it and clears birdId, so the next tap on it reopens the
	 * panel. Tapping any other bird hides the open panel and shows the new one.
	 */
	public void showBird(BotActor bot) {
		if (bot.botData.id.equals(birdId)) {
			hidePanel(true);
			birdId = null;
		} else {
			if (panelShown) {
				hidePanel(true);
			}
			selectedBird = bot;

			// An egg gets the egg panel shifted so that a quarter of the bot's width lines up with
			// the egg image's middle, and raised to the bot's vertical middle. For example, bot x
			// 100, world x 20, bot width 80 and egg image width 120 give 100 + 20 + 20 - 60 = 80.
			if (bot instanceof EggBreathWidget) {
				updateHatchTime(selectedBird);
				activePanel = eggPanel;
				this.activePanel
						.setX(bot.getX() + GameStage.instance.getWorldX()
								+ bot.getWidth() / 4 - this.eggImage.getWidth()
								* 0.5f);
				this.activePanel.setY(bot.getY() + bot.getHeight() / 2);
			} else {
				setGrowsInText(selectedBird);
				activePanel = birdPanel;
				// Every non-egg bot is cast to SpeechActor here, so any other BotActor type would
				// throw ClassCastException.
				updateGirlImage((SpeechActor) bot);
				this.updateGrowsInVisibility((SpeechActor) bot);

				// Happiness and fullness are clamped in the bird data itself, not only for
				// display, before the bar ratios are taken.
				if (bot.botData.happiness > bot.botData.maxValue) {
					bot.botData.happiness = bot.botData.maxValue;
				}

				float e = bot.botData.happiness / bot.botData.maxValue;
				this.animateHappyBar(e);

				if (bot.botData.fullness > bot.botData.maxValue) {
					bot.botData.fullness = bot.botData.maxValue;
				}
				
				// Feeders show food against maxFood in the hunger bar; other birds show fullness
				// against maxValue.
				if(bot instanceof FeedingActor){
					this.animateHungerBar(bot.botData.food / bot.botData.maxFood);
				}
				else{
					this.animateHungerBar(bot.botData.fullness/bot.botData.maxValue);
				}
				
				updateBackground();

				if (lastStage != GameMode.mode) {
					layoutForStage(false);
					lastStage = GameMode.mode;
				}

				nameLabel.setText(bot.botData.name);

				// open to the right of birds on the left half of the screen
				if (bot.getX() + GameStage.instance.getWorldX() < GameMode.screenSize[1] / 2) {
					// With screenSize[1] 800, a bird at screen x 300 (below 400) gets the panel at
					// 350 with the left arrow. A bird at 600, with a background 240 wide and an
					// arrow 30 wide, gets the panel at 330.
					activePanel
							.setX(bot.getX() + GameStage.instance.getWorldX()
									+ 50);
					leftArrow.getColor().a = 1;
					rightArrow.getColor().a = 0;
				} else {
					leftArrow.getColor().a = 0;
					rightArrow.getColor().a = 1;
					activePanel.setX(bot.getX() + GameStage.instance.getWorldX()
							- background.getWidth() - leftArrow.getWidth());
				}

				activePanel.setY(bot.getY());
				// Keeps the panel's top inside the stage: with stage height 480, background height
				// 200 and bird y 350, y drops from 350 to 280.
				if (activePanel.getY() + background.getHeight() > GameStage.instance
						.getHeight()) {

					activePanel.setY(GameStage.instance.getHeight()
							- background.getHeight());
				}
			}
			// Both panels start at 30% scale and fully transparent, so the timeline below grows
			// and fades them in together.
			activePanel.setScaleX(0.3f);
			activePanel.setScaleY(0.3f);
			activePanel.setColor(1, 1, 1, 0);
			// tween type 8 scales the panel up, type 4 fades it in
			Timeline
					.createParallel()
					.push(Tween.to(activePanel, ActorAccessor.SCALE, 0.3f)
							.target(1, 1).ease(Quad.OUT))
					.push(Tween.to(activePanel, ActorAccessor.ALPHA, 0.1f).target(1))
					.start(BirdGame.getInstance().engine);
			// The panel is added only when it has no parent, and hidePanel removes it again, so
			// repeated shows never add it twice.
			if (activePanel.getParent() == null) {
				GameStage.instance.addActor(activePanel);
			}

			// Set at the end, so a later tap on the same bot takes the toggle branch and closes
			// the panel.
			birdId = bot.botData.id;

			panelShown = true;

			// updateButtons branches on activePanel, so it must run after activePanel is assigned
			// above.
			updateButtons(GameMode.mode, bot.botData);
		}
	}

	/**
	 * Formats ageCountdown as hours, minutes and seconds, dropping leading zero units: 3725 gives
	 * "1h 2m 5s", 125 gives "2m 5s", 5 gives "5s" and 0 gives an empty label. Once hours are
	 * nonzero all three units show, so 3600 gives "1h 0m 0s". A null bot leaves the label
	 * unchanged.
	 */
	final void updateHatchTime(BotActor bot) {
		if (bot != null) {
			int seconds = bot.botData.ageCountdown;

			int hours = seconds / 3600;
			seconds -= hours * 3600;

			int minutes = seconds / 60;
			seconds -= minutes * 60;

			String text = hours + "h" + " " + minutes + "m" + " " + seconds
					+ "s";

			if (hours == 0) {
				text = minutes + "m" + " " + seconds + "s";
				if (minutes == 0) {
					text = "" + seconds + "s";
					if (seconds == 0) {
						text = "";
					}
				}
			}

			hatchTimeLabel.setText(text);
		}
	}

	/**
	 * Mode 1 shows the normal background and mode 2 the friend one; any other mode keeps the
	 * current drawable. In every case the image is resized to its region's pixel size, which
	 * relies on the drawable being a TextureRegionDrawable.
	 */
	private void updateBackground() {
		if (GameMode.mode == 1) {
			this.background.setDrawable(new TextureRegionDrawable(atlas
					.findRegion("dialogueback")));
		} else if (GameMode.mode == 2) {
			this.background.setDrawable(new TextureRegionDrawable(atlas
					.findRegion("dialoguebackFriend")));
		}

		this.background.setWidth(((TextureRegionDrawable) this.background
				.getDrawable()).getRegion().getRegionWidth());
		this.background.setHeight(((TextureRegionDrawable) this.background
				.getDrawable()).getRegion().getRegionHeight());

	}

	private void updateGrowsInVisibility(SpeechActor bot) {
		// age 3 is grown up; age 2 still shows the time left to grow
		if (bot.botData.age == 3 || GameMode.mode == 2) {
			growsInLabel.getColor().a = 0;
		} else if (bot.botData.age == 2) {
			growsInLabel.getColor().a = 1;

			setGrowsInText(selectedBird);
		}
	}

	/**
	 * Uses the same hours, minutes and seconds formatting as updateHatchTime, prefixed with "Grows
	 * In: " and a line break. The result is written straight to the label's text field.
	 */
	public void setGrowsInText(BotActor bot) {
		if (bot != null) {
			int seconds = bot.botData.ageCountdown;

			int hours = seconds / 3600;
			seconds -= hours * 3600;

			int minutes = seconds / 60;
			seconds -= minutes * 60;

			String text = hours + "h" + " " + minutes + "m" + " " + seconds
					+ "s";

			if (hours == 0) {
				text = minutes + "m" + " " + seconds + "s";
				if (minutes == 0) {
					text = "" + seconds + "s";
					if (seconds == 0) {
						text = "";
					}
				}
			}

			growsInLabel.text = "Grows In: \n" + text;
		}
	}

	/**
	 * Removes whichever panel is active from the stage and clears panelShown; before any showBird
	 * it does nothing. birdId and selectedBird are left as they are.
	 */
	public void hidePanel(boolean auto) {
		if (activePanel != null) {
			if (activePanel.getParent() != null) {
				activePanel.remove();
			}
			panelShown = false;

			if (auto) {
				BotActor bot = GameStage.instance.findBirdById(this.birdId);

				if (bot != null && bot instanceof SpeechActor) {
				}
			}

		}
	}

	/**
	 * Bounds use the background image's size for both panels and are inclusive on every edge.
	 * Returns activePanel on a hit and null otherwise.
	 */
	public Actor hitTest(float x, float y) {
		if (x >= this.activePanel.getX()
				&& x <= this.activePanel.getX() + this.background.getWidth()
				&& y >= this.activePanel.getY()
				&& y <= this.activePanel.getY() + this.background.getHeight()) {
			return this.activePanel;
		} else
			return null;
	}

	/**
	 * Gender 1 shows the boy art and every other value the girl art. The image is resized to the
	 * chosen region, and a new TextureRegion wraps it on each call.
	 */
	public void updateGirlImage(SpeechActor bot) {
		if (bot.botData.gender == 1) {
			girlImage
					.setDrawable(new TextureRegionDrawable(new TextureRegion(
							boyRegion)));
			girlImage.setWidth(boyRegion.getRegionWidth());
			girlImage.setHeight(boyRegion.getRegionHeight());
		} else {
			girlImage.setDrawable(new TextureRegionDrawable(new TextureRegion(
					girlRegion)));
			girlImage.setWidth(girlRegion.getRegionWidth());
			girlImage.setHeight(girlRegion.getRegionHeight());
		}
	}

	/**
	 * Clamps the ratio to 0..1 (1.4 becomes 1, -0.2 becomes 0) and tweens only the X scale to it
	 * over 0.2 s, keeping Y at 1.
	 */
	public void animateHappyBar(float e) {
		if (e > 1) {
			e = 1;
		}
		if (e < 0) {
			e = 0;
		}
		Tween.to(happyBar, ActorAccessor.SCALE, 0.2f).target(e, 1)
				.start(BirdGame.getInstance().engine);
	}

	/**
	 * Applies the same clamping and 0.2 s X-scale tween as animateHappyBar to the hunger bar.
	 */
	public void animateHungerBar(float e) {
		if (e > 1) {
			e = 1;
		}
		if (e < 0) {
			e = 0;
		}
		Tween.to(hungerBar, ActorAccessor.SCALE, 0.2f).target(e, 1)
				.start(BirdGame.getInstance().engine);
	}

	@Override
	public void onSelect(BasketButton2 button) {

		// The click sound plays first for every button. Each branch below ends in return, so at
		// most one branch runs per tap.
		SoundPlayer.getInstance().play(
				GameScreen.instance.clickSound);

		if (button == switchButton) {
			// This branch posts through BirdGame.runOnUiThread, while sell, rename and most others
			// go through mainActivity.runOnUiThread.
			BirdGame.getInstance().runOnUiThread(new SwitchBirdAction(this));
			this.hidePanel(true);
			return;
		}

		if (button == sellButton) {
			// hidePanel leaves birdId set, so the bundle below still carries the selected bird's
			// id under "user.bird.id".
			hidePanel(false);

			Bundle b = new Bundle();
			b.putString("user.bird.id", birdId);

			BirdGame.getInstance().mainActivity.runOnUiThread(new ShowSellDialog(this, b));
			return;
		}

		if (button == this.repairButton) {
			// A bird of type "ordinary" gets no repair action, but the panel still closes below.
			if (!this.selectedBird.botData.type.equals("ordinary")) {
				// A current command action of 13 or 12 calls onCleanup. Otherwise a feeder whose
				// food differs from maxFood goes to onFeederReached, which needs selectedBird to
				// be a FeedingActor. Everything else opens RepairBirdAction.
				if (selectedBird.currentCommand.action == 13
						|| selectedBird.currentCommand.action == 12) {
					this.selectedBird.onCleanup();
				} else {

					if ((selectedBird.botData.type
							.equals("feeder"))
							&& (selectedBird.botData.food != selectedBird
									.botData.maxFood)) {

						((FeedingActor) selectedBird).onFeederReached();

					} else {
						BirdGame.getInstance().mainActivity
								.runOnUiThread(new RepairBirdAction(this));
					}
				}
			}

			this.hidePanel(true);

			return;
		}

		if (button == renameButton) {
			hidePanel(false);

			Bundle b = new Bundle();
			b.putString("user.bird.id", birdId);

			BirdGame.getInstance().mainActivity
					.runOnUiThread(new RenameBirdAction(this, b));

			return;
		}

		if (button == breedButton) {
			// The bird count is checked first: more than 20 birds and exactly 20 birds each get
			// their own action, so breeding only proceeds with 19 or fewer.
			this.hidePanel(true);
			if (GameContext.getInstance().getPlayer().birds.size() > 20) {
				BirdGame.getInstance().runOnUiThread(new BreedTooManyAction(this));
				return;
			}
			if (GameContext.getInstance().getPlayer().birds.size() == 20) {
				BirdGame.getInstance().runOnUiThread(new BreedFullAction(this));
				return;
			} else {

				// A bird the server does not let breed (canBreed) gets the not-ready action instead.
				BotActor bot = GameStage.instance.findBirdById(birdId);
				// A bird id with no bot on the stage ends the tap silently.
				if (bot == null) {
					return;
				}
				if (bot != null && bot.botData != null
						&& bot.botData.canBreed == false) {
					BirdGame.getInstance().mainActivity
							.runOnUiThread(new BreedNotReadyAction(this));
					return;
				}

				// look for a partner of the other gender
				int gender = 0;
				// Gender 1 looks for a partner of gender 0; every other value looks for gender 1.
				if (bot.botData.gender == 1) {
					gender = 0;
				} else {
					gender = 1;
				}

				// If no bird of the wanted gender and species is found, BreedChoiceAction opens
				// with that gender and the selected bot.
				boolean has = GameStage.instance.hasBirdOfAge(gender,
						bot.botData.species);

				if (!has) {
					BirdGame.getInstance().mainActivity
							.runOnUiThread(new BreedChoiceAction(this, gender,
									bot));
					return;
				}

				BotActor other = GameStage.instance.findBirdOfAge(gender,
						bot.botData.species);
				// Breeding also needs the selected bird itself to be age 3; having a partner alone
				// is not enough.
				if (other != null && bot.botData.age == 3) {
					BirdGame.getInstance().runOnUiThread(
							new BreedAction(this, bot, other));
				} else {
					BirdGame.getInstance().mainActivity
							.runOnUiThread(new BreedFailAction(this));
				}
			}

			return;
		}

		if (button == this.instantGrowButton) {

			this.hidePanel(true);

			Bundle bundle = new Bundle();
			bundle.putString("user.bird.id", birdId);

			BirdGame.getInstance().mainActivity.runOnUiThread(new InstantGrowAction(this,
					bundle));
			return;
		}

		if (button == this.eggSpeedupButton) {
			Bundle bundle = new Bundle();
			// Here the bundle is built before hidePanel, unlike the instant-grow branch. Either
			// order carries the same birdId, because hidePanel does not clear it.
			bundle.putString("user.bird.id", birdId);
			BirdGame.getInstance().mainActivity
					.runOnUiThread(new EggSpeedupAction(this, bundle));

			this.hidePanel(true);

			return;
		}
	}

	/**
	 * Chooses the panel's buttons for the mode and the active panel. In mode 1 on the bird panel,
	 * an age-3 bird gets sell plus either breed (type "ordinary") or repair (any other type). A
	 * younger bird gets instant grow instead, and switch and rename are always present. In mode 1
	 * on the egg panel, only the speedup button is enabled. Every other case strips all bird
	 * buttons and disables speedup.
	 */
	public void updateButtons(int gameMode, Bird bird) {
		if (gameMode == 1 && this.activePanel == this.birdPanel) {
			if (bird.age == 3) {
				// The type is read from selectedBird rather than the bird argument, so both must
				// describe the same bird.
				if (this.selectedBird.botData.type.equals("ordinary")) {
					// These contains guards keep an actor that is already in the panel from being
					// added again.
					if(!activePanel.getChildren().contains(breedButton, false)){
						this.activePanel.addActor(breedButton);
					}
					repairButton.setVisible(false);
					repairButton.setTouchable(Touchable.disabled);

				} else {
					if (activePanel.getChildren().contains(breedButton, false)) {
						breedButton.remove();
					}
					repairButton.setVisible(true);
					repairButton.setTouchable(Touchable.enabled);
				}
				if(!activePanel.getChildren().contains(sellButton, false)){
					this.activePanel.addActor(sellButton);
				}
				if (activePanel.getChildren().contains(instantGrowButton, false)) {
					instantGrowButton.remove();

				}
			} else {

				repairButton.setVisible(false);
				repairButton.setTouchable(Touchable.disabled);

				instantGrowButton.setTouchable(Touchable.enabled);

				sellButton.remove();
				breedButton.remove();

				if(!activePanel.getChildren().contains(instantGrowButton, false)){
					this.activePanel.addActor(instantGrowButton);
				}

			}

			if(!activePanel.getChildren().contains(switchButton, false)){
				this.activePanel.addActor(switchButton);
			}

			if(!activePanel.getChildren().contains(renameButton, false)){
				this.activePanel.addActor(renameButton);
			}

		} else if (gameMode == 1
				&& this.activePanel == this.eggPanel) {
			this.hatchTimeLabel.setSize(
					atlas.findRegion("eggDialogueTextHint").packedWidth,
					atlas.findRegion("eggDialogueTextHint").packedHeight);

			eggSpeedupButton.setVisible(true);
			eggSpeedupButton.setTouchable(Touchable.enabled);

		} else {
			// Outside mode 1, the hatch label spans the egg image's width with zero height.
			hatchTimeLabel.setSize(
					this.atlas.findRegion("eggDialogue").packedWidth, 0);

			breedButton.remove();
			renameButton.remove();
			sellButton.remove();
			switchButton.remove();
			instantGrowButton.remove();
			repairButton.setVisible(false);
			repairButton.setTouchable(Touchable.disabled);

			eggSpeedupButton.setVisible(false);
			eggSpeedupButton.setTouchable(Touchable.disabled);
		}

	}

	/**
	 * Refreshes only the bird whose id matches birdId, even while the panel is hidden, since
	 * birdId survives hidePanel. The cast requires that bot to be a SpeechActor.
	 */
	public void refreshBird(BotActor bot) {
		if (bot.botData.id.equals(birdId)) {
			updateGrowsInVisibility((SpeechActor) bot);
		}
	}

	/**
	 * The UI atlas is GameStage's, which disposes it. Clearing instance makes the next getInstance
	 * rebuild the dialog.
	 */
	public void dispose() {

		// Both timers leave BirdGame's update list before the instance is cleared, so their ticks
		// stop calling into this dialog.
		BirdGame.getInstance().removeUpdateable(hatchTimer);
		BirdGame.getInstance().removeUpdateable(happyTimer);

		BirdDialog.instance = null;
	}

	/**
	 * True from showBird until the next hidePanel.
	 */
	public boolean isShowing() {
		return this.panelShown;
	}

}
