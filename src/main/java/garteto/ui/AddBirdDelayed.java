/*
 * Posted by BuyBirdResponse to the UI thread after a successful purchase. When run, it opens the
 * parent's background dialog for the bought slot and icon, but only if the player is level 7 or
 * higher and isShowTooManyBirdTypesDialog is set.
 */
package garteto.ui;

import android.graphics.drawable.Drawable;

import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.birdgame.BirdSlot;

class AddBirdDelayed implements Runnable {
    final BuyBirdResponse parent;
    private final BirdSlot birdData;
    private final Drawable icon;

    AddBirdDelayed(final BuyBirdResponse parent, final BirdSlot birdData, final Drawable icon) {
        this.parent = parent;
        this.birdData = birdData;
        this.icon = icon;
    }

    @Override
    public void run() {
        // Any Exception from the lookups or the dialog call is printed and swallowed, so nothing
        // propagates to the posting thread.
        try {
            if ((GameContext.getInstance().getPlayer().getLevel() >= 7) && Preferences.getInstance().isShowTooManyBirdTypesDialog()) {
                this.parent.owner.backgroundDialog.showDialog(this.birdData, this.icon, 8);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
