/*
 * Runs one cage screen as a libGDX scene2d Stage. It lays out the placement zones, holds the bird
 * actors and the draggable item actors together with a baseline copy of each one's data, builds
 * the HUD, and turns touches into dragging, petting, cleaning and sideways scrolling. The
 * constructor loads skins and fonts, stacks the layer groups under the HUD, registers four timers
 * with BirdGame, and makes the stage both the Gdx input processor and the static instance. setCage
 * switches cages: it recomputes the layout, arrows, dirt and HUD buttons, then advances bird
 * growth through updateBirds. New items pass through addCritter, which clamps them into the zone
 * of their type with positionCritter. syncCage compares the live data with the baselines, sends
 * the differences to the server and then makes the live data the new baseline.
 */
package garteto.game2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.calnoria.android.TaldetorApplication;
import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import garteto.actors.ActionButton;
import garteto.actors.SliderListener;
import garteto.actors.ActorFactory;
import garteto.actors.BasketButton2;
import garteto.actors.BotActor;
import garteto.actors.CageNamePlate;
import garteto.actors.ClickableImage;
import garteto.actors.CloneableImage;
import garteto.actors.DanceRobot;
import garteto.actors.DraggableActor;
import garteto.actors.EggBreathWidget;
import garteto.actors.FrameAnimation;
import garteto.actors.NamedButton;
import garteto.actors.SliderWidget;
import garteto.actors.SpeechActor;
import garteto.actors.TextActor;
import garteto.api.Analytics;
import garteto.birdgame.AdData;
import garteto.birdgame.Bird;
import garteto.birdgame.CageData;
import garteto.birdgame.CageSpriteInfo;
import garteto.birdgame.GameConfig;
import garteto.birdgame.ItemsData;
import garteto.birdgame.Gift;
import garteto.birdgame.UserInfo;
import garteto.cache.FileCache;
import garteto.ui.BirdDialog;
import garteto.ui.EditorController;
import garteto.ui.FreeSpinDialog;
import aurelienribon.tweenengine.equations.Quad;
import garteto.game.AdDownloader;
import garteto.game.AdManager;
import garteto.game.Board;
import garteto.game.BreedingAnimation;
import garteto.game.CageLoader;
import garteto.game.FontCache;
import garteto.game.GameContext;
import garteto.game.GameSettings;
import garteto.game.Language;
import garteto.game.Preferences;
import garteto.game.RewardTracker;
import garteto.game.RobotConversation;
import garteto.game.SaveListener;
import garteto.game.SoundPlayer;
import garteto.screens.GameScreen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.util.ActionListener;
import garteto.util.ActorUtils;
import garteto.util.GameMode;
import garteto.util.TextUtils;
import garteto.util.Timer;
import garteto.util.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor stores each new stage in the static instance and makes it Gdx's input processor,
 * so the latest stage built is the one both point to until dispose clears the input processor.
 */
public class GameStage
  extends Stage
  implements SliderListener, ActionListener
{
  public static GameStage instance;
  /**
   * These are static and are rewritten by computeLayout on each call: 20, 20 and 300 when
   * screenSize[0] is 480, and 10, 10 and 180 when it is 320. Any other size keeps the previous
   * values. Because they are static, the last stage laid out sets them for every reader.
   */
  public static int marginX = 20;
  public static int marginY = 20;
  public static int pathLength = 300;
  /**
   * Interaction mode. The constructor sets it to 1, and so does setCage in GameMode.mode 2.
   * touchDown and touchDragged act on mode 1 (hand cursor, petting birds) and mode 4 (clean
   * cursor, wiping dirt).
   */
  public static int mode = 1;
  public static String packageName = "com.taldetor.android.game.fishadventure";
  public BitmapFont bubbleFont;
  public BitmapFont fallbackFont;
  NamedButton currentButton;
  public Group overlay;
  public BasketButton2 photoButton;
  public Label rouletteLabel;
  public BasketButton2 fullscreenButton;
  private Label levelLabel;
  private CloneableImage backgroundImage;
  private BasketButton2 homeButton;
  BasketButton2 shopButton;
  private BasketButton2 cageButton;
  private BasketButton2 friendButton;
  Group hudGroup;
  NamedButton handButton;
  NamedButton birdEditButton;
  NamedButton itemEditButton;
  NamedButton cleanButton;
  private BasketButton2 labButton;
  private Label cageNameLabel;
  private Image cageNamePlate;
  private Image expBarBackground;
  private Label friendLabel;
  private Label cageNumberLabel;
  BasketButton2 goalButton;
  private BasketButton2 adButton;
  private BasketButton2 fishGuardButton;
  BasketButton2 specialOfferButton;
  private ArrayList dirtList;
  private FrameAnimation handActor;
  private FrameAnimation cleanActor;
  private Image blackFade;
  Group languageGroup;
  private BasketButton2 puppyButton;
  private Label featherLabel;
  private Label coinLabel;
  private Image hungerBarImage;
  private Image happyBarImage;
  private Label expLabel;
  private Image expBar;
  private BasketButton2 rouletteButton;
  private Image pencilImage;
  private ParticleEffect maleFemaleEffect;
  /**
   * How much wider the screen is than screenSize[1], set by computeLayout. clampWorld keeps
   * worldGroup's x within [-overflowWidth, 0]. Example: a screen 854 wide with screenSize[1] 800
   * gives 54, so the world can slide at most 54 px to the left.
   */
  float overflowWidth;
  private Image lineLeft;
  private Image lineRight;
  private Image lineTop;
  private Image lineBottom;
  private Image lineMidTop;
  private Image lineMidBottom;
  private Image lineFarRight;
  private Image lineFarLeft;
  /**
   * Zone corners computed by computeLayout from the stage height, getWidth() and the static
   * margins. The clamp helpers interpolate along lines through pairs of these points, and
   * addBoundLines draws its guide lines along them.
   */
  public Vector2 topLeftCorner;
  public Vector2 topRightCorner;
  public Vector2 innerLeft;
  public Vector2 innerRight;
  public Vector2 lowerLeft;
  public Vector2 bottomRight;
  public Vector2 bottomLeftTarget;
  public Vector2 bottomRightTarget;
  public Vector2 upperLeft;
  public Vector2 upperRight;
  /**
   * Set by setCage. setThemeTexture, updateArrows, removeDirt and removeBirdData read it without a
   * null check, so a cage must be set before they run; dragWorld and setWorldOffset do check for
   * null.
   */
  public CageData currentCage;
  /** The cage whose theme is shown; its themeName is the theme id setThemeMusic() switches from. */
  public CageData theme;
  public FreeSpinDialog freeSpinDialog;
  public TextureAtlas atlas;
  public BitmapFont impressFont;
  public BitmapFont cooperFont;
  public TextureAtlas bubbleAtlas;
  public BitmapFont lateFont;
  /**
   * Live bird actors (BotActor). addBird and removeBird keep this list in step with petGroup and
   * with the birdData baseline.
   */
  ArrayList birds = new ArrayList(50);
  /**
   * Live item actors (DraggableActor), added through addCritter and removed through removeCritter.
   * resortCritters reorders this list with ItemOrderComparator.
   */
  public ArrayList critters = new ArrayList(30);
  /**
   * Filled only by collectActors, which appends to it.
   */
  private ArrayList actorList = new ArrayList(80);
  /**
   * Bots added through registerPetListener. hasMusicBird searches only this list, not birds.
   */
  private ArrayList petListeners = new ArrayList();
  public int spawnCount = 0;
  /**
   * Baseline copies of the data of syncable items, taken when an item is added, after a load and
   * after each sync. syncCage sends an item's value only when it has moved more than 5 from here.
   */
  private ArrayList critterData = new ArrayList();
  /**
   * Baseline copies of each bird's data, matched by id in syncCage and kept up to date by addBird,
   * removeBird and rebuildPetLists.
   */
  private ArrayList birdData = new ArrayList();
  /**
   * Its name lets touchDragged look it up on the root with findActor and add it to the stage only
   * once.
   */
  private Group bubbleGroup = new Group();
  private BotActor selectedBot = null;
  /**
   * Registered with GameSettings in the constructor and unregistered in dispose.
   */
  SaveListener saveListener = new StageSaveListener(this);
  /**
   * Each of the four timers here gets this stage in its callback, is added to BirdGame's
   * updateables in the constructor and is removed in dispose.
   */
  private Timer positionTimer = new Timer(10.0F, true, true, new PositionSyncCallback(this));
  String fontPath = "";
  private Timer cageRefreshTimer = new Timer(5.0F, true, true, new CageRefreshCallback(this));
  private Timer idleCheckTimer = new Timer(1.0F, true, true, new IdleCheckCallback(this));
  private Timer periodicSyncTimer = new Timer(60.0F, true, true, new PeriodicSyncCallback(this));
  public Group tempGroup = null;
  public Image tempImage = null;
  public Image tempImage2 = null;
  public TextActor tempText = null;
  public Image tempImage3 = null;
  float goalStartX = 0.0F;
  /**
   * Started by startBreeding once both characters are set.
   */
  public BreedingAnimation breeding = new BreedingAnimation(this);
  /**
   * The item a touch went down on. It receives onPress, onDrag and onRelease until touchUp clears
   * it.
   */
  private DraggableActor draggedCritter = null;
  /**
   * Chooses which fade may start: fadeInArrows runs only while this is false, fadeOutArrows only
   * while it is true.
   */
  boolean scrollEnabled = false;
  /**
   * While set, neither fadeInArrows nor fadeOutArrows starts another tween.
   */
  boolean arrowsFading = false;
  /**
   * Seconds since the last world move. act counts it only while a BirdDialog exists, dragWorld and
   * setWorldOffset reset it, and fadeOutArrows waits for 2 before dimming the arrows.
   */
  private float idleTime = 0.0F;
  /**
   * Stage x of the last touchDown. touchDragged measures dragDeltaX from this point.
   */
  private float touchStartX = 0.0F;
  /**
   * In touchDragged this is the total x offset since touchDown. While flinging, act applies it to
   * the world each frame and divides it by 1.1.
   */
  float dragDeltaX = 0.0F;
  /**
   * While true, act keeps scrolling the world by the decaying dragDeltaX and clears this flag once
   * the step falls below 0.2.
   */
  boolean flinging = false;
  /**
   * Cleared on every touchUp. While it is false only dragWorld moves the world; while it is true
   * only setWorldOffset does.
   */
  boolean scrollLocked = false;
  /**
   * Sums frame deltas so that act re-sorts petGroup about every 0.5 s rather than every frame.
   */
  private float checkTimer = 0.0F;
  private Vector2 tempVector = new Vector2();
  /**
   * Reused for each touch conversion, so its value is only good until the next touch call.
   */
  private Vector2 tempPoint = new Vector2();
  /**
   * HUD state flipped by playUiAnimation: true after the hudGroup has been tweened to 3, false
   * after it has been tweened back to 1.
   */
  private boolean uiHidden = false;
  /**
   * Posted to the UI thread on every touchDown.
   */
  Runnable idleRunnable = new IdleRunnable(this);
  public Skin mySkin;
  public Skin uiSkin;
  /**
   * Shows the scroll position: clampWorld sets its value from 0 to 100 out of worldGroup's x. It
   * starts fully transparent and is only seen once fadeInArrows runs.
   */
  Slider volumeSlider;
  /**
   * Children of worldGroup are drawn in the order they were added: layerOne (the theme image),
   * layerTwo, layerThree, petGroup and then layerFive. Scrolling moves worldGroup, so they all
   * move together.
   */
  public Group layerOne;
  public Group worldGroup;
  public Group layerTwo;
  public Group layerThree;
  public Group petGroup;
  public Group layerFive;
  public Group overlayGroup;
  private Button leftArrow;
  private Button rightArrow;
  /**
   * Item settings passed to the constructor. addCritter reads its animations map by itemId.
   */
  public ItemsData config;
  /**
   * Emptied by clearPets.
   */
  public Group effectGroup;
  private ParticleEffect cleanEffect;
  
  public GameStage(float width, float height, ItemsData config, boolean keepAspectRatio)
  {
    // Stage sizes itself here, before computeLayout reads getHeight().
    super(width, height, keepAspectRatio);
    int supported = 0;
    // Must come before addBoundLines and before any item is placed, since those read the zone
    // points. It takes the height from the stage and the width from the overridden getWidth().
    computeLayout();
    
    // Both skins are disposed in dispose. mySkin supplies the slider style and the arrow drawables
    // below.
    this.mySkin = new Skin(Gdx.files.internal("data/myskin.json"));
    this.uiSkin = new Skin(Gdx.files.internal("data/uiskin.json"));
    
    // Range 0 to 100 in steps of 1, horizontal, matching the percentage clampWorld writes into it.
    this.volumeSlider = new Slider(0.0F, 100.0F, 1.0F, false, this.mySkin, "horizontal");
    
    this.layerOne = new Group();
    this.worldGroup = new Group();
    this.layerTwo = new Group();
    this.layerThree = new Group();
    this.petGroup = new Group();
    this.layerFive = new Group();
    this.overlayGroup = new Group();
    
    // worldGroup goes onto the stage first, so everything added afterwards draws over the cage
    // contents: slider, arrows, effectGroup, HUD and overlayGroup.
    addActor(this.worldGroup);
    this.worldGroup.addActor(this.layerOne);
    this.worldGroup.addActor(this.layerTwo);
    this.worldGroup.addActor(this.layerThree);
    this.worldGroup.addActor(this.petGroup);
    this.worldGroup.addActor(this.layerFive);
    
    // The slider takes touches, so it sits on the stage itself, under the HUD.
    addActor(this.volumeSlider);
    // overlayGroup holds the dirt and the bound lines and is added last, above everything. With
    // touch disabled, scene2d never hits its children, so touches reach the actors underneath;
    // touchDragged tests the dirt itself.
    this.overlayGroup.setTouchable(Touchable.disabled);
    
    this.volumeSlider.setSize(250.0F, 15.0F);
    // Centred on the screenSize[1] width with integer halving: 800 gives 400 - 125 = 275.
    this.volumeSlider.setX(GameMode.screenSize[1] / 2 - this.volumeSlider.getWidth() / 2.0F);
    this.volumeSlider.setY(60.0F);
    // Fully transparent until fadeInArrows tweens it up.
    this.volumeSlider.setColor(1.0F, 1.0F, 1.0F, 0.0F);
    this.volumeSlider.addListener(new SliderDragListener(this));
    this.volumeSlider.addListener(new SliderTouchListener(this));
    
    this.leftArrow = new Button(this.mySkin.newDrawable("left-btn-arrow"), this.mySkin.newDrawable("left-btn-arrow-pressed"));
    addActor(this.leftArrow);
    this.leftArrow.addListener(new LeftArrowListener(this));
    this.leftArrow.setColor(1.0F, 1.0F, 1.0F, 0.7F);
    this.leftArrow.setX(10.0F);
    this.leftArrow.setY(60.0F);
    // The second setColor wins, so the arrow starts at alpha 0.3, the same dim level fadeOutArrows
    // goes back to; fadeInArrows raises it to 0.7.
    this.leftArrow.setColor(1.0F, 1.0F, 1.0F, 0.3F);
    
    this.rightArrow = new Button(this.mySkin.newDrawable("right-btn-arrow"), this.mySkin.newDrawable("right-btn-arrow-pressed"));
    addActor(this.rightArrow);
    this.rightArrow.addListener(new RightArrowListener(this));
    // Right-aligned 10 px inside screenSize[1]: on an 800 width with an arrow 60 wide, x is 730.
    this.rightArrow.setX(GameMode.screenSize[1] - this.rightArrow.getWidth() - 10.0F);
    this.rightArrow.setY(60.0F);
    this.rightArrow.setColor(1.0F, 1.0F, 1.0F, 0.3F);
    
    getSpriteBatch().enableBlending();
    
    // Published before buildHud and the rest of setup, so code reached from here already finds
    // this stage in GameStage.instance.
    instance = this;
    
    this.config = config;
    
    this.bubbleGroup.setName("spongeBubbles");
    
    // From here BirdGame drives these timers; dispose removes the same four.
    BirdGame.getInstance().addUpdateable(this.positionTimer);
    BirdGame.getInstance().addUpdateable(this.cageRefreshTimer);
    BirdGame.getInstance().addUpdateable(this.idleCheckTimer);
    // From now on every touch goes through touchDown, touchDragged and touchUp below before
    // scene2d's own handling.
    Gdx.input.setInputProcessor(this);
    
    // Added after the arrows and before the HUD, so effects draw above the world and under the
    // HUD.
    this.effectGroup = new Group();
    addActor(this.effectGroup);
    
    // buildHud loads the atlas and fonts and creates coinLabel, featherLabel and the exp widgets
    // used just below, as well as the atlas that addBoundLines needs, so it must stay ahead of
    // them.
    buildHud();
    // Added after the HUD, so the dirt and guide lines draw on top.
    addActor(this.overlayGroup);
    // Mode 1 matches the hand button that buildHud selects.
    mode = 1;
    
    UserInfo user = GameContext.getInstance().user;
    
    BirdGame.getInstance().addUpdateable(this.periodicSyncTimer);
    
    // Clamped before use because leveling is indexed with level and level - 1; a level below 1
    // would read index -1 or lower.
    if (user.experience < 0) {
      user.experience = 0;
    }
    if (user.level < 1) {
      user.level = 1;
    }
    // Example: 150 experience at level 2, with leveling[1] = 100 and leveling[2] = 250, fills the
    // bar to (150 - 100) / (250 - 100) = 0.33.
    setExpValues(user.experience, user.config.leveling[user.level], user.config.leveling[(user.level - 1)], user.level);
    this.coinLabel.setText(String.valueOf(user.coins));
    this.featherLabel.setText(String.valueOf(user.feathers));
    
    // Needs both the atlas from buildHud and the zone points from computeLayout.
    addBoundLines();
    
    GameSettings.getInstance().setSaveListener(this.saveListener);
    
    // Loaded and started once here. In mode 4, touchDragged adds it to GameScreen at the finger,
    // and touchUp removes it.
    this.cleanEffect = new ParticleEffect();
    this.cleanEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/shine", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
    this.cleanEffect.start();
    
    RobotConversation.getInstance().registerTimer();
    
    Log.e("language", "gamestage:  DEVICE_LOCALE: " + TaldetorApplication.deviceLocale);
    Log.e("language", "gamestage: preference lang before setting: " + Preferences.getInstance().getLanguageNewVersion());
    // The language prompt appears only if four things hold. The device locale must be in
    // languageCodes and must differ from the stored language. No language may have been
    // chosen yet in this session, and the language-toast preference must be on.
    for (int index = 0; index < ActionListener.languageCodes.length; index++) {
      if (TaldetorApplication.deviceLocale.equals(ActionListener.languageCodes[index])) {
        supported = 1;
        break;
      }
    }
    if ((supported != 0) && (!TaldetorApplication.deviceLocale.equals(Preferences.getInstance().getLanguageNewVersion())) && (!GameContext.languageChosen) && (Preferences.getInstance().isLanguageToast())) {
      showLang(TaldetorApplication.deviceLocale);
    }
    Log.e("language", "gamestage: preference lang after setting: " + Preferences.getInstance().getLanguageNewVersion());
  }
  
  /**
   * Returns periodicSyncTimer, the timer built with 60.0F and PeriodicSyncCallback.
   */
  public Timer getRefreshTimer()
  {
    return this.periodicSyncTimer;
  }
  
  /**
   * Needs the atlas from buildHud. A black full-stage image is tweened (type 4) to 0.43 over 0.75
   * s, held 2.5 s, tweened back to 0 over 0.75 s and followed by a 3 s pause, so RefreshCallback
   * runs 7 s after the start. Meanwhile the maleFemaleBg particle effect plays through GameScreen
   * and the FallingInLove track replaces the current music.
   */
  public void showIntro()
  {
    this.blackFade = new Image(this.atlas.findRegion("blackPixel"));
    this.blackFade.setWidth(getWidth());
    this.blackFade.setHeight(getHeight());
    addActor(this.blackFade);
    // Alpha starts at 0, so nothing shows until the timeline runs.
    this.blackFade.setColor(0.0F, 0.0F, 0.0F, 0.0F);
    if (BirdGame.getInstance().engine.containsTarget(this.blackFade)) {
      BirdGame.getInstance().engine.killTarget(this.blackFade);
    }
    playCachedMusic("FallingInLove", true);
    
    ((Timeline)Timeline.createSequence().push(Tween.to(this.blackFade, 4, 0.75F).target(0.43F).ease(Quad.OUT))
      .pushPause(2.5F).push(Tween.to(this.blackFade, 4, 0.75F).target(0.0F).ease(Quad.IN)).pushPause(3.0F).setCallback(new RefreshCallback(this)))
      .start(BirdGame.getInstance().engine);
    
    // Loaded from the breed_anim folder and kept in a field so hideIntro can take it off
    // GameScreen and dispose can free it.
    this.maleFemaleEffect = new ParticleEffect();
    this.maleFemaleEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/maleFemaleBg", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
    this.maleFemaleEffect.start();
    GameScreen.instance.addEffect(this.maleFemaleEffect);
  }
  
  /**
   * Counterpart of showIntro and must come after it: blackFade and maleFemaleEffect are set only
   * there, and blackFade is null once this has run.
   */
  final void hideIntro()
  {
    this.blackFade.remove();
    this.blackFade = null;
    playCachedMusic("normalsoundtrack", true);
    GameScreen.instance.removeEffect(this.maleFemaleEffect);
  }
  
  /**
   * Re-run by setCage for each cage, so the zone points always match the current stage height and
   * screen width.
   */
  private void computeLayout()
  {
    this.overflowWidth = (Toaster.getScreenWidth() - GameMode.screenSize[1]);
    
    // Sizes other than 480 and 320 keep the static values left by the previous call.
    if (GameMode.screenSize[0] == 480) {
      marginX = 20;
      marginY = 20;
      pathLength = 300;
    } else if (GameMode.screenSize[0] == 320) {
      marginX = 10;
      marginY = 10;
      pathLength = 180;
    }
    
    // Example with screenSize[0] 480, stage height 480 and screen width 800: lowerLeft (20, 60),
    // bottomRight (780, 60), bottomLeftTarget (20, 300), bottomRightTarget (780, 360) and
    // upperRight (20, 360). topLeftCorner, innerLeft and upperLeft are all (0, 480), and
    // topRightCorner and innerRight are both (800, 480).
    this.topLeftCorner = new Vector2(0.0F, getHeight());
    this.topRightCorner = new Vector2(getWidth(), getHeight());
    this.innerLeft = new Vector2(this.topLeftCorner.x, this.topLeftCorner.y);
    this.innerRight = new Vector2(this.topRightCorner.x, this.topRightCorner.y);
    this.lowerLeft = new Vector2(marginX, marginY * 3);
    this.bottomRight = new Vector2(getWidth() - marginX, marginY * 3);
    this.bottomLeftTarget = new Vector2(this.lowerLeft.x, pathLength);
    this.bottomRightTarget = new Vector2(this.bottomRight.x, this.bottomRight.y + pathLength);
    this.upperLeft = new Vector2(this.topLeftCorner.x, this.topLeftCorner.y);
    this.upperRight = new Vector2(this.lowerLeft.x, this.lowerLeft.y + pathLength);
  }
  
  /**
   * Reports the device screen width instead of the Stage viewport width. Every getWidth() in this
   * class therefore uses the real screen width: layout, blackFade, random placement and the flip
   * midpoint in positionCritter.
   */
  @Override
  public float getWidth() {
    return Toaster.getScreenWidth();
  }
  
  /**
   * Appends every bird, then every item, to actorList without clearing it first, so each call adds
   * the current actors again.
   */
  public void collectActors() {
    int index = 0;
    for (int i = 0; i < this.birds.size(); i++) {
      this.actorList.add((Actor)this.birds.get(i));
    }
    for (; index < this.critters.size(); index++) {
      this.actorList.add((Actor)this.critters.get(index));
    }
  }
  
  /**
   * worldGroup's x, which lies between -overflowWidth and 0 once clampWorld has run.
   */
  public float getWorldX() {
    return this.worldGroup.getX();
  }
  
  /**
   * The cage just loaded is what the server holds, so it becomes the baseline of syncCage().
   */
  public void onCageLoaded() {
    rebuildPetLists();
  }
  
  /**
   * The world is hidden from hideCage() (another cage is about to load) until showCage().
   */
  public void hideCage() {
    this.worldGroup.setVisible(false);
  }
  
  /**
   * Undoes hideCage.
   */
  public void showCage() {
    this.worldGroup.setVisible(true);
  }
  
  /**
   * scene2d draws children in array order, so sorting petGroup with ActorDepthComparator sets
   * which pet draws over which. If the comparator's order changes while actors move, the sort can
   * throw IllegalArgumentException; the exception is reported and the frame goes on.
   */
  private void sortPets() {
    try {
      this.petGroup.getChildren().sort(new ActorDepthComparator(this));
    } catch (IllegalArgumentException e) {
      Analytics.reportException("Exception in GameStage checkY: " + Toaster.getStackTrace(e), 
        BirdGame.getInstance().mainActivity.getApplicationContext());
    }
  }
  
  /**
   * Each frame: dim the arrows if idle, carry on a fling, clamp the world, re-sort pets every half
   * second, then let the actors act.
   */
  @Override
  public void act(float delta)
  {
    if (BirdDialog.isCreated()) {
      this.idleTime += delta;
    }
    
    // Only starts a fade once scrollEnabled is set and idleTime has reached 2.
    fadeOutArrows();
    
    // A fling moves the world by the remaining step and then shrinks it by 1.1. Starting from 10
    // px, the step first falls below 0.2 after 42 frames, and the fling stops there.
    if (this.flinging) {
      dragWorld(this.dragDeltaX);
      
      this.dragDeltaX /= 1.1F;
      
      if (Math.abs(this.dragDeltaX) < 0.2F) {
        this.dragDeltaX = 0.0F;
        this.flinging = false;
      }
    }
    
    // Runs every frame, and each call also refreshes the slider value from worldGroup's x.
    clampWorld();
    
    // Example: at 60 frames per second, about 31 frames pass before checkTimer exceeds 0.5 and
    // petGroup is re-sorted.
    this.checkTimer += delta;
    if (this.checkTimer > 0.5F) {
      sortPets();
      this.checkTimer = 0.0F;
    }
    
    // super.act comes last, so the actors act after this frame's scroll and re-sort.
    super.act(delta);
  }
  
  public ArrayList getCritters() {
    return this.critters;
  }
  
  public ArrayList getBirds() {
    return this.birds;
  }
  
  /**
   * Adds without checking for duplicates. unregisterPetListener removes one occurrence.
   */
  public void registerPetListener(BotActor bot) {
    this.petListeners.add(bot);
  }
  
  public void unregisterPetListener(BotActor bot) {
    this.petListeners.remove(bot);
  }
  
  /**
   * True as soon as one registered bot's data type is "music"; false for an empty list.
   */
  public boolean hasMusicBird() {
    for (int i = 0; i < this.petListeners.size(); i++) {
      if (((BotActor)this.petListeners.get(i)).botData.type.equals("music")) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Adds an item actor. It goes into the list and a layer, gets its flip, is clamped into its
   * zone, gets its guide lines and, when syncable, a baseline copy.
   */
  public void addCritter(DraggableActor critter) {
    this.critters.add(critter);
    // The item's keyframes and actions from items_data.xml drive its frames.
    if (this.config.animations.containsKey(critter.data.itemId)) {
      critter.applyData(this.config.animations.get(critter.data.itemId));
    }
    // Types 2 and 3 share layerTwo. findTopBird later looks in layerTwo for type 3 only.
    if (critter.type == 2) {
      this.layerTwo.addActor(critter);
    }
    
    if (critter.type == 3) {
      this.layerTwo.addActor(critter);
    }
    
    // Type 1 goes to layerThree when data.layer is 0, and otherwise to petGroup, where sortPets
    // orders it together with the birds.
    if (critter.type == 1) {
      if (critter.data.layer == 0) {
        this.layerThree.addActor(critter);
      } else {
        this.petGroup.addActor(critter);
      }
    }
    // The flip is applied before positionCritter because, for type 4, positionCritter compares
    // isFlipped() with the side of the screen. assignCritterTextures then picks guide lines from
    // kind and the final flip.
    critter.setFlipped(critter.data.flipped);
    positionCritter(critter, critter.getPosX(), critter.getPosY());
    assignCritterTextures(critter);
    // A copy, so that later changes to data show up as differences in syncCage.
    if (critter.data.syncable) {
      this.critterData.add(critter.data.copy());
    }
  }
  
  /**
   * Offers the device language. Nothing happens when the atlas has no "lang" + code region for it.
   */
  public void showLang(final String language)
  {
    String regionName = "lang" + language;
    // Returning here leaves languageGroup unchanged, so the confirm and close listeners are never
    // made.
    if (this.atlas.findRegion(regionName) == null) {
      return;
    }
    
    this.languageGroup = new Group();
    addActor(this.languageGroup);
    
    Image background = new Image(this.atlas.findRegion("langBg"));
    Image flag = new Image(this.atlas.findRegion(regionName));
    BasketButton2 confirmButton = new BasketButton2(this.atlas.findRegion("langBtn"), this.atlas.findRegion("langBtnPressed"));
    BasketButton2 closeButton = new BasketButton2(this.atlas.findRegion("langCloseBtn"), 
      this.atlas.findRegion("langCloseBtnPressed"));
    
    Label hint = Toaster.createLabel(FontCache.getInstance().getSmallestFont(), this.atlas.findRegion("langHint"), 1);
    
    // The text comes from an Android string resource formatted with Language.toLanguageName of the
    // device locale.
    hint.setText(String.format(BirdGame.getInstance().mainActivity.getResources().getString(2131231494, new Object[] { Language.toLanguageName(TaldetorApplication.deviceLocale) })));
    
    ActorUtils.placeFromRegion(background, this.atlas.findRegion("langBg"), 0.0F);
    ActorUtils.placeFromRegion(flag, this.atlas.findRegion(regionName), 0.0F);
    ActorUtils.placeFromRegion(confirmButton, this.atlas.findRegion("langBtn"), 0.0F);
    ActorUtils.placeFromRegion(closeButton, this.atlas.findRegion("langCloseBtn"), 0.0F);
    ActorUtils.placeFromRegion(hint, this.atlas.findRegion("langHint"), 0.0F);
    
    this.languageGroup.addActor(background);
    this.languageGroup.addActor(flag);
    this.languageGroup.addActor(confirmButton);
    this.languageGroup.addActor(closeButton);
    this.languageGroup.addActor(hint);
    
    background.setOrigin(background.getWidth() / 2.0F, background.getHeight() / 2.0F);
    // scale() adds to the current scale, so the background starts at 1.2 by 1.5, and the timeline
    // brings it back to 1 by 1.
    background.scale(0.2F, 0.5F);
    background.setY(background.getY() - 250.0F);
    flag.setY(flag.getY() - 250.0F);
    flag.setOrigin(flag.getWidth() / 2.0F, flag.getHeight() / 2.0F);
    // The flag starts turned 720 degrees, and the timeline turns it back to 0 (type 2) during the
    // entrance.
    flag.setRotation(720.0F);
    confirmButton.setY(confirmButton.getY() - 250.0F);
    closeButton.setY(closeButton.getY() - 250.0F);
    hint.setColor(1.0F, 1.0F, 1.0F, 0.0F);
    
    // Every entrance tween lasts this long. The relative target of 250 on each part matches the
    // 250 px it was shifted down above.
    float duration = 0.5F;
    Timeline.createSequence().pushPause(15.0F).beginParallel().push(Tween.to(background, 8, duration).target(1.0F, 1.0F).waypoint(0.8F, 0.8F).ease(Quad.OUT)).push(Tween.to(background, 1, duration).targetRelative(0.0F, 250.0F).waypoint(0.0F, 1.1F * 250.0F).ease(Quad.OUT)).push(Tween.to(flag, 1, duration).targetRelative(0.0F, 250.0F).ease(Quad.OUT)).push(Tween.to(flag, 2, duration).target(0.0F).ease(Quad.OUT)).push(Tween.to(confirmButton, 1, duration).targetRelative(0.0F, 250.0F).ease(Quad.OUT)).push(Tween.to(closeButton, 1, duration).targetRelative(0.0F, 250.0F).ease(Quad.OUT)).push(Tween.to(hint, 4, duration).target(1.0F).ease(Quad.OUT)).end().start(BirdGame.getInstance().engine);
    
    // A 15 s wait plus 23 s: after its 0.5 s entrance the prompt stays up about 22.5 s, then it
    // fades over 0.2 s.
    animateOverflow(15.0F + 23.0F);
    
    // The confirm listener gets the language code shown. The close listener gets only the stage.
    confirmButton.addListener(new RemoveItemTouchListener(this, language));
    
    closeButton.addListener(new ToastTouchListener(this));
  }
  
  /**
   * Tweens languageGroup (type 4) to 0 over 0.2 s after delay seconds, then RemoveCallback runs.
   * The tween targets whatever languageGroup holds when it is built.
   */
  private void animateOverflow(float delay)
  {
    ((Tween) ((Tween) 
      Tween.to(this.languageGroup, 4, 0.2F)
      .target(0.0F).setCallback(new RemoveCallback(this))).delay(delay)).start(BirdGame.getInstance().engine);
  }
  
  /**
   * Replaces info's position with the stage centre (getWidth()/2, getHeight()/2) before building.
   * addCritter then clamps that point into the zone of the item's type.
   */
  public void addCritterNoFlag(CageSpriteInfo info, TextureAtlas textureAtlas, boolean flag)
  {
    info.posX = (getWidth() / 2.0F);
    info.posY = (getHeight() / 2.0F);
    
    info.atlas = textureAtlas;
    addCritter(ActorFactory.createActor(info, textureAtlas.findRegions(info.regionName)));
  }
  
  /**
   * Keeps info's own position and stores the atlas on info before ActorFactory builds the actor
   * from all regions named regionName.
   */
  public void addCritterFromInfo(CageSpriteInfo info, TextureAtlas textureAtlas)
  {
    info.atlas = textureAtlas;
    addCritter(ActorFactory.createActor(info, textureAtlas.findRegions(info.regionName)));
  }
  
  /**
   * Builds the actor from info and hands it to placeAndSort, which replaces its position with a
   * random one in its zone.
   */
  public void addCritterToBack(CageSpriteInfo info, TextureAtlas textureAtlas)
  {
    placeAndSort(ActorFactory.createActor(info, textureAtlas.findRegions(info.regionName)));
  }
  
  /**
   * Picks a random spot inside the zone of critter.type. addCritter then clamps it once more
   * through positionCritter. Types outside 1 to 4 keep their position.
   */
  public void placeAndSort(DraggableActor critter)
  {
    switch (critter.type)
    {
    // Example with the 480 layout: y is drawn between 60 and 300 and x between 20 and
    // bottomRight.x. x is then clamped to the floor edges at that y, leaving room for the width on
    // the right.
    case 1: {
      float maxY = this.bottomLeftTarget.y;
      float minY = this.lowerLeft.y;
      float maxX = this.bottomRight.x;
      float randomX = MathUtils.random(this.lowerLeft.x, maxX);
      float randomY = MathUtils.random(minY, maxY);
      critter.setPosX(clampCritterX(randomY, randomX, critter.getWidth()));
      critter.setPosY(randomY);
      break;
    }
    case 2: {
      float maxY = this.topLeftCorner.y - critter.getHeight();
      float minY = this.innerLeft.y - critter.getHeight();
      float maxX = this.innerRight.x;
      float randomX = MathUtils.random(this.innerLeft.x, maxX);
      float randomY = MathUtils.random(minY, maxY);
      // x is clamped at the item's top edge (height + randomY), the same y that positionCritter
      // passes to clampTopCritterX.
      critter.setPosX(clampTopCritterX(critter.getHeight() + randomY, randomX, critter.getWidth()));
      critter.setPosY(randomY);
      break;
    }
    case 3: {
      float maxY = this.upperLeft.y;
      float minY = this.upperRight.y;
      float maxX = this.bottomRightTarget.x;
      // The whole item stays inside: x runs up to bottomRightTarget.x minus the width, and y from
      // upperRight.y up to upperLeft.y minus the height. With the 480 layout that is y from 360 to
      // 480 minus the height.
      float randomX = MathUtils.random(this.bottomLeftTarget.x, maxX - critter.getWidth());
      float randomY = MathUtils.random(minY, maxY - critter.getHeight());
      critter.setPosX(randomX);
      critter.setPosY(randomY);
      break;
    }
    case 4: {
      float maxY = this.topLeftCorner.y - critter.getHeight();
      float minY = this.lowerLeft.y;
      float maxX = this.bottomLeftTarget.x;
      float randomX = MathUtils.random(this.lowerLeft.x, maxX);
      // x is drawn between lowerLeft.x and bottomLeftTarget.x. y is then clamped between
      // slopeRight(x) and slopeLeft(x) minus the height.
      float clampedY = clampPetRange(MathUtils.random(minY, maxY), randomX, critter.getHeight());
      critter.setPosX(randomX);
      critter.setPosY(clampedY);
      break;
    }
    default:
      break;
    }
    
    addCritter(critter);
  }
  
  /**
   * x on the line through lowerLeft and bottomLeftTarget at height y, by linear interpolation.
   * clampCritterX uses it as the left edge for type 1 items; with the 480 layout both points have
   * x 20, so it gives 20.
   */
  public float floorLeftLimitAtY(float y) {
    return (y - this.lowerLeft.y) * (this.bottomLeftTarget.x - this.lowerLeft.x) / (this.bottomLeftTarget.y - this.lowerLeft.y) + this.lowerLeft.x;
  }
  
  /**
   * x on the line through bottomRight and bottomRightTarget at height y. With the 480 layout and
   * an 800 screen both points have x 780, so the result is 780 at any y.
   */
  public float floorRightLimitAtY(float y) {
    return (y - this.bottomRight.y) * (this.bottomRightTarget.x - this.bottomRight.x) / (this.bottomRightTarget.y - this.bottomRight.y) + this.bottomRight.x;
  }
  
  /**
   * Example with the 480 layout on an 800 screen: an item 50 wide gets x within [20, 730], so x
   * 760 becomes 730 and x 5 becomes 20.
   */
  public float clampCritterX(float y, float x, float width) {
    float minX = floorLeftLimitAtY(y);
    float maxX = floorRightLimitAtY(y) - width;
    
    if (x < minX) {
      x = minX;
    }
    else if (x > maxX)
    {
      x = maxX;
    }
    
    return x;
  }
  
  /**
   * Returns y clamped to [lowerLeft.y, maxY], with the upper bound tested first. Example with
   * lowerLeft.y 60 and maxY 250: y 400 gives 250, y 30 gives 60, y 100 stays 100.
   */
  public float clampValue(float y, float maxY)
  {
    float minY = this.lowerLeft.y;
    if (!(y > maxY)) {
      if (y < minY) {
        maxY = minY;
      }
      else {
        maxY = y;
      }
    }
    return maxY;
  }
  
  /**
   * x on the line through innerLeft and topLeftCorner at height y. clampTopCritterX uses it as the
   * left edge for type 2 items.
   */
  public float leftLimitAtY(float y) {
    return (y - this.innerLeft.y) * (this.topLeftCorner.x - this.innerLeft.x) / (this.topLeftCorner.y - this.innerLeft.y) + this.innerLeft.x;
  }
  
  /**
   * x on the line through innerRight and topRightCorner at height y. It is the right edge, before
   * the width is subtracted, in clampTopCritterX.
   */
  public float rightLimitAtY(float y) {
    return (y - this.innerRight.y) * (this.topRightCorner.x - this.innerRight.x) / (this.topRightCorner.y - this.innerRight.y) + this.innerRight.x;
  }
  
  /**
   * Same clamp as clampCritterX but against the upper pair of lines. Callers pass the item's top
   * edge as y.
   */
  public float clampTopCritterX(float y, float x, float width) {
    float minX = leftLimitAtY(y);
    float maxX = rightLimitAtY(y) - width;
    
    if (x < minX) {
      x = minX;
    }
    else if (x > maxX)
    {
      x = maxX;
    }
    
    return x;
  }
  
  /**
   * Keeps a type 2 item's y between innerLeft.y - height and topLeftCorner.y - height, so its top
   * edge lies between those two heights. The upper bound is tested first.
   */
  public float clampPetY(float y, float height)
  {
    float maxY = this.topLeftCorner.y - height;
    float minY = this.innerLeft.y - height;
    if (y > maxY) {
      y = maxY;
    } else if (y < minY) {
      y = minY;
    }
    return y;
  }
  
  /**
   * Keeps x between lowerLeft.x and bottomLeftTarget.x for unflipped type 4 items. With the 480
   * layout both are 20, so x becomes 20.
   */
  public float clampToBoundsX(float x)
  {
    if (this.lowerLeft.x > x) {
      x = this.lowerLeft.x;
    } else if (this.bottomLeftTarget.x < x) {
      x = this.bottomLeftTarget.x;
    }
    return x;
  }
  
  /**
   * y on the line through innerLeft and topLeftCorner at x. clampPetRange uses it, minus the
   * height, as the upper bound.
   */
  public float slopeLeft(float x)
  {
    return (this.topLeftCorner.y - this.innerLeft.y) / (this.topLeftCorner.x - this.innerLeft.x) * (x - this.innerLeft.x) + this.innerLeft.y;
  }
  
  /**
   * y on the line through lowerLeft and bottomLeftTarget at x. It is the lower bound in
   * clampPetRange.
   */
  public float slopeRight(float x) {
    return (this.bottomLeftTarget.y - this.lowerLeft.y) / (this.bottomLeftTarget.x - this.lowerLeft.x) * (x - this.lowerLeft.x) + this.lowerLeft.y;
  }
  
  /**
   * Bounds are taken at the item's own x, so an unflipped type 4 item slides between those two
   * lines.
   */
  public float clampPetRange(float y, float x, float height) {
    float maxY = slopeLeft(x) - height;
    float minY = slopeRight(x);
    if (y < minY) {
      y = minY;
    } else if (y > maxY) {
      y = maxY;
    }
    return y;
  }
  
  /**
   * For flipped type 4 items the right edge (x + width) is kept between bottomRightTarget.x and
   * bottomRight.x. With the 480 layout on an 800 screen both are 780, so an item 50 wide lands at
   * x 730.
   */
  public float clampEdge(float x, float width)
  {
    if (this.bottomRight.x - width < x) {
      x = this.bottomRight.x - width;
    } else if (this.bottomRightTarget.x - width > x) {
      x = this.bottomRightTarget.x - width;
    }
    return x;
  }
  
  /**
   * y on the line through innerRight and topRightCorner at x. It is the upper bound in
   * clampCritterRange.
   */
  public float topLimitAtX(float x) {
    return (this.topRightCorner.y - this.innerRight.y) / (this.topRightCorner.x - this.innerRight.x) * (x - this.innerRight.x) + this.innerRight.y;
  }
  
  /**
   * y on the line through bottomRight and bottomRightTarget at x. It is the lower bound in
   * clampCritterRange.
   */
  public float bottomLimitAtX(float x) {
    return (this.bottomRightTarget.y - this.bottomRight.y) / (this.bottomRightTarget.x - this.bottomRight.x) * (x - this.bottomRight.x) + this.bottomRight.y;
  }
  
  /**
   * Bounds are read at the right edge x + width, the same edge clampEdge limits.
   */
  public float clampCritterRange(float y, float x, float height, float width)
  {
    float maxY = topLimitAtX(x + width) - height;
    float minY = bottomLimitAtX(x + width);
    if (y < minY) {
      y = minY;
    } else if (y > maxY) {
      y = maxY;
    }
    return y;
  }
  
  /**
   * Type 3 zone in x: from bottomLeftTarget.x to bottomRightTarget.x minus the width. With the 480
   * layout on 800 and a width of 100, that is 20 to 680.
   */
  public float clampX(float x, float width)
  {
    if (x < this.bottomLeftTarget.x) {
      x = this.bottomLeftTarget.x;
    } else if (x > this.bottomRightTarget.x - width) {
      x = this.bottomRightTarget.x - width;
    }
    return x;
  }
  
  /**
   * Type 3 zone in y: from bottomLeftTarget.y to innerLeft.y minus the height. With the 480
   * layout, height 480 and an item 80 tall, that is 300 to 400.
   */
  public float clampY(float y, float height)
  {
    if (y < this.bottomLeftTarget.y) {
      y = this.bottomLeftTarget.y;
    } else if (y > this.innerLeft.y - height) {
      y = this.innerLeft.y - height;
    }
    return y;
  }
  
  /**
   * Clamps an item into the zone of its type and, for types 1, 2 and 4, stores weight as its place
   * across that zone, measured from the zone's first edge.
   */
  public void positionCritter(DraggableActor critter, float x, float y) {
    int type = critter.type;
    // setZIndex past the child count moves the item to the end of its group, so it draws above its
    // siblings.
    critter.setZIndex(10000);
    
    // Type 3 is clamped to the box from clampX and clampY and gets no weight here.
    if (type == 3) {
      float newY = clampY(y, critter.getHeight());
      critter.setPosX(clampX(x, critter.getWidth()));
      critter.setPosY(newY);
      findTopBird();
    }
    else
    {
      if (type == 1) {
        float newY;
        // A non-zero delay replaces the height as the gap below bottomLeftTarget.y, so y tops out
        // at bottomLeftTarget.y - delay.
        if (critter.delay != 0.0F) {
          newY = clampValue(y, this.bottomLeftTarget.y - critter.delay);
        } else {
          newY = clampValue(y, this.bottomLeftTarget.y - critter.getHeight());
        }
        critter.setPosX(clampCritterX(newY, x, critter.getWidth()));
        critter.setPosY(newY);
        // With the 480 layout, newY 180 gives weight (180 - 60) / (300 - 60) = 0.5.
        critter.weight = ((newY - this.lowerLeft.y) / (this.bottomLeftTarget.y - this.lowerLeft.y));
      }
      else if (type == 2) {
        // y is clamped first, and x is then clamped at the top edge height + newY.
        float newY = clampPetY(y, critter.getHeight());
        float newX = clampTopCritterX(critter.getHeight() + newY, x, critter.getWidth());
        
        // weight is measured from the item's top edge relative to innerLeft.y, over the span up to
        // topLeftCorner.y less the height.
        critter.weight = ((critter.getHeight() + newY - this.innerLeft.y) / (this.topLeftCorner.y - (critter.getHeight() + this.innerLeft.y)));
        
        critter.setPosX(newX);
        critter.setPosY(newY);
      } else if (type == 4) {
        // Crossing the screen's middle (getWidth() * 0.5, the screen width) flips the item and
        // swaps its pair of guide lines. On an 800 screen, an unflipped item dragged to x 500
        // flips.
        if ((critter.isFlipped()) && (x < getWidth() * 0.5F)) {
          critter.setFlipped(false);
          critter.setIndicators(this.lineFarLeft, this.lineMidTop, null, null);
        } else if ((!critter.isFlipped()) && (x > getWidth() * 0.5F)) {
          critter.setFlipped(true);
          critter.setIndicators(this.lineFarRight, this.lineMidBottom, null, null);
        }
        
        float newX;
        float newY;
        if (critter.isFlipped()) {
          newX = clampEdge(x, critter.getWidth());
          newY = clampCritterRange(y, newX, critter.getHeight(), critter.getWidth());
          // Flipped items measure weight from their right edge: (width + newX - bottomRight.x)
          // over the span from bottomRight.x to bottomRightTarget.x.
          critter.weight = ((critter.getWidth() + newX - this.bottomRight.x) / (this.bottomRightTarget.x - this.bottomRight.x));
        }
        else {
          // Unflipped items clamp x first and then y along the left pair of lines at that x.
          newX = clampToBoundsX(x);
          newY = clampPetRange(y, newX, critter.getHeight());
          critter.weight = ((newX - this.lowerLeft.x) / (this.bottomLeftTarget.x - this.lowerLeft.x));
        }
        
        critter.setPosY(newY);
        critter.setPosX(newX);
      }
      
      for (int i = 0; i < this.critters.size(); i++) {
        DraggableActor other = (DraggableActor)this.critters.get(i);
        if (other.data.kind == 1) {
          float depth = (other.getY() - this.lowerLeft.y) / (this.bottomLeftTarget.y - this.lowerLeft.y);
        } else if (other.data.kind == 2) {
          float depth = (other.getHeight() + other.getY() - this.innerLeft.y) / (this.topLeftCorner.y - (other.getHeight() + this.innerLeft.y));
        } else if (other.data.kind == 4)
        {
          if (other.isFlipped()) {
            float posX = other.getPosX();
            float depth = (other.getWidth() + posX - this.bottomRight.x) / (this.bottomRightTarget.x - this.bottomRight.x);
          }
          else
          {
            float depth = (other.getPosX() - this.lowerLeft.x) / (this.bottomLeftTarget.x - this.lowerLeft.x);
          }
        }
        else if (other.data.kind == 3) {
        }
      }
    }
  }
  
  public void updateCritterPositions() {
    if (this.birds.size() > 0) {
      for (int i = 0; i < this.birds.size(); i++) {
        BotActor bot = (BotActor)this.birds.get(i);
        if (bot.botData.happiness < bot.botData.maxValue * 0.9F) {
          int age = bot.botData.age;
        }
      }
    }
  }
  
  /**
   * Adds amount to every bird whose happiness is below 90% of maxValue. A bird at 85 of 100 gets
   * the full amount even when that takes it past 90.
   */
  public void applyHappiness(float amount)
  {
    if (this.birds.size() > 0) {
      for (int i = 0; i < this.birds.size(); i++) {
        BotActor bot = (BotActor)this.birds.get(i);
        if (bot.botData.happiness < bot.botData.maxValue * 0.9F) {
          bot.botData.happiness += amount;
        }
      }
    }
  }
  
  public void countAges() {
    if (this.birds.size() > 0) {
      for (int i = 0; i < this.birds.size(); i++) {
        int age = ((BotActor)this.birds.get(i)).botData.age;
      }
    }
  }
  
  /**
   * Calls onReset on every item with effectActive or overlayActive set, then empties effectGroup.
   */
  public void clearPets() {
    for (int i = 0; i < this.critters.size(); i++) {
      if ((((DraggableActor)this.critters.get(i)).data.effectActive) || (((DraggableActor)this.critters.get(i)).data.overlayActive)) {
        ((DraggableActor)this.critters.get(i)).onReset();
      }
    }
    
    this.effectGroup.clear();
  }
  
  /**
   * Applies positionCritter's clamps to every item again, without bringing items to the front or
   * changing guide lines, then sorts the list with ItemOrderComparator.
   */
  public void resortCritters() {
    for (int i = 0; i < this.critters.size(); i++) {
      DraggableActor critter = (DraggableActor)this.critters.get(i);
      float x = critter.getPosX();
      float y = critter.getPosY();
      if (critter.type == 3) {
        float newY = clampY(y, critter.getHeight());
        critter.setPosX(clampX(x, critter.getWidth()));
        critter.setPosY(newY);
        // Type 3 weight is set to 0 here.
        critter.weight = 0.0F;
      }
      else if (critter.type == 1) {
        float newY;
        if (critter.delay != 0.0F) {
          newY = clampValue(y, this.bottomLeftTarget.y - critter.delay);
        } else {
          newY = clampValue(y, this.bottomLeftTarget.y - critter.getHeight());
        }
        critter.setPosX(clampCritterX(newY, x, critter.getWidth()));
        critter.setPosY(newY);
        critter.weight = ((newY - this.lowerLeft.y) / (this.bottomLeftTarget.y - this.lowerLeft.y));
      }
      else if (critter.type == 2) {
        float newY = clampPetY(y, critter.getHeight());
        float newX = clampTopCritterX(critter.getHeight() + newY, x, critter.getWidth());
        
        critter.weight = ((critter.getHeight() + newY - this.innerLeft.y) / (this.topLeftCorner.y - (critter.getHeight() + this.innerLeft.y)));
        
        critter.setPosX(newX);
        critter.setPosY(newY);
      } else if (critter.type == 4) {
        if ((critter.isFlipped()) && (x < getWidth() * 0.5F)) {
          critter.setFlipped(false);
        } else if ((!critter.isFlipped()) && (x > getWidth() * 0.5F)) {
          critter.setFlipped(true);
        }
        
        float newX;
        float newY;
        if (critter.isFlipped()) {
          newX = clampEdge(x, critter.getWidth());
          newY = clampCritterRange(y, newX, critter.getHeight(), critter.getWidth());
          // Here the flipped weight is measured from newX alone, without adding the width.
          critter.weight = ((newX - this.bottomRight.x) / (this.bottomRightTarget.x - this.bottomRight.x));
        }
        else {
          newX = clampToBoundsX(x);
          newY = clampPetRange(y, newX, critter.getHeight());
          critter.weight = ((newX - this.lowerLeft.x) / (this.bottomLeftTarget.x - this.lowerLeft.x));
        }
        
        critter.setPosY(newY);
        critter.setPosX(newX);
      }
    }
    // Sorts only the critters list; the actors' order in their groups stays as it was.
    Collections.sort(this.critters, new ItemOrderComparator(this));
  }
  
  public void refreshCritters() {
    resortCritters();
  }
  
  /**
   * Finds a bot of type "feeder" with food above 0 and an interruptible current command, and
   * returns null when none qualifies.
   */
  public BotActor findFeeder() {
    BotActor result = null;
    int index = 0;
    BotActor lastFeeder = null;
    int feederCount = 0;
    // The first pass counts the matches and remembers the last one, which is returned directly
    // when there is exactly one.
    for (BotActor bot : (ArrayList<BotActor>) this.birds) {
      if ((bot.botData.type.equals("feeder")) && (bot.botData.food > 0.0F) && (bot.currentCommand != null) && (bot.currentCommand.interruptible)) {
        feederCount++;
        lastFeeder = bot;
      }
    }
    
    if (feederCount != 0) {
      if (feederCount != 1) {
        // Example: three matches give an index from 0 to 2 inclusive. If it is 2, the second pass
        // returns the third match in list order.
        int pick = MathUtils.random(0, feederCount - 1);
        for (BotActor bot : (ArrayList<BotActor>) this.birds) {
          if ((bot.botData.type.equals("feeder")) && (bot.botData.food > 0.0F) && (bot.currentCommand != null) && (bot.currentCommand.interruptible))
          {
            if (index == pick) {
              return bot;
            }
            index++;
          }
        }
        return result;
      }
      result = lastFeeder;
    }
    
    return result;
  }
  
  /**
   * Type 3 critters live in layerTwo; the one drawn last is on top. Null when there is none.
   */
  public DraggableActor findTopBird()
  {
    SnapshotArray children = this.layerTwo.getChildren();
    
    int count = this.critters.size();
    
    int topIndex = -1;
    for (int i = 0; i < count; i++) {
      DraggableActor critter = (DraggableActor)this.critters.get(i);
      if (critter.type == 3) {
        // indexOf with identity false compares with equals. Items not in layerTwo give -1 and
        // never raise topIndex.
        int childIndex = children.indexOf(critter, false);
        if (childIndex > topIndex) {
          topIndex = childIndex;
        }
      }
    }
    
    if (topIndex == -1) {
      return null;
    }
    return (DraggableActor)children.get(topIndex);
  }
  
  /**
   * Removes the item from the list, the stage and the baseline, then calls onReset when
   * data.notifyOnRemove is set.
   */
  public void removeCritter(DraggableActor critter) {
    this.critters.remove(critter);
    critter.remove();
    // Only the first baseline entry with this id is removed. Without a baseline, syncCage sends
    // nothing more for the item.
    if (critter.data.syncable) {
      for (int i = 0; i < this.critterData.size(); i++) {
        CageSpriteInfo info = (CageSpriteInfo)this.critterData.get(i);
        if (info.id.equals(critter.data.id)) {
          this.critterData.remove(info);
          break;
        }
      }
    }
    
    if (critter.data.notifyOnRemove) {
      critter.onReset();
    }
  }
  
  /**
   * Order: list, petGroup, bird count label, baseline copy, then refreshAction on the added bot.
   */
  public void addBird(BotActor bot) {
    this.birds.add(bot);
    
    this.petGroup.addActor(bot);
    
    updateBirdCount();
    this.birdData.add(bot.botData.copy());
    bot.refreshAction();
  }
  
  /**
   * Example with lowerLeft.x 20 and bottomRight.x 780: x is drawn from 70 to 730, then shifted
   * left by half the animator's width so that point becomes the centre. y runs from lowerLeft.y to
   * 50 below bottomLeftTarget.y.
   */
  public void placeVisitor(EggBreathWidget visitor) {
    visitor.setX(MathUtils.random(this.lowerLeft.x + 50.0F, this.bottomRight.x - 50.0F));
    visitor.setY(MathUtils.random(this.lowerLeft.y, this.bottomLeftTarget.y - 50.0F));
    visitor.setX(visitor.getX() - visitor.animator.getWidth() / 2.0F);
    visitor.playEnterAnimation();
    addBird(visitor);
  }
  
  /**
   * x is an integer from 0 to the screen width, inclusive. y lies between lowerLeft.y and
   * bottomLeftTarget.y. onReset runs after addBird.
   */
  public void placePet(SpeechActor pet) {
    pet.setX(MathUtils.random(0, Toaster.getScreenWidth()));
    pet.setY(MathUtils.random(this.lowerLeft.y, this.bottomLeftTarget.y));
    addBird(pet);
    pet.onReset();
  }
  
  /**
   * Takes the actor off the list and the stage, calls release, updates the count label, then drops
   * baseline entries with the same id.
   */
  public void removeBird(BotActor bot) {
    this.birds.remove(bot);
    bot.remove();
    bot.release();
    
    updateBirdCount();
    
    Bird removed = bot.botData;
    for (int i = 0; i < this.birdData.size(); i++) {
      Bird saved = (Bird)this.birdData.get(i);
      if (saved.id.equals(removed.id)) {
        this.birdData.remove(saved);
      }
    }
  }
  
  /**
   * Returns right after removeBird, because removeBird changes birds and carrying on with this
   * iterator would throw ConcurrentModificationException. Returns null when no bird has the id.
   */
  public BotActor removeBirdById(String id) {
    Iterator iterator = this.birds.iterator();
    while (iterator.hasNext()) {
      BotActor bot = (BotActor)iterator.next();
      if (bot.botData.id.equals(id)) {
        removeBird(bot);
        return bot;
      }
    }
    
    return null;
  }
  
  /**
   * Changes only the cage data (currentCage.birds), not the live actors or the baselines, and
   * removes only the first match.
   */
  public void removeBirdData(String id) {
    int count = this.currentCage.birds.size();
    for (int i = 0; i < count; i++)
      if (((Bird)this.currentCage.birds.get(i)).id.equals(id)) {
        this.currentCage.birds.remove(i);
        break;
      }
  }
  
  /**
   * Returns right after removeCritter, for the same iterator reason as removeBirdById. Returns
   * null when no item has the id.
   */
  public DraggableActor removeCritterById(String id)
  {
    Iterator iterator = this.critters.iterator();
    while (iterator.hasNext()) {
      DraggableActor critter = (DraggableActor)iterator.next();
      if (critter.data.id.equals(id)) {
        removeCritter(critter);
        return critter;
      }
    }
    
    return null;
  }
  
  /**
   * Linear search by data.id, returning the first match or null.
   */
  public DraggableActor findCritterById(String id) {
    Iterator iterator = this.critters.iterator();
    while (iterator.hasNext()) {
      DraggableActor critter = (DraggableActor)iterator.next();
      if (critter.data.id.equals(id)) {
        return critter;
      }
    }
    
    return null;
  }
  
  /**
   * Linear search by botData.id, returning the first match or null.
   */
  public BotActor findBirdById(String id) {
    Iterator iterator = this.birds.iterator();
    while (iterator.hasNext()) {
      BotActor bot = (BotActor)iterator.next();
      if (bot.botData.id.equals(id)) {
        return bot;
      }
    }
    
    return null;
  }
  
  /**
   * Looks for a bird of this gender and species at age 3 that can breed. Each match is returned at
   * once with a chance of 1 in 3; otherwise the last match seen is returned, or null if there is
   * none.
   */
  public BotActor findBirdOfAge(int gender, String species)
  {
    Iterator iterator = this.birds.iterator();
    BotActor candidate = null;
    while (iterator.hasNext()) {
      BotActor bot = (BotActor)iterator.next();
      
      if ((bot.botData.gender != gender) || (bot.botData.age != 3) || (!bot.botData.species.equals(species)) || (!bot.botData.canBreed)) {
        continue;
      }
      // random(0, 2) is an inclusive integer, so 1 comes up a third of the time.
      if (MathUtils.random(0, 2) == 1)
      {
        return bot;
      }
      candidate = bot;
    }
    return candidate;
  }
  
  /**
   * Unlike findBirdOfAge it ignores canBreed, so it can return true while findBirdOfAge returns
   * null.
   */
  public boolean hasBirdOfAge(int gender, String species)
  {
    for (BotActor bot : (ArrayList<BotActor>) this.birds)
    {
      if ((bot.botData.gender == gender) && (bot.botData.age == 3) && (bot.botData.species.equals(species)))
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Counts the birds that are SpeechActor instances.
   */
  public int countPets() {
    int count = 0;
    for (int i = 0; i < this.birds.size(); i++) {
      if ((BotActor)this.birds.get(i) instanceof SpeechActor) {
        count++;
      }
    }
    return count;
  }
  
  /**
   * Returns false only when GameScreen.addBird refuses the grown copy; every other path returns
   * true. Age 1 to another age replaces the actor, age 2 to another age changes it in place, and
   * any other case only updates the mood.
   */
  public boolean changeBirdAge(BotActor bot, int newAge)
  {
    boolean result = false;
    
    AppLogger.debug(new StringBuilder().append("changeBirdAge  oldAge:").append(bot.botData.age).append(" newAge:").append(newAge));
    
    if ((bot.botData.age == 1) && (newAge != 1)) {
      bot.botData.age = newAge;
      
      // The bird panel is closed before the actor is removed.
      BirdDialog.getInstance().hidePanel(false);
      
      removeBird(bot);
      Bird grown = bot.botData.copy();
      // The copy carries the new age, so the new actor starts at that stage. The lookup just below
      // expects the baseline entry that addBird makes for the new id.
      if (!GameScreen.instance.addBird(grown)) {
        return result;
      }
      // The sync baseline keeps the stage the server holds, so the next sync sends the hatch.
      findBirdDataById(grown.id).age = 1;
      // The countdown restarts from growTime, with a minimum of 1, so updateBirds needs at least
      // one more call before the next stage.
      grown.ageCountdown = ((int)bot.botData.growTime);
      if (grown.ageCountdown <= 0) {
        grown.ageCountdown = 1;
      }
      
      // The new actor is looked up by id and placed where the old one stood.
      BotActor grownBot = findBirdById(grown.id);
      grownBot.setX(bot.getX());
      grownBot.setY(bot.getY());
      grownBot.onReset();
      
      // The task receives the old bot and runs on Android's UI thread.
      BirdIdBundleTask bundleTask = new BirdIdBundleTask(this, bot);
      BirdGame.getInstance().runOnUiThread(bundleTask);
    }
    else if ((bot.botData.age == 2) && (newAge != 2)) {
      bot.botData.age = newAge;
      bot.botData.canBreed = true;
      bot.setScale(bot.botData.adultScale);
      bot.onReset();
      if (BirdDialog.getInstance().panelShown) {
        BirdDialog.getInstance().refreshBird(bot);
      }
    }
    
    bot.updateMood();
    
    return true;
  }
  
  /**
   * Switches the music first, then loads the theme texture: from internal files under
   * GameMode.basePath when embedded, otherwise from the external cache after FileCache.checkFile.
   * The new image replaces the old one in layerOne, and setting attempt to 2 ends the loop.
   */
  public void setThemeTexture(String themeFile, boolean embedded, String oldThemeId, String newThemeId)
  {
    setThemeMusic(oldThemeId, newThemeId);
    int attempt = 0;
    // Two attempts; a broken cached file is deleted before the retry
    while (attempt < 2) {
      try {
        if (!embedded) {
          FileCache.checkFile(themeFile);
        }
        
        this.currentCage.themeFile = themeFile;
        this.currentCage.themeEmbedded = embedded;
        
        Texture texture;
        if (embedded) {
          AppLogger.debug(new StringBuilder().append("theme from embed: path: ").append(GameMode.basePath).append(this.currentCage.themeFile));
          texture = new Texture(Gdx.files.internal(GameMode.basePath + this.currentCage.themeFile));
        } else {
          texture = new Texture(Gdx.files.external("/Android/data/com.calnoria.bobots/.cache/" + this.currentCage.themeFile));
        }
        // Nearest filtering and clamped edges for the background texture.
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        // Only a rectangle as wide as the screen and screenSize[0] tall, taken from the texture's
        // origin, is shown.
        CloneableImage themeImage = new CloneableImage(new TextureRegion(texture, 0, 0, Toaster.getScreenWidth(), GameMode.screenSize[0]));
        
        // The old texture is disposed only once its image is off layerOne, so no image on the
        // stage draws a disposed texture.
        if (this.backgroundImage != null) {
          this.layerOne.removeActor(this.backgroundImage);
          ((TextureRegionDrawable)this.backgroundImage.getDrawable()).getRegion().getTexture().dispose();
        }
        
        this.layerOne.addActor(themeImage);
        this.backgroundImage = themeImage;
        // theme changes only on success, to the cage whose theme is now drawn.
        this.theme = this.currentCage;
        
        attempt = 2;
      }
      catch (Exception e)
      {
        // A failure on the second attempt is reported on the UI thread through
        // ExceptionReportTask.
        e.printStackTrace();
        attempt++;
        
        new File(Environment.getExternalStorageDirectory() + "/Android/data/com.calnoria.bobots/.cache/" + this.currentCage.themeFile).delete();
        if (attempt == 2)
          BirdGame.getInstance().runOnUiThread(new ExceptionReportTask(this, e));
      }
    }
  }
  
  /**
   * Acts only when there is no music yet, or when the theme id changes to or from an id in
   * HALLOWEEN_THEMES. After any change it applies Preferences.musicEnabled through setMusicState.
   */
  public void setThemeMusic(String oldId, String newId)
  {
    AppLogger.debug(new StringBuilder().append(" setThemeMusic , oldId ").append(oldId).append(" newId ").append(newId));
    
    List halloweenThemes = ActionListener.HALLOWEEN_THEMES;
    
    // Example: old id a normal theme, new id in HALLOWEEN_THEMES, music present. Creation is
    // skipped, the next branch disposes the current track and loads HalloweenTheme.ogg, and
    // setMusicState then plays or pauses it.
    if ((GameScreen.instance.music == null) || ((!newId.equals(oldId)) && ((halloweenThemes.contains(newId)) || (halloweenThemes.contains(oldId)))))
    {
      if (GameScreen.instance.music == null) {
        if (halloweenThemes.contains(newId)) {
          newMusic("snd/HalloweenTheme.ogg");
        } else {
          newMusic("snd/normalsoundtrack.ogg");
        }
      }
      
      // Each swap calls disposeMusic before newMusic, so the old track is freed first.
      if (((halloweenThemes.contains(newId)) && (!halloweenThemes.contains(oldId))) || ((GameScreen.instance.music == null) && (halloweenThemes.contains(newId))))
      {
        disposeMusic();
        newMusic("snd/HalloweenTheme.ogg");
      }
      else if ((!halloweenThemes.contains(newId)) && ((halloweenThemes.contains(oldId)) || (oldId.equals(""))))
      {
        disposeMusic();
        newMusic("snd/normalsoundtrack.ogg");
      }
      
      if ((GameScreen.instance.music == null) && ((GameScreen.instance.music != null) || (!halloweenThemes.contains(newId)))) {
        AppLogger.info("music is null");
      } else {
        setMusicState(GameScreen.instance.music, Preferences.getInstance().musicEnabled);
      }
    }
  }
  
  /**
   * Frees the current track and clears the field, so newMusic can be called next.
   */
  public void disposeMusic() {
    if (GameScreen.instance.music != null) {
      GameScreen.instance.music.dispose();
      GameScreen.instance.music = null;
    }
  }
  
  /**
   * Overwrites GameScreen's music without disposing the old track, which is why callers that
   * replace a track call disposeMusic first.
   */
  public void newMusic(String path) {
    GameScreen.instance.music = Gdx.audio.newMusic(Gdx.files.getFileHandle(path, Files.FileType.Internal));
  }
  
  /**
   * Switches only when GameScreen's music is not already SoundPlayer's track for name: stops the
   * current track, points GameScreen at the cached one and plays it.
   */
  public void playCachedMusic(String name, boolean looping) {
    if (GameScreen.instance.music != SoundPlayer.getInstance().getMusic(name)) {
      SoundPlayer.getInstance().stopMusic(GameScreen.instance.music);
      GameScreen.instance.music = SoundPlayer.getInstance().getMusic(name);
      SoundPlayer.getInstance().playMusic(name, looping);
    }
  }
  
  /**
   * Always sets looping; the flag only chooses between play and pause.
   */
  public void setMusicState(Music music, boolean playing) {
    music.setLooping(true);
    if (playing) {
      music.play();
    } else
      music.pause();
  }
  
  /**
   * The baselines are cleared first. Birds and items are then removed from index 0 until none are
   * left, since each remove shrinks the list. Dirt goes last.
   */
  public void clearAll() {
    this.critterData.clear();
    this.birdData.clear();
    
    while (this.birds.size() != 0) {
      removeBird((BotActor)this.birds.get(0));
    }
    
    while (this.critters.size() != 0) {
      removeCritter((DraggableActor)this.critters.get(0));
    }
    clearDirt();
  }
  
  /**
   * Each cage starts scrolled to x 0. Arrows and slider are shown and touchable only for a
   * scrollable cage.
   */
  private void updateArrows() {
    this.worldGroup.setX(0.0F);
    if (!this.currentCage.scrollable) {
      this.leftArrow.setVisible(false);
      this.leftArrow.setTouchable(Touchable.disabled);
      this.rightArrow.setVisible(false);
      this.rightArrow.setTouchable(Touchable.disabled);
      this.volumeSlider.setVisible(false);
      this.volumeSlider.setTouchable(Touchable.disabled);
    }
    else
    {
      this.leftArrow.setVisible(true);
      this.leftArrow.setTouchable(Touchable.enabled);
      this.rightArrow.setVisible(true);
      this.rightArrow.setTouchable(Touchable.enabled);
      this.volumeSlider.setVisible(true);
      this.volumeSlider.setTouchable(Touchable.enabled);
    }
  }
  
  /**
   * Switches the stage to cage. The order matters: overlay cleared, layout, arrows, dirt, HUD
   * buttons, labels, lab button, then bird growth.
   */
  public void setCage(CageData cage) {
    this.currentCage = cage;
    if (this.overlay != null) {
      this.overlay.clear();
    }
    
    // The layout is recomputed first, because updateArrows, the dirt and any later placement use
    // the new points.
    computeLayout();
    
    updateArrows();
    
    // addDirt builds a fresh list of 51 dirt images in overlayGroup.
    if (this.currentCage.dirty) { addDirt();
    }
    // In GameMode.mode 2 the home button replaces the shop, and item-edit mode falls back to
    // the hand button (mode 1). Otherwise the shop returns only if GameSettings.shopEnabled is
    // set. The special offer button shows in the own cage only (when enablePackageDialog made it).
    if (GameMode.mode == 2) {
      if (this.specialOfferButton != null) {
        this.specialOfferButton.setVisible(false);
        this.specialOfferButton.setTouchable(Touchable.disabled);
      }
      // Buttons are swapped by adding them to or removing them from hudGroup, with contains
      // checks, so repeated setCage calls never add a button twice.
      if (this.hudGroup.getChildren().contains(this.shopButton, false)) {
        this.hudGroup.removeActor(this.shopButton);
      }
      if (!this.hudGroup.getChildren().contains(this.homeButton, false)) {
        this.hudGroup.addActor(this.homeButton);
      }
      if (this.currentButton == this.itemEditButton)
      {
        mode = 1;
        this.currentButton.selected = false;
        this.currentButton = this.handButton;
        this.handButton.selected = true;
      }
    }
    else
    {
      if (this.specialOfferButton != null) {
        this.specialOfferButton.setVisible(true);
        this.specialOfferButton.setTouchable(Touchable.enabled);
      }
      if (this.hudGroup.getChildren().contains(this.homeButton, false)) {
        this.hudGroup.removeActor(this.homeButton);
      }
      // The shop returns only when GameSettings.shopEnabled is set.
      if ((!this.hudGroup.getChildren().contains(this.shopButton, false)) && (GameSettings.shopEnabled))
      {
        this.hudGroup.addActor(this.shopButton);
      }
    }
    // Analytics reads these ids for the cage now shown.
    Analytics.userId = this.currentCage.userId;
    Analytics.cageId = this.currentCage.id;
    setCageName(cage.name);
    GameContext.getInstance().user.currentCageNumber = cage.number;
    
    if (GameMode.mode == 2) {
      this.friendLabel.getColor().a = 1.0F;
      // The friend's first name is cut to 10 characters plus "..." when screenSize[1] is 800, and
      // to 8 otherwise. In other modes the label is hidden by alpha 0.
      this.friendLabel.setText(TextUtils.ellipsize(GameContext.getInstance().userInfo.friend.firstName, GameMode.screenSize[1] == 800 ? 10 : 8, "..."));
    } else {
      this.friendLabel.getColor().a = 0.0F;
    }
    
    // Every setCage advances growth and breed cooldown by one step through updateBirds.
    layoutCage();
    updateBirds();
  }
  
  public void layoutCage() {
    // The lab button is shown only outside GameMode.mode 2, with labEnabled == 1 and at level 3
    // or higher.
    if ((this.labButton != null) && (GameMode.mode != 2) && (GameContext.getInstance().userInfo.config.enableCrossBreeding == 1) && (GameContext.getInstance().userInfo.level >= 3))
    {
      this.labButton.setVisible(true);
      this.labButton.setTouchable(Touchable.enabled);
    }
    else {
      this.labButton.setVisible(false);
      this.labButton.setTouchable(Touchable.disabled);
    }
  }
  
  /**
   * Cuts the name to 13 characters plus "...". Any exception leaves the old text in place.
   */
  public void setCageName(String name) {
    try {
      this.cageNameLabel.setText(TextUtils.ellipsize(name, 13, "..."));
    }
    catch (Exception e) {}
  }
  
  /**
   * cageNumberLabel shows how many live birds there are.
   */
  public void updateBirdCount() {
    this.cageNumberLabel.setText(String.valueOf(this.birds.size()));
  }
  
  /**
   * Does nothing while a tween on hudGroup is still running, so a second tap within 0.3 s is
   * dropped. Action strings other than the three below do nothing.
   */
  public void playUiAnimation(String action) {
    if (BirdGame.getInstance().engine.containsTarget(this.hudGroup)) {
      return;
    }
    // "ui_toggle" flips between the two states without changing the fullscreen button's type-4
    // value or its touchability.
    if (action.equals("ui_toggle")) {
      if (!this.uiHidden) {
        Tween.to(this.hudGroup, 8, 0.3F).target(3.0F, 3.0F).ease(Quad.IN).start(BirdGame.getInstance().engine);
        // The fullscreen button moves by its own height when hiding and by minus that height when
        // showing, so a matched pair of calls returns it to its start.
        Tween.to(this.fullscreenButton, 1, 0.3F).targetRelative(0.0F, this.fullscreenButton.getHeight()).ease(Quad.INOUT).start(BirdGame.getInstance().engine);
        
        this.uiHidden = true;
      } else {
        Tween.to(this.hudGroup, 8, 0.3F).target(1.0F, 1.0F).ease(Quad.OUT).start(BirdGame.getInstance().engine);
        Tween.to(this.fullscreenButton, 1, 0.3F).targetRelative(0.0F, -this.fullscreenButton.getHeight()).ease(Quad.INOUT).start(BirdGame.getInstance().engine);
        
        this.uiHidden = false;
      }
    }
    else if (action.equals("ui_visible")) {
      // "ui_visible" and "ui_invisible" also tween the fullscreen button (type 4) to 1 or 0 and
      // switch its touchability, and they set uiHidden directly.
      Timeline.createParallel().push(Tween.to(this.hudGroup, 8, 0.3F).target(1.0F, 1.0F).ease(Quad.IN))
        .push(Tween.to(this.fullscreenButton, 1, 0.3F).targetRelative(0.0F, -this.fullscreenButton.getHeight()).ease(Quad.INOUT))
        .push(Tween.to(this.fullscreenButton, 4, 0.3F).target(1.0F).ease(Quad.INOUT))
        .start(BirdGame.getInstance().engine);
      
      this.uiHidden = false;
      this.fullscreenButton.setTouchable(Touchable.enabled);
    }
    else if (action.equals("ui_invisible")) {
      Timeline.createParallel().push(Tween.to(this.hudGroup, 8, 0.3F).target(3.0F, 3.0F).ease(Quad.IN))
        .push(Tween.to(this.fullscreenButton, 1, 0.3F).targetRelative(0.0F, this.fullscreenButton.getHeight()).ease(Quad.INOUT))
        .push(Tween.to(this.fullscreenButton, 4, 0.3F).target(0.0F).ease(Quad.INOUT))
        .start(BirdGame.getInstance().engine);
      
      this.uiHidden = true;
      this.fullscreenButton.setTouchable(Touchable.disabled);
    }
  }
  
  /**
   * Loads the atlas and fonts for the resolution, creates each HUD button and label with a
   * listener that gets this stage, and adds them to hudGroup.
   */
  private void buildHud()
  {
    this.hudGroup = new Group();
    // With the origin at the stage centre, the scale tweens in playUiAnimation grow the HUD about
    // the middle.
    this.hudGroup.setOriginX(getWidth() / 2.0F);
    this.hudGroup.setOriginY(getHeight() / 2.0F);
    this.overlay = new Group();
    
    // Assets load only for screenSize[0] 320 and 480, and fontPath is set only for 480.
    if (GameMode.screenSize[0] == 320) {
      this.impressFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/impressbt.fnt"), Gdx.files.internal("gfx/font_320_480/impressbt.png"), false);
      this.cooperFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/cooperstd.fnt"), Gdx.files.internal("gfx/font_320_480/cooperstd.png"), false);
      this.atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_320_480/pack", Files.FileType.Internal));
    } else if (GameMode.screenSize[0] == 480) {
      this.impressFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/impressbt.fnt"), Gdx.files.internal("gfx/font_480_800/impressbt.png"), false);
      this.cooperFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/cooperstd.fnt"), Gdx.files.internal("gfx/font_480_800/cooperstd.png"), false);
      this.atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_480_800/pack", Files.FileType.Internal));
      this.fontPath = "gfx/font_480_800/";
    }
    BitmapFont smallFont = FontCache.getInstance().getUltraSmallFont();
    
    this.bubbleAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/bubble_anim/pack", Files.FileType.Internal));
    
    // loadFonts needs impressFont from just above.
    loadFonts();
    
    // Linear filtering on the ultra small font and cooperFont textures.
    smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.cooperFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    
    TextureAtlas.AtlasRegion region = this.atlas.findRegion("foto");
    
    this.photoButton = new BasketButton2(region, this.atlas.findRegion("fotoPressed"));
    ActorUtils.placeFromRegion(this.photoButton, region, 0.0F);
    this.photoButton.clickListener = new FadeTransitionListener(this);
    
    region = this.atlas.findRegion("pencil");
    this.pencilImage = new Image(region);
    this.pencilImage.setTouchable(Touchable.disabled);
    ActorUtils.placeFromRegion(this.pencilImage, region, 0.0F);
    
    region = this.atlas.findRegion("topBg");
    Image topBackground = new Image(region);
    topBackground.setTouchable(Touchable.disabled);
    ActorUtils.placeFromRegion(topBackground, region, 0.0F);
    
    region = this.atlas.findRegion("botBg");
    Image bottomBackground = new Image(region);
    bottomBackground.setTouchable(Touchable.disabled);
    ActorUtils.placeFromRegion(bottomBackground, region, 0.0F);
    
    region = this.atlas.findRegion("expBarBg");
    this.expBarBackground = new Image(region);
    this.expBarBackground.setTouchable(Touchable.disabled);
    ActorUtils.placeFromRegion(this.expBarBackground, region, 0.0F);
    
    this.levelLabel = Toaster.createLabel(FontCache.getInstance().getContourFont(), this.atlas.findRegion("levelHint"), 1);
    
    region = this.atlas.findRegion("featherBg");
    BasketButton2 featherButton = new BasketButton2(region, this.atlas.findRegion("featherBgPressed"));
    
    ActorUtils.placeFromRegion(featherButton, region, 0.0F);
    featherButton.clickListener = new InfoDialogClickListener(this);
    
    this.featherLabel = Toaster.createLabel(FontCache.getInstance().getUltraSmallFont(), this.atlas.findRegion("featherHint"), 1);
    
    region = this.atlas.findRegion("coinBg");
    BasketButton2 coinButton = new BasketButton2(region, this.atlas.findRegion("coinBgPressed"));
    
    ActorUtils.placeFromRegion(coinButton, region, 0.0F);
    coinButton.clickListener = new ShopDialogClickListener(this);
    
    this.coinLabel = Toaster.createLabel(FontCache.getInstance().getUltraSmallFont(), this.atlas.findRegion("coinHint"), 1);
    
    region = this.atlas.findRegion("cageNameHint");
    this.cageNamePlate = new CageNamePlate(region);
    
    ActorUtils.placeFromRegion(this.cageNamePlate, region, 0.0F);
    // The first of ActionListener.RESOLUTIONS uses the smallest font for the cage name; other
    // sizes use the contour font.
    if (GameMode.screenSize[0] == ActionListener.RESOLUTIONS[0][0]) {
      this.cageNameLabel = Toaster.createLabel(FontCache.getInstance().getSmallestFont(), region, 1);
    } else {
      this.cageNameLabel = Toaster.createLabel(FontCache.getInstance().getContourFont(), region, 1);
    }
    // The plate is as wide as its region and as tall as the label.
    this.cageNamePlate.setWidth(region.packedWidth);
    this.cageNamePlate.setHeight(this.cageNameLabel.getHeight());
    
    this.cageNumberLabel = Toaster.createLabel(FontCache.getInstance().getUltraSmallFont(), this.atlas.findRegion("CageNumberHint"), 1);
    
    region = this.atlas.findRegion("fullscreenBtn");
    this.fullscreenButton = new BasketButton2(region, this.atlas.findRegion("fullscreenBtnPressed"));
    
    ActorUtils.placeFromRegion(this.fullscreenButton, region, 0.0F);
    this.fullscreenButton.clickListener = new UiToggleListener(this);
    
    region = this.atlas.findRegion("expBarBg");
    Image expFrame = new Image(region);
    expFrame.setTouchable(Touchable.disabled);
    ActorUtils.placeFromRegion(expFrame, region, 0.0F);
    
    region = this.atlas.findRegion("expBar");
    this.expBar = new Image(region);
    this.expBar.setTouchable(Touchable.disabled);
    // Origin (0, 0) keeps the bar's left end fixed when it is scaled, as animateHunger does with
    // setScaleX.
    this.expBar.setOriginX(0.0F);
    this.expBar.setOriginY(0.0F);
    ActorUtils.placeFromRegion(this.expBar, region, 0.0F);
    
    this.expLabel = Toaster.createLabel(smallFont, this.atlas.findRegion("expHint"), 1);
    // The exp text is hidden on the first of ActionListener.RESOLUTIONS.
    if (GameMode.screenSize[0] == ActionListener.RESOLUTIONS[0][0]) {
      this.expLabel.setVisible(false);
    }
    
    region = this.atlas.findRegion("hungerBar");
    this.hungerBarImage = new Image(region);
    this.hungerBarImage.setTouchable(Touchable.disabled);
    this.hungerBarImage.setOriginX(0.0F);
    this.hungerBarImage.setOriginY(0.0F);
    ActorUtils.placeFromRegion(this.hungerBarImage, region, 0.0F);
    
    region = this.atlas.findRegion("hungerBarBg");
    Image hungerBarBackground = new Image(this.atlas.findRegion("hungerBarBg"));
    hungerBarBackground.setTouchable(Touchable.disabled);
    ActorUtils.placeFromRegion(hungerBarBackground, region, 0.0F);
    
    region = this.atlas.findRegion("happyBar");
    this.happyBarImage = new Image(this.atlas.findRegion("happyBar"));
    this.happyBarImage.setTouchable(Touchable.disabled);
    this.happyBarImage.setOriginX(0.0F);
    this.happyBarImage.setOriginY(0.0F);
    ActorUtils.placeFromRegion(this.happyBarImage, region, 0.0F);
    
    region = this.atlas.findRegion("happyBarBg");
    Image happyBarBackground = new Image(this.atlas.findRegion("happyBarBg"));
    happyBarBackground.setTouchable(Touchable.disabled);
    ActorUtils.placeFromRegion(happyBarBackground, region, 0.0F);
    
    region = this.atlas.findRegion("handBtn");
    this.handButton = new NamedButton("interactionButton", region, this.atlas.findRegion("handBtnPressed"));
    ActorUtils.placeFromRegion(this.handButton, region, 0.0F);
    this.handButton.tapListener = new ModeSwitchListener(this);

    TextureAtlas.AtlasRegion rouletteRegion = this.atlas.findRegion("rouletteBtn");
    
    this.rouletteButton = new BasketButton2(rouletteRegion, this.atlas.findRegion("rouletteBtnPressed"));
    
    // The roulette button is placed and wired, and its label built, only when config.showRoulette
    // is set.
    if (GameContext.getInstance().userInfo.config.showRoulette) {
      this.rouletteLabel = new Label("5", new Label.LabelStyle(this.cooperFont, Color.WHITE));
      
      rouletteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      ActorUtils.placeFromRegion(this.rouletteButton, rouletteRegion, 0.0F);
      this.rouletteButton.clickListener = new ActorAddListener(this);
      
      String lastSpinDate = Preferences.getInstance().getRouletteSpinDate();
      Time time = new Time();
      time.setToNow();
      // Built from Time fields joined by "-". Time.month counts from 0, and the parts are not
      // zero-padded.
      String today = new StringBuilder(String.valueOf(time.year)).append("-").append(time.month).append("-").append(time.monthDay).toString();
      // When Toaster.compareDates returns 1 for the stored date against today, today's string is
      // stored and the spin count is reset to 0.
      if (Toaster.compareDates(lastSpinDate, today) == 1) {
        Preferences.getInstance().setRouletteSpinDate(today);
        Preferences.getInstance().setRouletteSpinsCount(0);
      }
      
      // Integer divisions on the region size: a region 85 wide puts the label at button x + 42 +
      // 5.
      this.rouletteLabel.setX(this.rouletteButton.getX() + this.rouletteButton.upRegion.getRegionWidth() / 2 + this.rouletteButton.upRegion.getRegionWidth() / 17);
      this.rouletteLabel.setY(this.rouletteButton.getY() + this.rouletteButton.upRegion.getRegionHeight() / 2 - this.rouletteButton.upRegion.getRegionHeight() / 10);
      this.rouletteLabel.setAlignment(1);
      
      // Remaining spins: config.rouletteFreeSpins minus the spins used, so 5 free and 2 used shows
      // 3.
      this.rouletteLabel.setText(new StringBuilder(String.valueOf(GameContext.getInstance().userInfo.config.rouletteFreeSpins - Preferences.getInstance().getRouletteSpinsCount())).toString());
    }
    
    region = this.atlas.findRegion("birdBtn");
    this.birdEditButton = new NamedButton("birdEditButton", region, this.atlas.findRegion("birdBtnPressed"));
    ActorUtils.placeFromRegion(this.birdEditButton, region, 0.0F);
    this.birdEditButton.tapListener = new BirdEditListener(this);
    
    region = this.atlas.findRegion("itemBtn");
    this.itemEditButton = new NamedButton("itmEditButton", region, this.atlas.findRegion("itemBtnPressed"));
    ActorUtils.placeFromRegion(this.itemEditButton, region, 0.0F);
    this.itemEditButton.tapListener = new ItemEditListener(this);
    
    region = this.atlas.findRegion("cleanBtn");
    this.cleanButton = new NamedButton("cleanCageButton", region, this.atlas.findRegion("cleanBtnPressed"));
    ActorUtils.placeFromRegion(this.cleanButton, region, 0.0F);
    this.cleanButton.tapListener = new CleanCageListener(this);
    
    // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
    // promoInfo null.
    PackageInfo promoInfo = null;
    if (GameContext.getInstance().userInfo.config.showNewgameAnimatedPlaybutton) {
      try {
        promoInfo = BirdGame.getInstance().mainActivity.getApplication().getPackageManager().getPackageInfo(GameContext.getInstance().userInfo.config.newgameAnimatedPlaybuttonPackage, 0);
      }
      catch (PackageManager.NameNotFoundException e) {}
      
      // Fetch the promo icon only when the promoted app is not installed
      if (promoInfo == null)
      {
        new AdDownloader().download(GameMode.serverUrl + "robogame/images/ad_icon/" + GameContext.getInstance().userInfo.config.newgameAnimatedPlaybuttonIcon);
      }
    }
    
    // Made only when GameConfig.enablePackageDialog is set outside GameMode.mode 2. setCage checks
    // for null before using it.
    if ((GameConfig.enablePackageDialog) && (GameMode.mode != 2))
    {
      TextureAtlas.AtlasRegion offerRegion = this.atlas.findRegion("specialOfferBtn");
      this.specialOfferButton = new BasketButton2(offerRegion, this.atlas.findRegion("specialOfferBtnPressed"));
      
      ActorUtils.placeFromRegion(this.specialOfferButton, offerRegion, 0.0F);
      // Shop-related buttons are drawn at half alpha when the shop is off, but keep their
      // listeners.
      if (!GameSettings.shopEnabled) {
        this.specialOfferButton.getColor().a = 0.5F;
      }
      
      this.specialOfferButton.clickListener = new SpecialOfferListener(this);
    }
    
    region = this.atlas.findRegion("shopBtn");
    this.shopButton = new BasketButton2(region, this.atlas.findRegion("shopBtnPressed"));
    if (!GameSettings.shopEnabled) {
      this.shopButton.getColor().a = 0.5F;
    }
    
    ActorUtils.placeFromRegion(this.shopButton, region, 0.0F);
    this.shopButton.clickListener = new ShopButtonListener(this);
    
    region = this.atlas.findRegion("homeBtn");
    this.homeButton = new BasketButton2(region, this.atlas.findRegion("homeBtnPressed"));
    ActorUtils.placeFromRegion(this.homeButton, region, 0.0F);
    this.homeButton.clickListener = new HomeButtonListener(this);
    
    region = this.atlas.findRegion("cageBtn");
    this.cageButton = new BasketButton2(region, this.atlas.findRegion("cageBtnPressed"));
    ActorUtils.placeFromRegion(this.cageButton, region, 0.0F);
    this.cageButton.clickListener = new CageButtonListener(this);
    
    region = this.atlas.findRegion("labBtn");
    this.labButton = new BasketButton2(region, this.atlas.findRegion("labBtnPressed"));
    ActorUtils.placeFromRegion(this.labButton, region, 0.0F);
    this.labButton.clickListener = new LabButtonListener(this);
    
    region = this.atlas.findRegion("friendBtn");
    this.friendButton = new BasketButton2(region, this.atlas.findRegion("friendBtnPressed"));
    ActorUtils.placeFromRegion(this.friendButton, region, 0.0F);
    this.friendButton.clickListener = new FriendButtonListener(this);
    
    if (GameContext.getInstance().userInfo.config.showFishDialog) {
      TextureAtlas.AtlasRegion guardRegion = this.atlas.findRegion("fishGuardBtn");
      this.fishGuardButton = new BasketButton2(guardRegion, this.atlas.findRegion("fishGuardBtnPressed"));
      ActorUtils.placeFromRegion(this.fishGuardButton, guardRegion, 0.0F);
      this.fishGuardButton.clickListener = new FishGuardListener(this);
    }
    
    // Made only while goals remain. checkGoalLeft, checkGoalRight, positionGoalButton and
    // startGoalAction all check for null.
    if (!CageLoader.getInstance().goalsCompleted) {
      TextureAtlas.AtlasRegion goalRegion = this.atlas.findRegion("goalBtn");
      goalRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      
      this.goalButton = new BasketButton2(goalRegion, this.atlas.findRegion("goalBtnPressed"));
      positionGoalButton();
      // goalStartX records the button's resting x, which checkGoalLeft compares against.
      this.goalStartX = this.goalButton.getX();
      this.goalButton.clickListener = new GoalButtonListener(this);
    }
    
    int adId = AdManager.getInstance().pickWeightedAdId();
    PackageInfo adPackageInfo = null;
    // Ads are looked at only for an id above 0.
    if (adId > 0) {
      final AdData adData = (AdData)AdManager.getInstance().getAds().get(adId);
      
      try {
        adPackageInfo = BirdGame.getInstance().mainActivity.getApplication().getPackageManager().getPackageInfo(adData.packageName, 0);
      }
      catch (PackageManager.NameNotFoundException e) {}
      
      // The ad loads only when config.showAds is on and its package is not installed, that is,
      // when getPackageInfo threw.
      if ((GameContext.getInstance().userInfo.config.showAds) && (adPackageInfo == null)) {
        AdManager.getInstance().loadAd(adData);
      }
    }
    
    this.atlas.findRegion("friendCageBg");
    
    this.friendLabel = Toaster.createLabel(smallFont, this.atlas.findRegion("friendHint"), 1);
    
    // The add order is the draw order, from the backgrounds up to the buttons and labels.
    this.hudGroup.addActor(topBackground);
    this.hudGroup.addActor(bottomBackground);
    // The happy and hunger bars go in before their backgrounds, so the backgrounds draw over them.
    this.hudGroup.addActor(this.happyBarImage);
    this.hudGroup.addActor(this.hungerBarImage);
    this.hudGroup.addActor(happyBarBackground);
    this.hudGroup.addActor(hungerBarBackground);
    this.hudGroup.addActor(this.shopButton);
    this.hudGroup.addActor(this.expBarBackground);
    this.hudGroup.addActor(this.expBar);
    this.hudGroup.addActor(expFrame);
    this.hudGroup.addActor(this.expLabel);
    this.hudGroup.addActor(this.levelLabel);
    this.hudGroup.addActor(coinButton);
    this.hudGroup.addActor(this.coinLabel);
    this.hudGroup.addActor(this.cageNamePlate);
    this.hudGroup.addActor(this.cageNameLabel);
    this.hudGroup.addActor(this.cageNumberLabel);
    this.hudGroup.addActor(featherButton);
    this.hudGroup.addActor(this.featherLabel);
    this.hudGroup.addActor(this.photoButton);
    this.hudGroup.addActor(this.handButton);
    this.hudGroup.addActor(this.birdEditButton);
    this.hudGroup.addActor(this.itemEditButton);
    this.hudGroup.addActor(this.cleanButton);
    this.hudGroup.addActor(this.cageButton);
    this.hudGroup.addActor(this.pencilImage);
    
    // labButton goes in before layoutCage, which sets its visibility and touchability.
    this.hudGroup.addActor(this.labButton);
    layoutCage();
    
    // Kept outside hudGroup, so the hudGroup scale tween leaves it alone and it moves only by its
    // own tweens in playUiAnimation.
    addActor(this.fullscreenButton);
    
    // Added only under the same condition that created it above.
    if ((GameConfig.enablePackageDialog) && (GameMode.mode != 2))
      this.hudGroup.addActor(this.specialOfferButton);
    this.hudGroup.addActor(this.friendButton);
    this.hudGroup.addActor(this.friendLabel);

    if (GameContext.getInstance().userInfo.config.showFishDialog) {
      this.hudGroup.addActor(this.fishGuardButton);
    }
    if (GameContext.getInstance().userInfo.config.showRoulette)
    {
      this.hudGroup.addActor(this.rouletteButton);
      this.hudGroup.addActor(this.rouletteLabel);
    }
    
    if (!CageLoader.getInstance().goalsCompleted) {
      this.hudGroup.addActor(this.goalButton);
    }
    this.hudGroup.setX(0.0F);
    this.hudGroup.setY(0.0F);
    // The hand button starts selected, matching mode 1 set by the constructor.
    this.currentButton = this.handButton;
    this.currentButton.selected = true;
    
    // hudGroup and then overlay go onto the stage after the fullscreen button, so both draw above
    // it.
    addActor(this.hudGroup);
    addActor(this.overlay);
  }
  
  /**
   * Each SpeechActor other than first and second, and not an EggBreathWidget, is reset and sent to
   * a point 200 px past the right edge at its own height with action 8.
   */
  public void swapPets(BotActor first, BotActor second)
  {
    for (int i = 0; i < this.birds.size(); i++) {
      BotActor bot = (BotActor)this.birds.get(i);
      
      if ((!bot.equals(first)) && (!bot.equals(second)) && (!(bot instanceof EggBreathWidget)) && ((bot instanceof SpeechActor))) {
        SpeechActor pet = (SpeechActor)bot;
        Vector2 target = new Vector2();
        target.x = (getWidth() + 200.0F);
        target.y = pet.getY();
        AppLogger.log("grig", new Object[] { "walkpets" + pet.botData.name });
        pet.resetBot();
        pet.setTargetPoint(target);
        pet.scheduleAction(8);
      }
    }
  }
  
  /**
   * Clears actions on every bird. SpeechActors also get auto-advance, a reset and action 1.
   */
  public void resetPets() {
    for (int i = 0; i < this.birds.size(); i++) {
      BotActor bot = (BotActor)this.birds.get(i);
      bot.clearActions();
      if ((bot instanceof SpeechActor)) {
        SpeechActor pet = (SpeechActor)bot;
        pet.setAutoAdvance(true);
        pet.resetBot();
        pet.scheduleAction(1);
      }
    }
  }
  
  /**
   * Each bird of type "music" above age 1 must be a DanceRobot, since it is cast to one. The
   * conversation timer is paused first.
   */
  public void pauseMusicBirds() {
    RobotConversation.getInstance().timer.pause();
    for (int i = 0; i < this.birds.size(); i++) {
      BotActor bot = (BotActor)this.birds.get(i);
      if ((bot.botData.type.equals("music")) && (bot.botData.age != 1))
      {
        ((DanceRobot)bot).danceStartTimer.pause();
      }
    }
  }
  
  /**
   * Uses the same filter as pauseMusicBirds, so each timer paused there is resumed here.
   */
  public void resumeMusicBirds() {
    RobotConversation.getInstance().timer.resume();
    for (int i = 0; i < this.birds.size(); i++) {
      BotActor bot = (BotActor)this.birds.get(i);
      if ((bot.botData.type.equals("music")) && (bot.botData.age != 1))
      {
        ((DanceRobot)bot).danceStartTimer.resume();
      }
    }
  }
  
  /**
   * Expects each bird to have a currentCommand. Only birds whose command action is 18 are reset
   * and given a fresh action.
   */
  public void refreshBirdAges() {
    for (int i = 0; i < this.birds.size(); i++) {
      BotActor bot = (BotActor)this.birds.get(i);
      if (bot.currentCommand.action == 18)
      {
        bot.resetBot();
        bot.refreshAction();
      }
    }
  }
  
  /**
   * Queues GoalSlideTask only when the goal button exists and sits at or to the right of
   * goalStartX.
   */
  public void checkGoalLeft()
  {
    if ((this.goalButton != null) && (!(this.goalButton.getX() < this.goalStartX))) {
      BirdGame.getInstance().queueRunnable(new GoalSlideTask(this));
    }
  }
  
  /**
   * Queues GoalReturnTask only when the goal button exists and its x is below 0.
   */
  public void checkGoalRight()
  {
    if ((this.goalButton != null) && (!(this.goalButton.getX() >= 0.0F))) {
      BirdGame.getInstance().queueRunnable(new GoalReturnTask(this));
    }
  }
  
  /**
   * Tweens happyBarImage (type 8) to (scale, 1) over 0.2 s.
   */
  public void animateHappiness(float scale)
  {
    Tween.to(this.happyBarImage, 8, 0.2F).target(scale, 1.0F).start(BirdGame.getInstance().engine);
  }
  
  /**
   * Scale, rotation and origin are reset and running tweens killed before the button is placed
   * again, so a button caught mid-animation returns to its resting state.
   */
  final void positionGoalButton()
  {
    if (this.goalButton != null) {
      this.goalButton.setScaleX(1.0F);
      this.goalButton.setScaleY(1.0F);
      this.goalButton.setRotation(0.0F);
      this.goalButton.setOriginX(this.goalButton.getWidth() / 2.0F);
      this.goalButton.setOriginY(this.goalButton.getHeight() / 2.0F);
      
      if (BirdGame.getInstance().engine.containsTarget(this.goalButton)) {
        BirdGame.getInstance().engine.killTarget(this.goalButton);
      }
      ActorUtils.placeFromRegion(this.goalButton, this.atlas.findRegion("goalBtn"), 0.0F);
    }
  }
  
  /**
   * The task is queued on BirdGame. An exception while queueing is reported rather than thrown.
   */
  public void startGoalAction() {
    if (this.goalButton != null) {
      try {
        BirdGame.getInstance().queueRunnable(new GoalAnimateTask(this));
      } catch (Exception e) {
        Analytics.reportException(Toaster.getStackTrace(e), BirdGame.getInstance().mainActivity);
      }
    }
  }
  
  /**
   * Tweens hungerBarImage (type 8) to (scale, 1) over 0.2 s, and also sets scaleX right away.
   */
  public void animateHunger(float scale)
  {
    Tween.to(this.hungerBarImage, 8, 0.2F).target(scale, 1.0F).start(BirdGame.getInstance().engine);
    this.hungerBarImage.setScaleX(scale);
  }
  
  /**
   * The label shows "experience/nextLevelExp". The bar tweens (type 8) over 0.6 s to the fraction
   * of the current level done.
   */
  public void setExpValues(int experience, int nextLevelExp, int levelStartExp, int level) {
    this.expLabel.setText(experience + "/" + nextLevelExp);
    // Example: 150 experience on a level from 100 to 250 gives (150 - 100) / 150 = 0.33.
    Tween.to(this.expBar, 8, 0.6F).target((float)(experience - levelStartExp) / (nextLevelExp - levelStartExp), 1.0F).start(BirdGame.getInstance().engine);
    this.levelLabel.setText(String.valueOf(level));
  }
  
  /**
   * Stage coordinates of the exp bar's centre, made by adding hudGroup's offset. hudGroup's scale
   * is not applied.
   */
  public float getExpBarCenterX() {
    return this.hudGroup.getX() + this.expBar.getX() + this.expBar.getWidth() * 0.5F;
  }
  
  public float getExpBarCenterY() {
    return this.hudGroup.getY() + this.expBar.getY() + this.expBar.getHeight() * 0.5F;
  }
  
  /**
   * Centre of coinLabel in stage coordinates, built the same way as the exp bar centre.
   */
  public float getCoinCenterX() {
    return this.hudGroup.getX() + this.coinLabel.getX() + this.coinLabel.getWidth() * 0.5F;
  }
  
  public float getCoinCenterY() {
    return this.hudGroup.getY() + this.coinLabel.getY() + this.coinLabel.getHeight() * 0.5F;
  }
  
  /**
   * Left edge of featherLabel in stage coordinates.
   */
  public float getFeatherX()
  {
    return this.hudGroup.getX() + this.featherLabel.getX();
  }
  
  /**
   * Writes count into coinLabel, once buildHud has made it.
   */
  public void setBirdCount(int count) {
    if (this.coinLabel != null) {
      this.coinLabel.setText(String.valueOf(count));
    }
  }
  
  /**
   * Writes count into featherLabel, once buildHud has made it.
   */
  public void setHungerCount(int count) {
    if (this.featherLabel != null) {
      this.featherLabel.setText(String.valueOf(count));
    }
  }
  
  @Override
  public void onSliderChanged(SliderWidget slider, float x, float y) {}
  
  /**
   * Moves the world only for a scrollable cage while scrollLocked is false. Each move resets
   * idleTime and fades the arrows in.
   */
  private void dragWorld(float deltaX)
  {
    if ((this.currentCage != null) && (this.currentCage.scrollable) && (!this.scrollLocked)) {
      this.worldGroup.translate(deltaX, 0.0F);
      clampWorld();
      this.idleTime = 0.0F;
      fadeInArrows();
    }
  }
  
  /**
   * Absolute counterpart of dragWorld. It acts only while scrollLocked is true.
   */
  final void setWorldOffset(float x) {
    if ((this.currentCage != null) && (this.currentCage.scrollable) && (this.scrollLocked)) {
      this.worldGroup.setX(x);
      clampWorld();
      this.idleTime = 0.0F;
      fadeInArrows();
    }
  }
  
  /**
   * Keeps worldGroup's x within [-overflowWidth, 0] and mirrors it on the slider.
   */
  private void clampWorld()
  {
    if (this.worldGroup.getX() > 0.0F) {
      this.worldGroup.setX(0.0F);
    }
    if (this.worldGroup.getX() < -this.overflowWidth) {
      this.worldGroup.setX(-this.overflowWidth);
    }
    // Example: with overflowWidth 54 and x -27, the slider gets 100 * 0.5 = 50.
    this.volumeSlider.setValue(100.0F * Math.abs(this.worldGroup.getX() / -this.overflowWidth));
  }
  
  /**
   * Runs only when no fade is under way and scrollEnabled is false. Arrows go to 0.7 and the
   * slider to 1 (type 4) over 0.3 s, and ArrowsShownCallback runs at the end.
   */
  private void fadeInArrows()
  {
    if ((!this.arrowsFading) && (!this.scrollEnabled)) {
      ((Timeline)Timeline.createParallel()
        .push(Tween.to(this.leftArrow, 4, 0.3F).target(0.7F))
        .push(Tween.to(this.rightArrow, 4, 0.3F).target(0.7F))
        .push(Tween.to(this.volumeSlider, 4, 0.3F).target(1.0F))
        .setCallback(new ArrowsShownCallback(this)))
        .start(BirdGame.getInstance().engine);
      
      this.arrowsFading = true;
    }
  }
  
  /**
   * Runs only when no fade is under way, scrollEnabled is true and idleTime has reached 2. It
   * resets idleTime and disables the slider's touch right away.
   */
  private void fadeOutArrows() {
    if ((!this.arrowsFading) && (this.scrollEnabled) && (!(this.idleTime < 2.0F))) {
      this.idleTime = 0.0F;
      ((Timeline)Timeline.createParallel()
        .push(Tween.to(this.leftArrow, 4, 0.3F).target(0.3F))
        .push(Tween.to(this.rightArrow, 4, 0.3F).target(0.3F))
        .push(Tween.to(this.volumeSlider, 4, 0.3F).target(0.0F))
        .setCallback(new ArrowsHiddenCallback(this)))
        .start(BirdGame.getInstance().engine);
      
      this.volumeSlider.setTouchable(Touchable.disabled);
      this.arrowsFading = true;
    }
  }
  
  /**
   * Starts a gesture: stores where it began, closes any panel touched outside of, and hands the
   * press to an item under the finger.
   */
  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    // Posted on every touch, whatever the touch hits.
    BirdGame.getInstance().runOnUiThread(this.idleRunnable);
    
    Board.getInstance().tooltip.setTarget(null);
    
    // Screen to stage coordinates, so every hit test below uses stage space.
    screenToStageCoordinates(this.tempPoint.set(screenX, screenY));
    
    this.touchStartX = this.tempPoint.x;
    
    // Only the first of these applies: an open editor closes on a touch outside it, otherwise an
    // open bird panel hides, otherwise mode 4 plays the clean sound.
    if (EditorController.getInstance().active) {
      if (EditorController.getInstance().hitTest(this.tempPoint.x, this.tempPoint.y) == null) {
        EditorController.getInstance().close();
      }
    }
    else if (BirdDialog.getInstance().panelShown) {
      if (BirdDialog.getInstance().hitTest(this.tempPoint.x, this.tempPoint.y) == null)
      {
        BirdDialog.getInstance().hidePanel(true);
      }
    }
    else if (mode == 4) {
      SoundPlayer.getInstance().playSound(GameScreen.instance.cleanSound);
    }
    
    // The first item in list order under the finger gets the press. If an item is already held,
    // the press goes to that item and not to the new hit.
    for (int i = 0; i < this.critters.size(); i++) {
      DraggableActor hit = (DraggableActor)((DraggableActor)this.critters.get(i)).hitTest(this.tempPoint.x, this.tempPoint.y);
      if (hit != null) {
        if (this.draggedCritter == null) {
          this.draggedCritter = hit;
        }
        this.draggedCritter.onPress(this.tempPoint.x, this.tempPoint.y, pointer, button);
        break;
      }
    }
    // scene2d still gets the event, so HUD buttons and actor listeners work alongside the item
    // drag.
    return super.touchDown(screenX, screenY, pointer, button);
  }
  
  /**
   * Ends a gesture: removes the hand and clean cursors, releases any held item, unlocks scrolling
   * and takes the clean effect off GameScreen.
   */
  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    if (this.handActor != null) {
      this.handActor.remove();
      this.handActor = null;
    }
    if (this.cleanActor != null) {
      this.cleanActor.remove();
      this.cleanActor = null;
    }
    if (this.draggedCritter != null) {
      // The held item gets onRelease before the reference is dropped.
      this.draggedCritter.onRelease(screenX, screenY, pointer);
      this.draggedCritter = null;
    }
    
    // Cleared on every touchUp, so a lock lasts one gesture at most.
    this.scrollLocked = false;
    
    GameScreen.instance.removeEffect(this.cleanEffect);
    
    return super.touchUp(screenX, screenY, pointer, button);
  }
  
  /**
   * Forwards the drag to a held item, then in mode 1 moves the hand cursor and pets birds, and in
   * mode 4 moves the clean cursor and wipes dirt.
   */
  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    screenToStageCoordinates(this.tempPoint.set(screenX, screenY));
    if (this.draggedCritter != null) {
      this.draggedCritter.onDrag(this.tempPoint.x, this.tempPoint.y, pointer);
    }
    // Total offset since touchDown, not the step since the last event. More than 5 px counts as a
    // drag.
    this.dragDeltaX = (this.tempPoint.x - this.touchStartX);
    
    // Rectangle tests in stage coordinates against the buttons' own bounds. homeButton and
    // labButton are tested even while hidden or not on the HUD.
    boolean overShop = (this.tempPoint.x > this.shopButton.getX()) && (this.tempPoint.y > this.shopButton.getY()) && (this.tempPoint.x < this.shopButton.getX() + this.shopButton.getWidth()) && (this.tempPoint.y < this.shopButton.getY() + this.shopButton.getHeight());
    
    boolean overHome = (this.tempPoint.x > this.homeButton.getX()) && (this.tempPoint.y > this.homeButton.getY()) && (this.tempPoint.x < this.homeButton.getX() + this.homeButton.getWidth()) && (this.tempPoint.y < this.homeButton.getY() + this.homeButton.getHeight());
    
    boolean overCage = (this.tempPoint.x > this.cageButton.getX()) && (this.tempPoint.y > this.cageButton.getY()) && (this.tempPoint.x < this.cageButton.getX() + this.cageButton.getWidth()) && (this.tempPoint.y < this.cageButton.getY() + this.cageButton.getHeight());
    
    boolean overFriend = (this.tempPoint.x > this.friendButton.getX()) && (this.tempPoint.y > this.friendButton.getY()) && (this.tempPoint.x < this.friendButton.getX() + this.friendButton.getWidth()) && (this.tempPoint.y < this.friendButton.getY() + this.friendButton.getHeight());
    
    boolean overLab = (this.tempPoint.x > this.labButton.getX()) && (this.tempPoint.y > this.labButton.getY()) && (this.tempPoint.x < this.labButton.getX() + this.labButton.getWidth()) && (this.tempPoint.y < this.labButton.getY() + this.labButton.getHeight());
    
    if (mode == 1)
    {
      // Looked up by its name, so bubbleGroup is added to the stage only once.
      if (instance.getRoot().findActor(this.bubbleGroup.getName()) == null) {
        instance.addActor(this.bubbleGroup);
      }
      // Over any HUD button the hand cursor is removed; elsewhere it is created or moved.
      if ((!overShop) && (!overHome) && (!overCage) && (!overFriend) && (!overLab))
      {
        if (Math.abs(this.dragDeltaX) > 5.0F) {
          // Made off-screen at (-100, -100) on the first qualifying move. Later moves put its
          // right edge at the finger.
          if (this.handActor == null) {
            this.handActor = new FrameAnimation(this.atlas.findRegions("handActor"));
            this.handActor.play();
            this.handActor.setX(-100.0F);
            this.handActor.setY(-100.0F);
            this.handActor.setScaleX(1.4F);
            this.handActor.setScaleY(1.4F);
            addActor(this.handActor);
          } else {
            this.handActor.setX(this.tempPoint.x - this.handActor.getWidth());
            this.handActor.setY(this.tempPoint.y);
          }
        }
      } else if (this.handActor != null) {
        this.handActor.remove();
        this.handActor = null;
      }
      
      if (Math.abs(this.dragDeltaX) > 5.0F)
      {
        // The first ready bird under the finger gets action 6 once and is marked not ready.
        for (int i = 0; i < this.birds.size(); i++) {
          BotActor hit = (BotActor)((BotActor)this.birds.get(i)).hitTest(this.tempPoint.x, this.tempPoint.y);
          if ((hit != null) && (hit.isReady()))
          {
            hit.setTimestamp(System.currentTimeMillis());
            if ((hit.currentCommand.action != 6) && (hit.isReady())) {
              hit.scheduleAction(6);
              hit.setReady(false);
            }
            
            // Returning true skips super.touchDragged for this move.
            return true;
          }
        }
      }
    }
    
    // Also runs after the mode 1 block, although a single mode value only matches one of them.
    if (mode == 4) {
      if ((!overShop) && (!overHome) && (!overCage) && (!overFriend) && (!overLab))
      {
        if (this.cleanActor == null) {
          this.cleanActor = new FrameAnimation(this.atlas.findRegions("cleanActor"));
          this.cleanActor.play();
          this.cleanActor.setTouchable(Touchable.disabled);
          this.cleanActor.setScaleX(1.4F);
          this.cleanActor.setScaleY(1.4F);
          this.cleanActor.setX(-100.0F);
          this.cleanActor.setY(-100.0F);
          addActor(this.cleanActor);
        } else {
          // Later moves keep the cursor 50 px left of and below the finger.
          this.cleanActor.setX(this.tempPoint.x - this.cleanActor.getWidth() - 50.0F);
          this.cleanActor.setY(this.tempPoint.y - 50.0F);
        }
        
        // The effect follows the finger and is added to GameScreen on each move.
        this.cleanEffect.setPosition(this.tempPoint.x, this.tempPoint.y);
        GameScreen.instance.addEffect(this.cleanEffect);
        
        // Every dirt image under the finger starts fading, not just the first.
        if (this.dirtList != null) {
          for (int i = 0; i < this.dirtList.size(); i++) {
            ClickableImage hit = ((ClickableImage)this.dirtList.get(i)).hitTest(this.tempPoint.x, this.tempPoint.y);
            if (hit != null) {
              hit.fadeOut();
            }
          }
        }
      } else if (this.cleanActor != null) {
        this.cleanActor.remove();
        this.cleanActor = null;
      }
    }
    
    return super.touchDragged(screenX, screenY, pointer);
  }
  
  /**
   * One web and 50 dirt images, 51 entries in all, each added to overlayGroup.
   */
  public void addDirt() {
    this.dirtList = new ArrayList(25);
    TextureAtlas.AtlasRegion webRegion = this.atlas.findRegion("dirtweb");
    TextureAtlas.AtlasRegion dirtRegion1 = this.atlas.findRegion("dirt1");
    TextureAtlas.AtlasRegion dirtRegion2 = this.atlas.findRegion("dirt2");
    
    ClickableImage web = new ClickableImage(webRegion);
    web.setX(0.0F);
    // The web is placed at the top-left, with its top at the stage height.
    web.setY(getHeight() - web.getHeight());
    this.overlayGroup.addActor(web);
    this.dirtList.add(web);
    
    // Each piece is dirt1 or dirt2 at even odds, at least 50 px from the left and bottom and 30 px
    // from the right (screenSize[1]) and top.
    for (int i = 0; i < 50; i++) {
      ClickableImage dirt = new ClickableImage(MathUtils.random(0, 1) == 0 ? dirtRegion1 : dirtRegion2);
      dirt.setX(MathUtils.random(50.0F, GameMode.screenSize[1] - dirt.getWidth() - 30.0F));
      dirt.setY(MathUtils.random(50.0F, getHeight() - dirt.getHeight() - 30.0F));
      this.overlayGroup.addActor(dirt);
      this.dirtList.add(dirt);
    }
  }
  
  /**
   * Removes one piece from the list; the actor is taken off overlayGroup only when the rest are
   * cleared.
   */
  public void removeDirt(ClickableImage dirt) {
    if (this.dirtList != null) {
      this.dirtList.remove(dirt);
      // Example: out of 51 pieces, the 46th removal leaves 5. The rest are cleared, a reward of 10
      // is applied, the cage is marked clean and CageCleanedTask gets the cage id in a Bundle.
      if (this.dirtList.size() <= 5) {
        clearDirt();
        RewardTracker.getInstance().applyRewardHere(10, true);
        this.dirtList = null;
        Bundle bundle = new Bundle();
        bundle.putString("user.cage.id", this.currentCage.id);
        this.currentCage.dirty = false;
        BirdGame.getInstance().runOnUiThread(new CageCleanedTask(this, bundle));
      }
    }
  }
  
  /**
   * Takes every remaining piece off overlayGroup and empties the list, which stays in place.
   */
  public void clearDirt() {
    if (this.dirtList != null) {
      while (this.dirtList.size() > 0) {
        this.overlayGroup.removeActor((Actor)this.dirtList.remove(0));
      }
    }
  }
  
  /**
   * Everything runs in one outer try: an exception at any step is printed, and the remaining
   * steps, including super.dispose, are skipped.
   */
  @Override
  public void dispose() {
    try {
      if (this.overlay != null) {
        this.overlay.clear();
      }
      GameSettings.getInstance().setSaveListener((SaveListener)null);
      // The background has its own try, so a missing background texture does not stop the rest.
      try {
        ((TextureRegionDrawable)this.backgroundImage.getDrawable()).getRegion().getTexture().dispose();
        this.backgroundImage = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      // Removes the four timers the constructor added, plus RobotConversation's timer.
      BirdGame.getInstance().removeUpdateable(this.positionTimer);
      BirdGame.getInstance().removeUpdateable(this.cageRefreshTimer);
      BirdGame.getInstance().removeUpdateable(this.idleCheckTimer);
      BirdGame.getInstance().removeUpdateable(this.periodicSyncTimer);
      BirdGame.getInstance().removeUpdateable(RobotConversation.getInstance().timer);
      
      this.atlas.dispose();
      this.bubbleAtlas.dispose();
      this.mySkin.dispose();
      this.uiSkin.dispose();
      this.impressFont.dispose();
      this.cooperFont.dispose();
      this.lateFont.dispose();
      this.bubbleFont.dispose();
      if (this.fallbackFont != null) this.fallbackFont.dispose();
      this.cleanEffect.dispose();
      if (this.maleFemaleEffect != null) this.maleFemaleEffect.dispose();
      
      // Input stops reaching this stage before dialogs and bots are released.
      Gdx.input.setInputProcessor(null);
      if (BirdDialog.isCreated()) BirdDialog.getInstance().dispose();
      EditorController.getInstance().dispose();
      for (BotActor bot : (ArrayList<BotActor>) this.birds) {
        bot.release();
      }
      Board.getInstance().clear();
      
      // Stage's own dispose comes last, after every resource above.
      super.dispose();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Gives each kind of item its guide lines through setIndicators. Kind 4 picks its pair by flip,
   * the same pairs positionCritter sets when the item flips.
   */
  private void assignCritterTextures(DraggableActor critter) {
    if (critter.data.kind == 3) {
      critter.setIndicators(this.lineMidTop, this.lineFarRight, this.lineBottom, this.lineRight);
    } else if (critter.data.kind == 1) {
      critter.setIndicators(null, null, this.lineRight, this.lineLeft);
    } else if (critter.data.kind == 4) {
      if (critter.isFlipped()) {
        critter.setIndicators(this.lineFarRight, this.lineMidBottom, null, null);
      } else {
        critter.setIndicators(this.lineFarLeft, this.lineMidTop, null, null);
      }
    }
    else if (critter.data.kind == 2) {
      critter.setIndicators(null, null, this.lineTop, this.lineBottom);
    }
  }
  
  /**
   * Eight copies of the "boundsline" region in overlayGroup, all with alpha 0. Horizontal lines
   * get a width and vertical lines a height, both taken from the zone points as they stand now.
   */
  public void addBoundLines()
  {
    TextureAtlas.AtlasRegion region = this.atlas.findRegion("boundsline");
    
    this.lineLeft = new Image(region);
    this.lineLeft.setX(this.lowerLeft.x);
    this.lineLeft.setY(this.lowerLeft.y);
    this.lineLeft.setWidth(this.bottomRight.x - this.lowerLeft.x);
    
    this.overlayGroup.addActor(this.lineLeft);
    this.lineLeft.getColor().a = 0.0F;
    
    this.lineRight = new Image(region);
    this.lineRight.setX(this.bottomLeftTarget.x);
    this.lineRight.setY(this.bottomLeftTarget.y);
    this.lineRight.setWidth(this.bottomRightTarget.x - this.bottomLeftTarget.x);
    
    this.overlayGroup.addActor(this.lineRight);
    this.lineRight.getColor().a = 0.0F;
    
    this.lineTop = new Image(region);
    this.lineTop.setX(this.topLeftCorner.x);
    this.lineTop.setY(this.topLeftCorner.y);
    this.lineTop.setWidth(this.topRightCorner.x - this.topLeftCorner.x);
    
    this.overlayGroup.addActor(this.lineTop);
    this.lineTop.getColor().a = 0.0F;
    
    this.lineBottom = new Image(region);
    this.lineBottom.setX(this.innerLeft.x);
    this.lineBottom.setY(this.innerLeft.y);
    this.lineBottom.setWidth(this.innerRight.x - this.innerLeft.x);
    
    this.overlayGroup.addActor(this.lineBottom);
    this.lineBottom.getColor().a = 0.0F;
    
    this.lineFarLeft = new Image(region);
    this.lineFarLeft.setX(this.lowerLeft.x);
    this.lineFarLeft.setY(this.lowerLeft.y);
    this.lineFarLeft.setHeight(this.topLeftCorner.y - this.lowerLeft.y);
    
    this.overlayGroup.addActor(this.lineFarLeft);
    this.lineFarLeft.getColor().a = 0.0F;
    
    this.lineMidTop = new Image(region);
    this.lineMidTop.setX(this.bottomLeftTarget.x);
    this.lineMidTop.setY(this.bottomLeftTarget.y);
    this.lineMidTop.setHeight(this.innerLeft.y - this.bottomLeftTarget.y);
    
    this.overlayGroup.addActor(this.lineMidTop);
    this.lineMidTop.getColor().a = 0.0F;
    
    this.lineMidBottom = new Image(region);
    this.lineMidBottom.setX(this.bottomRight.x);
    this.lineMidBottom.setY(this.bottomRight.y);
    this.lineMidBottom.setHeight(this.topRightCorner.y - this.bottomRight.y);
    
    this.overlayGroup.addActor(this.lineMidBottom);
    this.lineMidBottom.getColor().a = 0.0F;
    
    this.lineFarRight = new Image(region);
    this.lineFarRight.setX(this.bottomRightTarget.x);
    this.lineFarRight.setY(this.bottomRightTarget.y);
    this.lineFarRight.setHeight(this.innerRight.y - this.bottomRightTarget.y);
    
    this.overlayGroup.addActor(this.lineFarRight);
    this.lineFarRight.getColor().a = 0.0F;
  }
  
  /**
   * Sends the changes since the last baseline and returns early when there are none.
   */
  public void syncCage() {
    JSONArray giftIds = null;
    AppLogger.info("callSyncCage");
    try {
      JSONArray changedItems = null;
      for (int i = 0; i < this.critters.size(); i++) {
        JSONObject entry = new JSONObject();
        CageSpriteInfo info = ((DraggableActor)this.critters.get(i)).data;
        
        // Only syncable items with a baseline entry are compared.
        if (info.syncable) {
          CageSpriteInfo saved = findCritterDataById(info.id);
          
          // An item's value must move by more than 5: 40 to 45 is not sent, 40 to 45.5 is.
          if ((saved != null) && (Math.abs(saved.value - info.value) > 5.0F))
          {
            entry.put("user_item_id", saved.id);
            entry.put("value", info.value);
            
            if (changedItems == null)
              changedItems = new JSONArray();
            changedItems.put(entry);
          }
        }
      }
      
      JSONArray changedBirds = null;
      for (int i = 0; i < this.birds.size(); i++) {
        JSONObject entry = new JSONObject();
        Bird bird = ((BotActor)this.birds.get(i)).botData;
        
        // Birds without a baseline entry are skipped.
        Bird saved = findBirdDataById(bird.id);
        
        // A bird is sent when canBreed or age differs, or when happiness, fullness or food moved
        // by 5 or more: happiness 50 to 54 is not sent, 50 to 55 is.
        if ((saved != null) && ((saved == null) || (saved.canBreed != bird.canBreed) || (!(Math.abs(saved.happiness - bird.happiness) < 5.0F)) || (!(Math.abs(saved.fullness - bird.fullness) < 5.0F)) || (bird.age != saved.age) || (!(Math.abs(saved.food - bird.food) < 5.0F))))
        {
          entry.put("user_parrot_id", bird.id);
          entry.put("happiness", bird.happiness);
          entry.put("hunger", bird.fullness);
          entry.put("value", bird.food);
          entry.put("stage", bird.getStage());
          entry.put("can_breed", bird.canBreed ? 1 : 0);
          if (changedBirds == null) {
            changedBirds = new JSONArray();
          }
          changedBirds.put(entry);
        }
      }
      if (changedBirds != null) {
        AppLogger.debug("GameStage", changedBirds.toString());
      }
      // Gifts with status 0 are collected from every list in the sparse array.
      if (GameContext.getInstance().user.gifts != null) {
        SparseArray gifts = GameContext.getInstance().user.gifts;
        
        for (int i = 0; i < gifts.size(); i++)
        {
          ArrayList list = (ArrayList)gifts.get(gifts.keyAt(i));
          
          for (int j = 0; j < list.size(); j++) {
            if (((Gift)list.get(j)).status == 0)
            {
              if (giftIds == null)
                giftIds = new JSONArray();
              giftIds.put(((Gift)list.get(j)).id);
            }
          }
        }
      }
      
      // Returns early when nothing changed, no gems, energy or coins are pending and no gift is
      // waiting.
      if ((changedItems == null) && (changedBirds == null) && (RewardTracker.getInstance().gems == 0) && (RewardTracker.getInstance().energy == 0) && (RewardTracker.getInstance().coins == 0) && (giftIds == null))
      {
        return;
      }
      // The pending reward totals are passed by value, so clearing them below does not change what
      // was sent.
      Analytics.sendCageSync(RewardTracker.getInstance().gems, RewardTracker.getInstance().coins, RewardTracker.getInstance().energy, changedItems, changedBirds, giftIds, new SyncCageListener(this));
      
      // The baseline is rebuilt right after sending, not when the response arrives, so the next
      // sync measures from these values.
      rebuildPetLists();
      RewardTracker.getInstance().gems = 0;
      RewardTracker.getInstance().coins = 0;
      RewardTracker.getInstance().energy = 0;
    } catch (JSONException e) { e.printStackTrace();
    }
  }
  
  /**
   * Linear search of the item baselines by id; null when there is no entry.
   */
  public CageSpriteInfo findCritterDataById(String id) {
    for (int i = 0; i < this.critterData.size(); i++) {
      CageSpriteInfo info = (CageSpriteInfo)this.critterData.get(i);
      if (info.id.equals(id)) {
        return info;
      }
    }
    
    return null;
  }
  
  /**
   * Linear search of the bird baselines by id; null when there is no entry.
   */
  public Bird findBirdDataById(String id) {
    for (int i = 0; i < this.birdData.size(); i++) {
      Bird bird = (Bird)this.birdData.get(i);
      if (bird.id.equals(id)) {
        return bird;
      }
    }
    
    return null;
  }
  
  /**
   * Replaces both baselines with copies of the live data: every bird, and only the syncable items.
   */
  public void rebuildPetLists() {
    int index = 0;
    this.birdData.clear();
    this.critterData.clear();
    
    for (int i = 0; i < this.birds.size(); i++) {
      this.birdData.add(((BotActor)this.birds.get(i)).botData.copy());
    }
    
    for (; index < this.critters.size(); index++) {
      CageSpriteInfo info = ((DraggableActor)this.critters.get(index)).data;
      if (info.syncable) {
        this.critterData.add(info.copy());
      }
    }
  }
  
  /**
   * Quality 2 gives nearest filtering and 1 gives linear, on impressFont and cooperFont. Any value
   * is saved, even one that changes nothing.
   */
  public void setFontQuality(int quality) {
    if (quality == 2) {
      this.impressFont.getRegion().getTexture().bind();
      this.impressFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
      this.cooperFont.getRegion().getTexture().bind();
      this.cooperFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
    } else if (quality == 1) {
      this.impressFont.getRegion().getTexture().bind();
      this.impressFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      this.cooperFont.getRegion().getTexture().bind();
      this.cooperFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
    Preferences.getInstance().setTxtQuality(quality);
  }
  
  /**
   * Saves the value first, then applies filters to every item, every bird and, through
   * setFontQuality, the fonts. 1 is linear, 2 nearest; other values pass null filters to
   * setTextureFilter.
   */
  public void setImageQuality(int quality) {
    int index = 0;
    Preferences.getInstance().setImgQuality(quality);
    Texture.TextureFilter minFilter;
    Texture.TextureFilter magFilter;
    if (quality == 1) {
      AppLogger.info("imgQuality == QUALITY_HIGH");
      minFilter = Texture.TextureFilter.Linear;
      magFilter = Texture.TextureFilter.Linear;
    } else if (quality == 2) {
      AppLogger.info("imgQuality == QUALITY_LOW");
      minFilter = Texture.TextureFilter.Nearest;
      magFilter = Texture.TextureFilter.Nearest;
    } else {
      magFilter = null;
      minFilter = null;
    }
    for (int i = 0; i < this.critters.size(); i++) {
      ((DraggableActor)this.critters.get(i)).setTextureFilter(minFilter, magFilter);
    }
    for (; index < this.birds.size(); index++) {
      ((BotActor)this.birds.get(index)).setTextureFilter(minFilter, magFilter);
    }
    setFontQuality(quality);
  }
  
  /**
   * Both characters prepare and begin speech before the breeding animation gets them and starts.
   */
  public void startBreeding(SpeechActor first, SpeechActor second) {
    first.prepareSpeech();
    second.prepareSpeech();
    first.beginSpeech();
    second.beginSpeech();
    this.breeding.setCharacters(first, second);
    this.breeding.start();
  }
  
  /**
   * Sets cageRefreshTimer's time to its own interval.
   */
  public void showPetHint() {
    this.cageRefreshTimer.setTime(this.cageRefreshTimer.interval);
  }
  
  /**
   * One growth step for each bird: non-adults count down toward their next age, and adults that
   * cannot breed count down their breed cooldown.
   */
  public void updateBirds() {
    // A copy, because a bird growing out of age 1 is replaced by a new actor at the list's end.
    for (Object each : new ArrayList(this.birds)) {
      BotActor bot = (BotActor)each;
      Bird bird = bot.botData;
      
      // A non-adult loses one from ageCountdown per call. At 0 it moves to the next age, 1 to 2 or
      // 2 to 3.
      if (bird.age != 3) {
        bird.ageCountdown -= 1;
        if (bird.ageCountdown <= 0) {
          bird.ageCountdown = 0;
          if (changeBirdAge(bot, bird.age == 1 ? 2 : 3)) {
            // Read again by id, because growing from age 1 replaces the actor and its data object.
            bird = findBirdById(bird.id).botData;
          } else {
            bird.age = (bird.age == 1 ? 2 : 3);
            if (bird.age == 3) {
              bird.canBreed = true;
            } else {
              bird.ageCountdown = ((int)bird.growTime);
            }
          }
        }
      }
      
      // Each call takes 1000 off breedCooldown, so a cooldown of 5000 needs five calls before
      // canBreed is set.
      if ((!bird.canBreed) && (bird.age == 3)) {
        bird.breedCooldown -= 1000L;
        if (bird.breedCooldown <= 0L) {
          bird.canBreed = true;
        }
      }
    }
  }
  
  /**
   * libGDX's default BitmapFont. dispose frees it when it is set.
   */
  public void createBoldFont() {
    this.fallbackFont = new BitmapFont();
  }
  
  /**
   * Must run after impressFont exists, which is why buildHud calls it after loading the fonts.
   * lateFont and bubbleFont are both libGDX's default font, freed in dispose.
   */
  public void loadFonts() {
    this.impressFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.lateFont = new BitmapFont();
    this.bubbleFont = new BitmapFont();
  }
  
  /**
   * Reads the image AdBitmapLoader found in the external ad cache under the ad's cacheName.
   * Texture creation fails if the file is missing. The button is placed 10 px plus its own
   * height below the goal button's spot.
   */
  public void loadAdImage(final AdData adData) {
    String path = "/Android/data/com.example.game/.cache/.adcache/" + adData.cacheName;
    TextureRegion region = new TextureRegion(new Texture(Gdx.files.external(path)));
    region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    
    this.adButton = new BasketButton2(region);
    ActorUtils.placeFromRegionOffset(this.adButton, this.atlas.findRegion("goalBtn"), 0.0F, -(10.0F + this.adButton.getHeight()));
    this.adButton.clickListener = new AdButtonListener(this, adData);
    // Added to hudGroup, so it scales and moves with the HUD.
    this.hudGroup.addActor(this.adButton);
  }
  
  /**
   * Adds a puppy button with an animated icon over it. Button and icon share one PuppyAction, so a
   * tap on either leads to the same action.
   */
  public void addPuppyButton(TextureAtlas puppyAtlas)
  {
    TextureAtlas.AtlasRegion region = this.atlas.findRegion("puppyBtn");
    this.puppyButton = new BasketButton2(region);
    FrameAnimation iconAnimation = new FrameAnimation(puppyAtlas.findRegions("icon"));
    // The listener is set on the last frame index (frameCount() - 1), so the callback comes at the
    // end of each pass through the frames.
    iconAnimation.registerListener(new ActionButton(iconAnimation.frameCount() - 1, "", new PuppyFrameCallback(this)));
    iconAnimation.play();
    iconAnimation.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    ActorUtils.placeFromRegion(iconAnimation, this.atlas.findRegion("puppyBtn"), 0.0F);
    ActorUtils.placeFromRegion(this.puppyButton, this.atlas.findRegion("puppyBtn"), 0.0F);
    // The icon's x is the button's x, less the first frame's atlas offsetX, plus half the button
    // width, minus 10. It is then moved 20 px down.
    iconAnimation.setX(this.puppyButton.getX() - ((TextureAtlas.AtlasRegion)puppyAtlas.findRegions("icon").get(0)).offsetX + this.puppyButton.getWidth() / 2.0F - 10.0F);
    iconAnimation.translate(0.0F, -20.0F);
    iconAnimation.setDrawMode(FrameAnimation.NO_FRAME);
    // The icon is drawn at 0.6 scale on the first of ActionListener.RESOLUTIONS and at 0.8 on the
    // second; other sizes keep 1.
    if (GameMode.screenSize[0] == ActionListener.RESOLUTIONS[0][0]) {
      iconAnimation.setScaleX(0.6F);
      iconAnimation.setScaleY(0.6F);
    } else if (GameMode.screenSize[0] == ActionListener.RESOLUTIONS[1][0]) {
      iconAnimation.setScaleX(0.8F);
      iconAnimation.setScaleY(0.8F);
    }
    this.hudGroup.addActor(this.puppyButton);
    this.hudGroup.addActor(iconAnimation);
    PuppyAction puppyAction = new PuppyAction(this);
    this.puppyButton.clickListener = new PuppyButtonListener(this, puppyAction);
    iconAnimation.addListener(new PuppyIconListener(this, puppyAction));
  }
}
