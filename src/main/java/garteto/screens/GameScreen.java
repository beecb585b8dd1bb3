/*
 * Shows one cage as a libGDX screen. show() builds the GameStage, caches shared texture regions
 * and sounds, and calls fillCage, which sends the current cage through openLevel. openLevelWith
 * either queues a task on the game thread or first requests the cage data from Analytics.
 * loadLevel, which tasks in this package call, clears the stage and rebuilds the pack atlases,
 * items, an optional chest, the theme and the birds. Pack atlases are shared across cages by
 * packId, while bird atlases and cached assets are dropped on every level change. render draws the
 * stage and then any registered particle effects.
 */
package garteto.screens;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.TaldetorApplication;
import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import garteto.actors.ActorFactory;
import garteto.util.ActorUtils;
import garteto.actors.BasketWidget;
import garteto.actors.DanceRobot;
import garteto.actors.EggBreathWidget;
import garteto.actors.FeedingActor;
import garteto.actors.FloatingLabel;
import garteto.actors.PlayerUnit;
import garteto.actors.ProductIcon;
import garteto.actors.SpeechActor;
import garteto.api.Analytics;
import garteto.assets.AssetLoader;
import garteto.assets.CachedAsset;
import garteto.birdgame.AtlasInfo;
import garteto.birdgame.Bird;
import garteto.birdgame.CageData;
import garteto.birdgame.CageSpriteInfo;
import garteto.birdgame.ItemsData;
import garteto.birdgame.Player;
import garteto.cache.FileCache;
import garteto.database.AppConstants;
import garteto.ui.BirdDialog;
import garteto.ui.ConfirmDialog;
import garteto.game.CageLoader;
import garteto.game.GameContext;
import garteto.game.MovableBg;
import garteto.game.Preferences;
import garteto.game2.GameStage;
import garteto.network.NetworkState;
import garteto.util.ActionListener;
import garteto.util.GameMode;
import garteto.util.Toaster;
import garteto.util.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScreen implements Screen, ActionListener {
    /**
     * Set by every constructor call, so it refers to the most recently constructed screen.
     */
    public static GameScreen instance;
    /**
     * Static, so it is shared by every screen. fillCage clears it at the end of its first run, so
     * its one-time startup work happens once. openLevelWith skips hideCage while it is still true.
     */
    private static boolean firstTime = true;
    public Sound chktzSound;
    public Sound clickSound;
    public Sound coinSound;
    public Sound cleanSound;
    private ItemsData config;
    public TextureRegion eggDialogueRegion;
    public Sound extraSound;
    public TextureRegion happySmileRegion;
    public TextureRegion hungerBubbleRegion;
    public boolean loading;
    public Music music;

    public TextureRegion bubbleTextureRegion;
    public TextureRegion repairBubbleRegion;
    public TextureRegion shiningStarRegion;
    public TextureRegion sadBubbleRegion;

    public SpeechActor currentBird;
    /**
     * Refilled by loadLevel with the regions "nota1", "nota2" and "nota3", in that order.
     */
    public ArrayList noteRegions;
    ArrayList<Runnable> pendingItems;
    /**
     * The three tasks are created once in the constructor and reused. openLevelWith sets their
     * cage field before it queues them. ErrorRetryTask and ItemLoadTask call runPending on
     * refreshTask after a reload.
     */
    CageFinishTask refreshTask;
    LoadCageTask birdTask;
    LoadFriendCageRunnable levelTask;
    /**
     * Particle effects drawn on top of the stage every frame. addEffect keeps this list free of
     * duplicates.
     */
    private ArrayList effects;
    GameStage stage;

    /**
     * packAtlases is keyed by packId and survives disposeAtlases, so atlases carry over between
     * cages until dispose. birdAtlases is keyed by bird colors and emptied on each level change.
     * assetCache is keyed by path plus the loader's string form.
     */
    public HashMap packAtlases;
    public HashMap birdAtlases;
    public HashMap assetCache;

    /**
     * The contains check uses equals, so adding an effect twice still draws it only once per
     * frame.
     */
    public void addEffect(ParticleEffect effect) {
        if (!effects.contains(effect)) effects.add(effect);
    }

    /**
     * Does nothing when the effect is not registered.
     */
    public void removeEffect(ParticleEffect p) {
        if (effects.contains(p)) effects.remove(p);
    }

    /**
     * Returns true once the saved reward cursor reaches the number of shelf special rewards. For
     * example, a cursor of 3 with 3 rewards gives true, and a cursor of 2 gives false. show() uses
     * this to hold back the popup once everything is collected.
     */
    public boolean isAllCollected()
    {
        if(Preferences.getInstance().getSpecialCollectionRewardCursor() < GameContext.getInstance().state.shelf.specialRewards.size())
        {
            return false;
        }
        return true;
    }

    /**
     * Only the fromCache flag of the given cage is set here. openLevel(null, null) then loads
     * whatever GameContext reports as the current cage. On the first call it also starts tracking,
     * saves the context and posts the startup dialogs.
     */
    public void fillCage(CageData cage, boolean fromCache) {
        AppLogger.info("fillCageFirstTime");

        Preferences.getInstance().setBirdlandUserId(GameContext.getInstance().profile.config.defaultCageId);
        stage.config = BirdGame.getInstance().itemsData;
        cage.fromCache = fromCache;
        // With no player and no cage id, openLevelWith takes its last branch and queues birdTask
        // for the current cage. firstTime is still true here, so no cage is hidden first.
        openLevel(null, null);

        if (firstTime) {
            Tracker.start();

            if(GameContext.demoMode && GameContext.getInstance().profile.config.demoHjDialog)
            {
                BirdGame.getInstance().runOnUiThread(new ShowPopupRunnable(this));
            }

            if(!GameContext.demoMode)
            {
                try {
                    // This needs three things: it is not the first launch, the wallpaper count is
                    // 0 or 1, and the network is connected. Any exception in this block is ignored
                    // so that the save below still runs.
                    if (!AppConstants.getInstance().isFirstLaunch() && Preferences.getInstance().getWallpaperShowCount() < 2
                            && NetworkState.isConnected(BirdGame.getInstance().mainActivity)) {
                        BirdGame.getInstance().saveCageData();
                        GameStage.instance.createBoldFont();}
                }catch (Exception e){}

                GameContext.getInstance().save();

            }
            // Dialog work is posted to the activity's UI thread rather than run here.
            BirdGame.getInstance().mainActivity.runOnUiThread(new ShowDialogIfAllowedRunnable(this));
            if(!GameContext.demoMode && GameContext.getInstance().profile.config.showCageClose){
                    BirdGame.getInstance().mainActivity.runOnUiThread(new CageCloseRunnable(this));
            }
        }

        // From now on, calls only set the stage config, mark the cage and open the level.
        firstTime = false;
    }

    /**
     * The stage is not created here. show() builds it, so methods that touch stage need show() to
     * have run first. loading starts true and only a complete loadLevel clears it.
     */
    public GameScreen() {
        this.packAtlases = new HashMap();
        this.birdAtlases = new HashMap();
        this.effects = new ArrayList();
        this.assetCache = new HashMap();
        this.currentBird = null;
        this.noteRegions = new ArrayList();
        this.loading = true;
        this.pendingItems = new ArrayList();
        this.refreshTask = new CageFinishTask(this);
        this.birdTask = new LoadCageTask(this);
        this.levelTask = new LoadFriendCageRunnable(this);
        instance = this;

    }

    /**
     * Tears down the current scene before building the new one, in this order: basket buttons,
     * panel, bird atlases, stage, background. It then selects the cage and adds atlases, items,
     * chest, theme and birds. An early return leaves loading true and skips onCageLoaded, showCage
     * and hideProgress.
     */
    public void loadLevel(CageData cage, boolean isNewCage) {
        // Each basket's button is removed from its parent before the stage is cleared below.
        for (int i = 0; i < GameStage.instance.critters.size(); i++) {
            if (GameStage.instance.critters.get(i) instanceof BasketWidget) {
                BasketWidget basket = (BasketWidget) GameStage.instance.critters.get(i);
                if (basket.basketButton != null) {
                    basket.basketButton.remove();
                }
            }
        }
        loading = true;
        BirdDialog.getInstance().hidePanel(false);
        Iterator iter;
        // This frees only the bird atlases and asset cache. Pack atlases stay loaded and are
        // reused by packId.
        disposeAtlases();
        stage.clearAll();
        MovableBg.getInstance().reset();
        // In mode 1 the cage is looked up with findCage instead of selectCage. That mode also
        // posts ApplyCageRunnable once loading succeeds.
        if (GameMode.mode == 1) {
            GameContext.getInstance().profile.findCage(cage.id);
        } else {
            GameContext.getInstance().profile.selectCage(cage.id);
        }
        AtlasInfo atlasInfo;
        TextureAtlas atlas;
        iter = cage.atlasInfos.values().iterator();
        while (iter.hasNext()) {
            atlasInfo = (AtlasInfo) iter.next();
            // A packId already loaded, by this cage or an earlier one, is skipped.
            if (!packAtlases.containsKey(atlasInfo.packId)) {
                // Embedded packs load from internal files at GameMode.basePath + folder + "/pack".
                // Others load from the external cache folder of the same name.
                if (atlasInfo.fromEmbed) {
                    AppLogger.info("path: " + GameMode.basePath + atlasInfo.folder + "/pack");
                    atlas = new TextureAtlas(Gdx.files.internal(GameMode.basePath + atlasInfo.folder + "/pack"));
                } else {
                    try {
                        atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.bobots/.cache/" + atlasInfo.folder + "/pack"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileCache.delete(new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.bobots/.cache/" + atlasInfo.folder));
                        BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(e), true);
                        return;
                    }
                }
                packAtlases.put(atlasInfo.packId, atlas);
            }
        }

        stage.setCage(cage);

        CageSpriteInfo info;
        // Each item gets the pack atlas for its packId. An IndexOutOfBoundsException skips only
        // that item, after the items cache folder is deleted and the error is shown. The remaining
        // items are still added.
        for (Iterator iterator = cage.items.iterator(); iterator.hasNext(); ) {
            info = (CageSpriteInfo) iterator.next();
            AppLogger.info("item id: " + info.itemId + " packId: " + info.packId);
            try {
                stage.addCritterFromInfo(info, (TextureAtlas) packAtlases.get(info.packId));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(e), true);
                FileCache.delete(new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.bobots/.cache/" + "items"));
                AppLogger.error("item id: " + info.itemId + " packId: " + info.packId);
            }
        }
        // A chest actor is added only to a cage of type 0 that has no chest. It is placed at stage
        // width minus 100 and stage height plus 30, and isNewCage is passed through.
        if (cage.cageType == 0 && !cage.hasChest) {
            Array playerUnits = stage.atlas.findRegions("chest");
            PlayerUnit unit = ActorFactory.createEmptyActor(playerUnits, stage.getWidth() - 100, stage.getHeight() + 30, isNewCage);
            stage.addCritter(unit);
        }
        stage.refreshCritters();
        // This reads the theme still on the stage from the previous cage, or an empty string when
        // there is none, before the new theme is set.
        String themeName = stage.theme == null ? "" : stage.theme.themeId;
        stage.setThemeTexture(cage.themeFile, cage.themeEmbedded, themeName, cage.themeId);
        bubbleTextureRegion = stage.bubbleAtlas.findRegion("bubbleTexture");
        // Cleared first so that repeated loads keep exactly three note regions, with nota1 at
        // index 0.
        noteRegions.clear();
        for (int i = 1; i <= 3; ++i) {
            noteRegions.add(stage.atlas.findRegion("nota" + i));
        }
        Bird currentBird;
        Iterator iterator2 = cage.birds.iterator();
        // a bird that fails to load aborts the rest of the cage setup
        while (iterator2.hasNext()) {
            currentBird = (Bird) iterator2.next();
            // Stopping here leaves loading true and keeps the progress indicator up.
            if (addBird(currentBird)) continue;
            return;
        }

        // This is reached only when every bird was added.
        loading = false;
        if (GameMode.mode == 1) {
            BirdGame.getInstance().runOnUiThread(new ApplyCageRunnable(this, cage));
        }
        GameStage.instance.onCageLoaded();
        stage.showCage();

        // The restore dialog is offered as long as this preference flag is false.
        if (!Preferences.getInstance().isShowGooglePlusRestoreDialog()) {
            BirdGame.getInstance().mainActivity.showRestoreDialog();
        }

        // Shown only after at least 5 visits, while the activity is active and plusClient is not
        // connected.
        if (!Preferences.getInstance().isShowGooglePlusConnectDialog() && GameContext.getInstance().profile.visits >= 5 && BirdGame.getInstance().mainActivity.active && !BirdGame.getInstance().mainActivity.plusClient.isConnected()) {
            BirdGame.getInstance().runOnUiThread(new ShowGooglePlusConnectRunnable(this));
        }
        BirdGame.getInstance().mainActivity.hideProgress();
    }

    /**
     * Stores the player on refreshTask and passes refreshTask on to openLevelWith.
     */
    public void openLevel(Player person, String cageId) {
        this.refreshTask.setCageInfo(person);
        this.openLevelWith(person, cageId, this.refreshTask);
    }

    /**
     * There are three cases. For another user's player, the cage is requested from Analytics when
     * the player has no cage list or the cage has no data; otherwise levelTask is queued. For a
     * different own cage, birdTask is queued if the cage has data, or the cage is requested first.
     * In any other case, including null for both arguments, the current cage is reloaded through
     * birdTask.
     */
    public void openLevelWith(Player person, String cageId, CageTaskInterface task) {
        BirdDialog.getInstance().hidePanel(false);
        if (!firstTime) {
            GameStage.instance.hideCage();
        }
        CageData cageData;
        // A player whose uid matches the current user falls through to the cage-id branches.
        if (person != null && !person.uid.equals(GameContext.getInstance().profile.currentUserId)) {
            GameContext.getInstance().profile.currentPlayer = person;
            if (person.cageList == null) {
                BirdGame.getInstance().mainActivity.showProgress("");
                Analytics.request(person.uid, cageId, new CageInfoCallback(this, person, cageId));
            } else {
                levelTask.cage = person.findCage(cageId);
                if (levelTask.cage.hasData) {
                    BirdGame.getInstance().queueRunnable(levelTask);
                } else {
                    BirdGame.getInstance().mainActivity.showProgress("");
                    Analytics.request(person.uid, cageId, new CageUpdateCallback(this));
                }
            }
        } else if (cageId != null && !cageId.equals(GameContext.getInstance().getCurrentCage().id)) {
            cageData = GameContext.getInstance().profile.selectCage(cageId);
            if (cageData.hasData) {
                birdTask.cage = cageData;
                BirdGame.getInstance().queueRunnable(birdTask);
            } else {
                BirdGame.getInstance().mainActivity.showProgress("");
                Analytics.request(GameContext.getInstance().profile.currentUserId, cageId, new FriendCageCallback(this, cageId));
            }
        } else {
            birdTask.cage = GameContext.getInstance().getCurrentCage();
            BirdGame.getInstance().queueRunnable(birdTask);
        }
    }


    /**
     * Keyed by path and loader, so the first call decides internal or external for that path; the cache
     * is emptied by disposeAtlases.
     */
    public CachedAsset loadAssetCached(String path, boolean fromAssets, AssetLoader loader) {
        // Entries are separate per loader. The same path used with two loaders gives two entries.
        // A null result is stored but reads back as null, so the next call loads it again.
        CachedAsset asset = (CachedAsset) assetCache.get(path + loader);
        if (asset == null) {
            if (fromAssets) {
                asset = loader.load(Gdx.files.internal(path));
            } else {
                asset = loader.load(Gdx.files.external(path));
            }
            assetCache.put(path + loader, asset);
        }
        return asset;
    }

    /**
     * Each bird atlas is disposed before the map is cleared. The asset cache is only emptied here,
     * and pack atlases are left as they are.
     */
    public void disposeAtlases() {
        Iterator iterator = this.birdAtlases.values().iterator();

        while (iterator.hasNext()) {
            TextureAtlas texa = (TextureAtlas) iterator.next();
            texa.dispose();
        }

        this.assetCache.clear();
        this.birdAtlases.clear();
    }

    /**
     * Bird atlases are shared per colors value. After a failed external load null is returned and
     * nothing is stored, so the next call retries.
     */
    public TextureAtlas getBirdAtlas(Bird bird) {
        TextureAtlas atlas = (TextureAtlas) this.birdAtlases.get(bird.colors);
        if (atlas == null) {
            if (bird.fromEmbed) {
                // Embedded atlases are loaded outside the try, so a failure here reaches the
                // caller instead of returning null.
                atlas = new TextureAtlas(Gdx.files.internal(GameMode.basePath + GameMode.cacheFolder + "/" + bird.colors + "/pack.atlas"));
            } else {
                try {
                    atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.bobots/.cache/" + GameMode.cacheFolder + "/" + bird.colors + "/pack.atlas"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only this colors folder of the cache is deleted, and the error message
                    // includes the size and animation quality settings.
                    FileCache.delete(new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.bobots/.cache/" + GameMode.cacheFolder + "/" + bird.colors));
                    BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(e) + " size: " + GameMode.sizeQuality + " anim: " + GameMode.animQuality + " ", true);
                }
            }
            if (atlas != null) this.birdAtlases.put(bird.colors, atlas);
        }

        return atlas;
    }


    /**
     * Birds of age 2 or 3 become actors chosen by type and placed as pets. Age 1 becomes an egg
     * widget placed as a visitor, and any other age adds nothing but still returns true. A false
     * result makes loadLevel stop the cage setup.
     */
    public boolean addBird(Bird bird) {
        AppLogger.info("addBird colors: " + bird.colors + " birdId: " + bird.id);
        SpeechActor popUnit;
        if (bird.age == 3 || bird.age == 2) {
            TextureAtlas atlas = this.getBirdAtlas(bird);
            // getBirdAtlas has already reported a failed load.
            if (atlas == null) return false;
            // Regions are looked up under the bird's colors name inside that bird's own atlas.
            Array regions = atlas.findRegions(bird.colors);
            popUnit = null;
            try {
                if (bird.type.equals("feeder")) {
                    popUnit = new FeedingActor(bird, regions);
                } else if (bird.type.equals("music")) {
                    popUnit = new DanceRobot(bird, regions);
                } else if (bird.type.equals("ordinary")) {
                    popUnit = new SpeechActor(bird, regions);
                }
            } catch (Exception e) {
                // On a construction failure, the bird's colors folder is deleted, the error is
                // shown and false is returned.
                e.printStackTrace();
                FileCache.delete(new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.bobots/.cache/" + GameMode.cacheFolder + "/" + bird.colors));
                BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(e), true);
                if (popUnit != null) {
                    try {
                        popUnit.release();
                    } catch (Exception f) {
                    }
                }
                return false;
            }
            // Linear filtering is used when getImgQuality(1) returns 1.
            if (Preferences.getInstance().getImgQuality(1) == 1) {
                popUnit.setTextureFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        } else {
            // Eggs use the "Egg" regions of the stage atlas, so no bird atlas is loaded for them.
            if (bird.age == 1) {
                Array array = stage.atlas.findRegions("Egg");
                stage.placeVisitor(new EggBreathWidget(bird, array));
                return true;
            }
            return true;
        }
        try {
            stage.placePet(popUnit);
        } catch (IndexOutOfBoundsException e) {
            // A failed placement removes the pet, deletes the GameMode.cacheFolder cache folder,
            // releases the actor and reports failure.
            e.printStackTrace();
            if (popUnit != null) {
                stage.removeBird(popUnit);
            }
            FileCache.delete(new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.bobots/.cache/" + GameMode.cacheFolder));
            BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(e), true);
            if (popUnit != null) {
                try {
                    popUnit.release();
                } catch (Exception f) {
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void show() {

        // screenSize[1] is passed first and screenSize[0] second.
        stage = new GameStage(GameMode.screenSize[1], GameMode.screenSize[0], this.config, false);

        shiningStarRegion = stage.atlas.findRegion("shiningStar");
        happySmileRegion = stage.atlas.findRegion("happySmile");
        hungerBubbleRegion = stage.atlas.findRegion("hungerBubble");
        repairBubbleRegion = stage.atlas.findRegion("repairBubble");
        eggDialogueRegion = stage.atlas.findRegion("eggDialogue");
        sadBubbleRegion = stage.atlas.findRegion("sadBubble");

        // The pools and actor utilities are set up before fillCage starts loading the cage.
        ProductIcon.initPool();
        ActorUtils.init();
        FloatingLabel.initPool();
        // The profile's firstVisit value becomes the cage's fromCache flag.
        fillCage(GameContext.getInstance().getCurrentCage(), GameContext.getInstance().profile.firstVisit);
        // Sounds load from internal files and are released in dispose.
        chktzSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/chktz.ogg", Files.FileType.Internal));
        clickSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Click.ogg", Files.FileType.Internal));
        coinSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Coin.ogg", Files.FileType.Internal));
        cleanSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/clean.ogg", Files.FileType.Internal));

        // The update-required dialog appears only at tutorial step 1, when requiredVersion is
        // above the app's VERSION. For example, a required version of 12 with VERSION 11 shows it.
        if (GameContext.getInstance().profile.config.tutorialStep == 1 && GameContext.getInstance().profile.config.requiredVersion > TaldetorApplication.VERSION) {
            BirdGame.getInstance().mainActivity.runOnUiThread(new ShowUpdateRequiredRunnable(this));
        }

        // The intro takes precedence. The popup is shown only when the intro is not, its dialog is
        // enabled and not yet shown, and isAllCollected is false.
        if (GameContext.getInstance().profile.config.showIntro &&
                !GameContext.getInstance().profile.introShown && !GameContext.getInstance().profile.welcomeShown) {
            BirdGame.getInstance().mainActivity.runOnUiThread(new StartIntroRunnable(this));
        }
        else if(GameContext.getInstance().profile.config.showHjDialog
                && !GameContext.getInstance().profile.hjShown  && !isAllCollected()){
            BirdGame.getInstance().mainActivity.runOnUiThread(new ShowPopupRunnable(this));
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Advances and draws the stage first, then draws each non-null effect on top of it. Each
     * effect gets its own begin/end on the stage's sprite batch.
     */
    @Override
    public void render(float deltaTime) {
        stage.act(deltaTime);
        stage.draw();

        for (int i = 0; i < effects.size(); ++i) {
            ParticleEffect f = (ParticleEffect) effects.get(i);
            if (f != null) {
                stage.getSpriteBatch().begin();
                f.draw(stage.getSpriteBatch(), deltaTime);
                stage.getSpriteBatch().end();
            }
        }
    }

    /**
     * Hiding this screen releases all of its resources through dispose.
     */
    @Override
    public void hide() {
        AppLogger.info("gamescreen hide");
        this.dispose();
    }

    @Override
    public void pause() {
        AppLogger.info("gamescreen pause");
    }

    @Override
    public void resume() {
    }

    /**
     * Releases the stage, all bird and pack atlases, the music and the sounds, and sets both atlas
     * maps to null. Everything runs in one try, so an exception skips the remaining releases and
     * is only printed.
     */
    @Override
    public void dispose() {
        AppLogger.info("GameScreen dispose");
        try {
            GameStage.instance.dispose();
            Iterator iterator = this.birdAtlases.values().iterator();

            while (iterator.hasNext()) {
                TextureAtlas texa = (TextureAtlas) iterator.next();
                texa.dispose();
            }
            this.birdAtlases = null;

            iterator = this.packAtlases.values().iterator();

            while (iterator.hasNext()) {
                TextureAtlas tex3 = (TextureAtlas) iterator.next();
                tex3.dispose();
            }

            this.packAtlases = null;

            if (this.music != null) {
                this.music.dispose();
            }

            if (this.chktzSound != null) {
                this.chktzSound.dispose();
            }

            if (this.extraSound != null) {
                this.extraSound.dispose();
            }

            if (this.clickSound != null) {
                this.clickSound.dispose();
            }

            if (this.coinSound != null) {
                this.coinSound.dispose();
            }

            if (this.cleanSound != null) {
                this.cleanSound.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPopup() {
        // Builds a confirm dialog on the main activity. The listener receives both this screen and
        // the dialog.
        final ConfirmDialog dialog = new ConfirmDialog(BirdGame.getInstance().mainActivity);

        dialog.setConfirmListener(new ItemBuyClickListener(this,dialog));

        dialog.show();
    }

    /**
     * Required by ActionListener; it does nothing here.
     */
    public void onAction() {
    }

    /**
     * The first visit's intro (see show()): marked shown at once, played on the game thread.
     */
    public void onStart() {
        GameContext.getInstance().profile.introShown = true;
        BirdGame.getInstance().queueRunnable(new ShowIntroRunnable(this));
    }

    /**
     * Parses a received item, records it through CageLoader and adds it to the current cage. If
     * its pack is new, it builds an AtlasInfo from the response and queues LoadAtlasRunnable;
     * otherwise it queues ApplyAtlasRunnable. Parse errors are reported on the UI thread.
     */
    public void onItemReceived(JSONObject data) {

        BirdGame.getInstance().mainActivity.hideProgress();

        try {
            CageSpriteInfo info = new CageSpriteInfo(data.getJSONObject("item"));
            // itemId must be numeric text. Otherwise parseInt throws NumberFormatException, which
            // the JSONException handler below does not catch.
            CageLoader.getInstance().update(2, info.itemId, Integer.parseInt(info.itemId));
            CageLoader.getInstance().update(12, info.itemId);
            CageLoader.getInstance().update(4, info.itemId, Integer.parseInt(info.itemId));
            CageLoader.getInstance().update(18, info.itemId);
            // The item joins the cage's list before its atlas is loaded.
            GameContext.getInstance().getCurrentCage().items.add(info);
            AtlasInfo atlasInfo;
            if (!GameContext.getInstance().getCurrentCage().atlasInfos.containsKey(info.packId)) {
                try {
                    atlasInfo = new AtlasInfo();
                    JSONObject resources = data.getJSONObject("resources");
                    JSONObject item = resources.getJSONObject("item");
                    // The pack counts as embedded only when from_embed is 1. If the value is
                    // missing or anything else, the resources are saved to the file cache.
                    atlasInfo.fromEmbed = item.optInt("from_embed", 0) == 1 ? true : false;
                    if (!atlasInfo.fromEmbed) {
                        FileCache.saveResources(data.getJSONObject("resources"));
                    }
                    atlasInfo.packId = info.packId;
                    String imagePath = item.getJSONArray("images").getString(0);
                    // The folder is the first image path up to its last slash. For example,
                    // "items/p7/pack.png" gives "items/p7". A path without a slash makes substring
                    // throw, which the catch below handles.
                    atlasInfo.folder = imagePath.substring(0, imagePath.lastIndexOf("/"));
                    // Registered before loading, so later items with this packId take the
                    // ApplyAtlasRunnable branch.
                    GameContext.getInstance().getCurrentCage().atlasInfos.put(info.packId, atlasInfo);
                    {
                        BirdGame.getInstance().queueRunnable(new LoadAtlasRunnable(this, atlasInfo, info));
                    }
                } catch (Exception e) {
                    // On this error the item stays in the cage's item list, and an atlas error is
                    // shown on the UI thread.
                    e.printStackTrace();
                    BirdGame.getInstance().runOnUiThread(new ShowItemAtlasErrorRunnable(this));
                }
            } else {

                BirdGame.getInstance().queueRunnable(new ApplyAtlasRunnable(this, info));
            }
            // Set whenever parsing succeeds, even if building the atlas info failed.
            Preferences.getInstance().setHasEasterItem(true);
        } catch (JSONException e) {
            e.printStackTrace();
            BirdGame.getInstance().runOnUiThread(new ShowItemParseErrorRunnable(this));
        }

    }
}
