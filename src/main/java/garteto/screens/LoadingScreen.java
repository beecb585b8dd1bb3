/*
 * Loading screen that draws a background and a status label while render steps through start-up,
 * one step per frame. It skips one frame, checks for a GameContext, logs in, loads the cage URL,
 * and switches to screen 2 once that load succeeds. Network results come back through four
 * callback objects built in the constructor, which set the flags render reads on later frames.
 * When the first login asks for a choice, the restore dialog calls applyUserData or skipRestore,
 * and either one lets render send the second login.
 */
package garteto.screens;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import garteto.actors.BasketButton2;
import garteto.api.ResponseCallback;
import garteto.ui.MessageDialogBuilder;
import garteto.game.FontCache;
import garteto.game.Preferences;
import garteto.game.SoundPlayer;
import garteto.game.GameContext;
import garteto.cache.FileCache;
import garteto.loading.TextListener;
import garteto.util.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingScreen implements Screen{
    private Stage stage;
    private Texture loaderTexture;
    private TextureRegion loaderRegion;
    /**
     * Package-private so that SetTextRunnable and LoadErrorTextRunnable can replace its text.
     */
    Label statusLabel;
    private BasketButton2 likeButton;
    private Texture likeTexture;
    private Texture likePressedTexture;
    private boolean firstFrame = true;
    /**
     * Every start-up step in render waits until this is false; show sets it back to true.
     */
    public boolean loading = true;
    /**
     * render sets this to true when GameContext.getInstance() returns null, which opens the login
     * branch; sending the second login clears it.
     */
    public boolean cageReady = false;
    private boolean textPending = false;
    /**
     * Stays set while the second login is in flight; LoadingCallback clears it on success.
     */
    boolean requesting = false;
    /**
     * Private and never cleared, so the cage URL load is requested at most once per LoadingScreen
     * instance.
     */
    private boolean checkingUser = false;
    /**
     * Set by UserCheckCallback once item data is available; render checks it before anything else.
     */
    boolean restoreDone = false;
    /**
     * Ensures the first login, the one sent without a stored id, goes out only once.
     */
    public boolean needLogin = true;
    /**
     * volatile because the restore dialog's listeners write it on the UI thread while render reads
     * it on the render thread.
     */
    public volatile boolean userDecided = false;
    private boolean newGameChosen = false;
    /**
     * Built by ShowRestoreDialogRunnable; applyUserData and skipRestore dismiss it, so they need
     * it to be set.
     */
    MessageDialogBuilder restoreDialog = null;
    /**
     * Stored user id; null sends render to the first login.
     */
    private String taldetorId;
    private TextListener textListener;
    private ResponseCallback userCallback;
    private ResponseCallback cageCallback;
    private ResponseCallback loginCallback;

    /**
     * The callbacks are created once here and reused for every request this screen sends.
     */
    public LoadingScreen(final int viewportWidth, final int viewportHeight) {
        this.taldetorId = Preferences.getInstance().getBirdlandUserId();
        this.textListener = new LoadingTextListener(this);
        this.userCallback = new LoadingCallback(this);
        this.cageCallback = new UserCheckCallback(this);
        this.loginCallback = new StatusCallback(this);
        AppLogger.log("new loading screen");
    }

    /**
     * Example with no stored id, connected and loading false: frame 1 only clears firstFrame,
     * frame 2 sets cageReady if there is no GameContext, and frame 3 sends the first login. Later
     * frames wait for userDecided, then send login("-1", ...).
     */
    public void render(final float deltaTime) {
        this.stage.act(deltaTime);
        this.stage.draw();
        // Each frame advances at most one step: user check, then login, then screen switch
        if (this.restoreDone) {
            BirdGame.getInstance().switchScreen(2);
        }
        else if (this.firstFrame) {
            this.firstFrame = false;
        }
        else if (BirdGame.getInstance().isConnected() && !this.loading && this.cageReady && !this.requesting) {
            // needLogin is cleared right away, so a slow reply cannot cause a second first-login
            // request.
            if (this.taldetorId == null && this.needLogin) {
                GameContext.login(this.loginCallback);
                this.needLogin = false;
            }
            else if (this.userDecided || this.taldetorId != null) {
                GameContext.login("-1", this.newGameChosen, this.userCallback);
                // Clearing cageReady and setting requesting stops a resend; once LoadingCallback
                // clears requesting, the user-check branch below can run.
                this.cageReady = false;
                this.requesting = true;
            }
        }
        else if (BirdGame.getInstance().isConnected() && !this.loading && !this.cageReady && !this.requesting && !this.checkingUser) {
            final GameContext context = GameContext.getInstance();
            if (context == null) {
                this.cageReady = true;
            }
            else if (context != null) {
                this.checkingUser = true;
                // The text listener streams progress text into statusLabel while the cage URL
                // loads.
                FileCache.load(context.getCageUrl(), this.cageCallback, this.textListener);
            }
        }
    }

    public void resize(final int width, final int height) {
    }

    /**
     * Builds everything on a fixed 800x480 stage; hide disposes what this creates, so show must
     * run before hide.
     */
    public void show() {
        this.stage = new Stage(800.0f, 480.0f, false);
        final String text = String.format(BirdGame.getInstance().mainActivity.getResources().getString(2131231131));
        (this.statusLabel = Toaster.createLabel(FontCache.getInstance().getContourFont(), 8)).setText(text);
        this.statusLabel.setAlignment(1);
        // Centers the label; for example, a label 200 wide gets x = 800/2 - 200/2 = 300.
        this.statusLabel.setX(this.stage.getWidth() / 2.0f - this.statusLabel.getWidth() / 2.0f);
        this.statusLabel.setY(20.0f);
        this.firstFrame = true;
        this.loading = true;
        // Resetting firstFrame and loading makes render wait again when the screen is shown a
        // second time.
        this.textPending = false;
        (this.loaderTexture = new Texture(Gdx.files.getFileHandle("gfx/loader.png", Files.FileType.Internal))).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.loaderTexture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        this.loaderRegion = new TextureRegion(this.loaderTexture, 0, 0, 800, 480);
        final Image image = new Image(this.loaderRegion);
        this.likeTexture = new Texture(Gdx.files.getFileHandle("gfx/likeBtn.png", Files.FileType.Internal));
        this.likePressedTexture = new Texture(Gdx.files.getFileHandle("gfx/likeBtnPressed.png", Files.FileType.Internal));
        (this.likeButton = new BasketButton2(new TextureRegion(this.likeTexture), new TextureRegion(this.likePressedTexture))).setX(this.stage.getWidth() - this.likeButton.getWidth() - 10.0f);
        this.likeButton.setY(10.0f);
        this.stage.addActor(image);
        this.stage.addActor(this.statusLabel);
        Gdx.input.setInputProcessor(this.stage);
        SoundPlayer.getInstance().play();
    }

    /**
     * Releases the three textures and the stage made in show, and detaches input so the disposed
     * stage receives no events.
     */
    public void hide() {
        this.loaderTexture.dispose();
        this.likeTexture.dispose();
        this.likePressedTexture.dispose();
        Gdx.input.setInputProcessor(null);
        this.stage.dispose();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }

    final void applyUserData(final JSONObject jsonObject) {
        try {
            // Cleared before parsing, so it is cleared even when user_id is missing.
            GameContext.loginPending = false;
            // user_id is required, and getString throws if it is missing. taldetor_id falls back
            // to an empty string through optString.
            final String userId = jsonObject.getString("user_id");
            Preferences.getInstance().setUserId(jsonObject.optString("taldetor_id"));
            Preferences.getInstance().setBirdlandUserId(userId);
            // With taldetorId set, render takes the login branch on a later frame.
            this.taldetorId = userId;
            Preferences.getInstance().setHasName(true);
            Preferences.getInstance().setJustConnected(true);
            BirdGame.getInstance().postScreenFlag(false);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Set outside the try, so render sends the second login even if parsing failed and
        // taldetorId kept its old value.
        this.userDecided = true;
        this.restoreDialog.dismiss();
    }

    /**
     * Used by the New Game button and by cancelling the dialog; the second login then carries
     * newGameChosen as true.
     */
    final void skipRestore() {
        this.newGameChosen = true;
        this.userDecided = true;
        this.restoreDialog.dismiss();
    }
}
