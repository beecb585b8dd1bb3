/*
 * A draggable cage sprite that may carry a separate basket button. The constructor decides, from
 * the Easter flag, the collection state and the Inventory's type-1 items, whether to build the
 * button, how many basket items it holds and the inherited slotCount. The first draw adds the
 * button to the GameStage and, in mode 1, starts a timer whose BasketTimerListener fades the
 * button out. act keeps the button aligned with the widget each frame. Taps go through openBasket
 * to BasketClickAction, and addBasketCount changes slotCount and drops the button at zero.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Random;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.birdgame.CageSpriteInfo;
import garteto.game.GameContext;
import garteto.game.Inventory;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.util.ActorUtils;
import garteto.util.GameMode;
import garteto.util.Timer;

public class BasketWidget extends DraggableActor {
    /**
     * Null unless the constructor's Easter conditions held; basketRegion is set together with it,
     * which act relies on.
     */
    public BasketButton2 basketButton;

    /**
     * Created only in mode 1 and null otherwise, so draw skips starting it.
     */
    private Timer timer;

    private int basketCount;

    /**
     * Set when basketCount is positive, so the button joins the stage on the first draw rather
     * than in the constructor.
     */
    private boolean pendingDraw;

    private AtlasRegion basketRegion;

    public BasketWidget(CageSpriteInfo data, Array<AtlasRegion> regions) {
        super(data, regions);

        timer = null;
        basketCount = 0;
        pendingDraw = false;

        if (GameContext.getInstance().userInfo.config.enableEaster
                && !GameScreen.instance.isAllCollected()
                && Inventory.getInstance().getItemsOfType(1) != null) {

            basketRegion = data.atlas.findRegion("basketBtn");
            basketButton = new BasketButton2(basketRegion, data.atlas.findRegion("basketBtPressed"));
            ActorUtils.placeFromRegion(basketButton, basketRegion, 0);
            basketButton.addListener(new BasketOpenListener(this));

            if (GameMode.mode == 1) {
                // Mode 1 sums the amounts of all non-null type-1 items.
                for (int i = 0; i < Inventory.getInstance().getItemsOfType(1).size(); i++) {
                    if (Inventory.getInstance().getItemsOfType(1).get(i) != null) {
                        basketCount += Inventory.getInstance().getItemsOfType(1).get(i).amount;
                    }
                }
                timer = new Timer(20, false, false, new BasketTimerListener(this));
            } else if (GameMode.mode == 2) {
                // Mode 2 uses a random count from 1 to 15 inclusive.
                basketCount = MathUtils.random(1, 15);
            }

            int jumpsCount = 0;

            // The count maps to slotCount: 0 gives 0, 1 to 10 gives 2, and above 10 gives 6, so a
            // sum of 12 yields 6.
            if (basketCount > 0 && basketCount <= 10) {
                jumpsCount = 2;
            } else if (basketCount > 10) {
                jumpsCount = 6;
            }

            // With a count of 0 the button is built but never added to the stage.
            if (basketCount > 0) {
                pendingDraw = true;
            }

            slotCount = jumpsCount;
        } else {
            slotCount = 0;
        }

        addListener(new ActorTouchListener(this));

        refreshDisplay();
    }


    public void openBasket() {
        Runnable r = new BasketClickAction(this);
        // The dialogs and toasts in BasketClickAction are Android views, so the work is posted to
        // the UI thread instead of running inside the touch handler.
        BirdGame.getInstance().runOnUiThread(r);
    }

    /**
     * Weighted pick over easterEggsProbabilities that returns a 1-based bucket number. With
     * weights {5,3,2} the sum is 10, and a draw of 6 passes 5 and then 8, returning 2. A draw of 0
     * is bumped to 1, so 0 and 1 both land in bucket 1. A null, empty or all-zero table throws
     * inside the try, which is logged and yields 1.
     */
    public int saveItem() {

        Random rand = new Random();
        int[] probabilities = GameContext.getInstance().userInfo.config.easterEggsProbabilities;


        int rewardItem = 0;
        try {
            int probabilitySum = 0;
            for (int n = 0; n < probabilities.length; n++) {
                probabilitySum += probabilities[n];
            }

            // weighted pick: walk the weights until the random value is covered
            int rewardProb = rand.nextInt(probabilitySum);
            if (rewardProb == 0) rewardProb++;

            int sum = 0;
            int index = 0;
            while (sum < rewardProb) {
                sum = sum + probabilities[index];
                index++;
            }
            rewardItem = index;
        } catch (Exception e) {
            e.printStackTrace();
            rewardItem = 1;
        }
        return rewardItem;
    }

    @Override
    public void addBasketCount(int amount) {
        // Saved basket items are keyed by data.id parsed as an int. Mode 2 always accepts the
        // change; other modes accept it only when a saved list exists with fewer entries than
        // frames.size - 1.
        ArrayList saved = GameContext.getInstance().userInfo.basketItems.get(Integer.parseInt(data.id));
        if (GameMode.mode == 2 ||
                saved != null && saved.size() < frames.size - 1) {
            this.slotCount += amount;
            refreshDisplay();
        }

        // Removes the button whenever slotCount is 0, even if this call left the count unchanged.
        if (slotCount == 0) {
            removeButton();
        }
    }

    @Override
    public void removeButton() {
        if (basketButton != null) basketButton.remove();
    }

    @Override
    public void act(float dt) {
        if (basketButton != null) {
            basketButton.setX(getX() + basketRegion.offsetX);
            // Y is offset by the region's original height minus its packed height minus offsetY,
            // keeping the button aligned with the widget as it is dragged.
            basketButton.setY(getY() + basketRegion.originalHeight - basketRegion.packedHeight - basketRegion.offsetY);
            basketButton.act(dt);
        }

        super.act(dt);
    }

    @Override
    public void draw(SpriteBatch batch, float alpha) {
        super.draw(batch, alpha);

        // Runs once: the flag is cleared after the button is added, and in mode 1 the timer is
        // registered as an updateable and started.
        if (pendingDraw) {
            GameStage.instance.addActor(basketButton);
            pendingDraw = false;
            if (timer != null) {
                BirdGame.getInstance().addUpdateable(timer);
                timer.start();
            }
        }
    }
}
