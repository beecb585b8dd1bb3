/*
 * Flies a picked card from the board into its counter slot on the ItemPanel. It turns off panel
 * input, clears the card's actions and runs a parallel timeline of two 0.5 tweens. When the
 * timeline ends, it hands over to CounterFilledCallback, which restores input and builds the
 * counter.
 */
package garteto.actors;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.game.Board;
import garteto.game2.GameStage;

class CounterAnimation implements Runnable {
    final ItemPanel owner;

    private final RegionImage card;

    RegionImage currentCard;

    CounterAnimation(ItemPanel owner, RegionImage card) {
        this.owner = owner;
        this.card = card;
        this.currentCard = card;
    }

    @Override
    public void run() {
        // Slot indices cycle over five holders: slotIndex 7 gives (6 % 5) + 1 = 2, so cHolder2.
        AtlasRegion holder = GameStage.instance.atlas.findRegion("cHolder" + (((currentCard.slotIndex - 1) % 5) + 1));

        float targetX = holder.offsetX;
        // The holder's offsetX sets the target x; y is the panel's shared counterBaseY.
        float targetY = ItemPanel.counterBaseY;

        owner.interactive = false;
        currentCard.clearActions();

        // scale from the card's corner
        currentCard.setOriginX(0.0f);
        currentCard.setOriginY(0.0f);

        ((TextureRegionDrawable) currentCard.getDrawable()).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Tween type 8 goes to Board.fullScale, while tween type 1 moves to the target through a
        // waypoint 50 right of and 50 below it, so the path curves.
        Timeline.createParallel()
                     .push(Tween.to(currentCard, 8, 0.5f)
                               .target(Board.fullScale, Board.fullScale))
                     .push(Tween.to(currentCard, 1, 0.5f)
                               .target(targetX, targetY)
                               .waypoint(targetX + 50, targetY - 50))
                     .setCallback(new CounterFilledCallback(this, card))
                     .start(BirdGame.getInstance().engine);
    }
}
