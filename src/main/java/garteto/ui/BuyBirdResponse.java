/*
 * Completes a bird purchase once the server replies. onSuccess posts AddBirdDelayed, builds a Bird
 * from the reply's "parrot" object, charges the player and saves. It then marks some type ids in
 * cage theme "28" as special and sends three CageLoader updates for the new bird. If no atlas is
 * cached for the bird's colors and it is not fromEmbed, LoadBirdRunnable takes over on a new
 * thread. Otherwise RegisterBirdRunnable is queued and both dialogs are dismissed. onFailure logs
 * the error and posts BuyFailedRunnable.
 */
package garteto.ui;

import android.graphics.drawable.Drawable;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;
import garteto.game.CageLoader;
import garteto.birdgame.Bird;
import garteto.birdgame.BirdSlot;
import garteto.birdgame.UserInfo;
import garteto.game.GameContext;
import garteto.api.ResponseCallback;
import garteto.screens.GameScreen;
import garteto.game2.GameStage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a bird purchase. owner.backgroundDialog is the host that shows and dismisses
 * the dialogs.
 */
class BuyBirdResponse implements ResponseCallback {
    private final Drawable icon;
    private final BirdSlot birdData;
    private final BreedDialog callback;
    final PurchaseClickListener owner;

    BuyBirdResponse(final PurchaseClickListener purchaseClickListener, final BreedDialog callback, final BirdSlot birdData, final Drawable icon) {
        this.owner = purchaseClickListener;
        this.callback = callback;
        this.birdData = birdData;
        this.icon = icon;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        try {
            // Posted before any parsing, so it runs even when the rest of onSuccess aborts.
            BirdGame.getInstance().runOnUiThread(new AddBirdDelayed(this, this.birdData, this.icon));

            final GameScreen accountManager = GameScreen.instance;
            // A reply without a "parrot" object throws JSONException, which is caught below before
            // the player is charged.
            final Bird birdToAdd = new Bird(jsonObject.getJSONObject("parrot"));
            // The server has the pet: the player pays its price, in feathers or coins.
            UserInfo player = GameContext.getInstance().userInfo;
            if (birdData.isTreasurePrice())
                player.feathers -= birdData.getPrice();
            else
                player.coins -= birdData.getPrice();
            // The new balance is saved before the bird is registered on either path.
            GameContext.getInstance().save();

            // The cage theme and type ids are compared as strings.
            if(
GameStage.instance.currentCage.themeId.equals("28") &&
               (birdToAdd.typeId.equals("53") ||
                birdToAdd.typeId.equals("73") ||
                birdToAdd.typeId.equals("99"))) {
                birdToAdd.special = true;
            }

            // typeId must be numeric; parseInt throws NumberFormatException, which
            // the JSONException handler does not catch.
            CageLoader.getInstance().update(10, birdToAdd.id, Integer.parseInt(birdToAdd.typeId));
            CageLoader.getInstance().update(1, birdToAdd.id, Integer.parseInt(birdToAdd.typeId));
            CageLoader.getInstance().update(29, birdToAdd.id, Integer.parseInt(birdToAdd.typeId));

            // The colors string keys the screen's atlas cache. An embedded bird skips loading even
            // when its atlas is not cached.
            if(!accountManager.birdAtlases.containsKey(birdToAdd.colors) && !birdToAdd.fromEmbed){
                new Thread(new LoadBirdRunnable(this, jsonObject, callback, birdToAdd, accountManager)).start();
            }
            else
            {
                AppLogger.log("adding bird:");
                // Registration is handed to queueRunnable rather than done here.
                BirdGame.getInstance().queueRunnable(new RegisterBirdRunnable(this, accountManager, birdToAdd));
                BirdGame.getInstance().mainActivity.refreshScreen();
                // The purchase dialog passed in as callback is dismissed first, then the
                // background dialog host itself.
                this.owner.backgroundDialog.dismissDialog(this.callback);
                this.owner.backgroundDialog.dismissDialog(this.owner.backgroundDialog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final String arg0, final Exception arg1) {
        // The player is only charged in onSuccess, so a failure changes no balance.
        AppLogger.log("on error buy bird response: " + arg0 + " e: " + arg1);
        BirdGame.getInstance().runOnUiThread(new BuyFailedRunnable(this));
    }
}
