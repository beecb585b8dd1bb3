package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.birdgame.ItemInfo;
import garteto.game.Board;
import garteto.game2.GameStage;

/**
 * Finishes a card's arrival: it places the board image and count badge in the panel, then decides
 * between the full-set celebration and a plain bounce out.
 */
class CounterFilledCallback implements TweenCallback {
    final CounterAnimation parent;

    private final RegionImage card;

    RegionImage currentCard;

    CounterFilledCallback(CounterAnimation parent, RegionImage card) {
        this.parent = parent;
        this.card = card;
        currentCard = parent.currentCard;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {

        parent.owner.interactive = true;
        // The flying card leaves the stage, and the board's image for the same slot takes its
        // place in the panel.
        GameStage.instance.getRoot().removeActor(currentCard);
        Image immage = Board.getInstance().itemImages.get(currentCard.slotIndex);
        AtlasRegion holder = GameStage.instance.atlas.findRegion("cHolder" + (((currentCard.slotIndex - 1) % 5) + 1));

        immage.setX(holder.offsetX - ItemPanel.blackPixelOffsetX);
        immage.setY(ItemPanel.counterY);
        // Images are keyed by the wrapped slot, 1 to 5, the same as the holder regions.
        parent.owner.images.put(((currentCard.slotIndex - 1) % 5) + 1, immage);

        // The count has not been incremented yet, so the label shows the new total: a stored count
        // of 2 shows "3".
        Label label = new Label(String.valueOf(currentCard.regions.get(currentCard.slotIndex).count + 1),
                                new Label.LabelStyle(GameStage.instance.bubbleFont, Color.WHITE));

        label.setX(holder.offsetX - ItemPanel.blackPixelOffsetX + Board.cellSize / 2.0f);
        label.setY(immage.getY() - label.getHeight() / 1.5f);
        label.setAlignment(Align.center);
        label.setColor(1, 1, 1, 1);

        Image bg = new Image(new TextureRegion(parent.owner.counterBg));

        bg.setX(holder.offsetX - ItemPanel.blackPixelOffsetX + Board.cellSize / 2.0f - bg.getWidth() / 2);
        bg.setY(immage.getY() - bg.getHeight() / 1.5f);
        bg.setScaleX(1.3f * Board.cellSize / (float) 50);
        bg.setScaleY(1.3f * Board.cellSize / (float) 50);

        parent.owner.content.addActor(immage);

        // The badge appears only when the new total is above 1, so a first item shows no number.
        if (currentCard.regions.get(currentCard.slotIndex).count + 1 > 1) {
            parent.owner.content.addActor(bg);
            parent.owner.content.addActor(label);
        }

        Board.getInstance().pendingCards.remove(card);
        immage.setColor(1, 1, 1, 1);

        // The count is raised for this check only, so that the slot just filled counts as held; it
        // is lowered again below.
        currentCard.regions.get(currentCard.slotIndex).count++;
        boolean equalOthers = true;

        //check if the count is the smallest
        for (int n = 0; n < currentCard.regions.size(); n++) {
            ItemInfo ii = currentCard.regions.valueAt(n);
            if (ii.count == 0) {
                equalOthers = false;
            }
        }
        // The minimum search below runs on the counts as they were before this card.
        currentCard.regions.get(currentCard.slotIndex).count--;

        // Keeps the first entry on ties, so the lowest index wins among equal counts.
        int smallestItemId = currentCard.regions.keyAt(0);
        int smallestItemCount = currentCard.regions.valueAt(0).count;
        for (int n = 1; n < currentCard.regions.size(); n++) {
            ItemInfo ii = currentCard.regions.valueAt(n);
            if (ii.count < smallestItemCount) {
                smallestItemCount = ii.count;
                smallestItemId = currentCard.regions.keyAt(n);
            }
        }
        // This slot must be the lowest before the card arrived.
        if (smallestItemId != currentCard.slotIndex) {
            equalOthers = false;
        }

        // It must also be the only lowest. For counts {2, 2, 1, 2, 2} and slot 3, every count is
        // nonzero after the increment, and 3 is the single minimum, so the result is true.
        for (int n = 0; n < currentCard.regions.size(); n++) {
            ItemInfo ii = currentCard.regions.valueAt(n);
            if (ii.count == smallestItemCount && currentCard.regions.keyAt(n) != smallestItemId) {
                equalOthers = false;
            }
        }
        // Commits the increment that the label and badge already show.
        currentCard.regions.get(currentCard.slotIndex).count++;

        // True only when every item is now held and this slot was the sole lowest before.
        if (equalOthers) {
            //this is the smallest amount so happy end with the zoom
            parent.owner.interactive = false;

            // Emptied so showCounters starts from an empty map.
            parent.owner.images.clear();

            parent.owner.showCounters(currentCard.regions);

            parent.owner.content.setX(ItemPanel.blackPixelOffsetX);
            parent.owner.content.setY(ItemPanel.closedY);

            for (int n = 1; n <= 4; n++) {
                Image icon = parent.owner.images.get(n);
                icon.clearActions();
                icon.setOriginX(icon.getWidth() / 2);
                icon.setOriginY(icon.getHeight() / 2);
                // Offsets each icon by half the gap between 64 and the cell size; a cellSize of 48
                // moves it 8 px left and 8 px down.
                icon.setX(icon.getX() - (64 - Board.cellSize) / 2f);
                icon.setY(icon.getY() - (64 - Board.cellSize) / 2f);


                Timeline.createParallel()
                             .push(Tween.to(icon, 4, 0.5f)
                                                .target(0.3f).repeatYoyo(1, 0.0f))
                             .push(Tween.to(icon, 2, 0.5f)
                                       .target(3600.0f))
                             .start(BirdGame.getInstance().engine);
            }

            parent.owner.images.get(5).clearActions();
            parent.owner.images.get(5).setOriginX(parent.owner.images.get(5).getWidth() / 2);
            parent.owner.images.get(5).setOriginY(parent.owner.images.get(5).getHeight() / 2);
            parent.owner.images.get(5)
                  .setX(parent.owner.images.get(5).getX() - (64 - Board.cellSize) / 2f);
            parent.owner.images.get(5)
                  .setY(parent.owner.images.get(5).getY() - (64 - Board.cellSize) / 2f);

            // Only the fifth icon carries SequenceDoneCallback, so the follow-up runs once, not
            // five times.
            Timeline.createParallel()
                         .push(Tween.to(parent.owner.images.get(5), 4, 0.5f)
                                            .target(0.3f).repeatYoyo(1, 0.0f))
                         .push(Tween.to(parent.owner.images.get(5), 2, 0.5f)
                                   .target(3600.0f))
                         .setCallback(new SequenceDoneCallback(this))
                         .start(BirdGame.getInstance().engine);

        } else {
            // Not a full set, so input comes back at once and the panel bounces out.
            parent.owner.interactive = true;
            parent.owner.bounceOut(null);
        }
    }
}
