/*
 * Queued when atlas info for the item is already recorded in GameContext. It adds the critter
 * using the atlas stored under the item id in packAtlases, then refreshes the stage's critters.
 */
package garteto.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.birdgame.CageSpriteInfo;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;

class ItemLoadedTask implements Runnable {
    final ItemResponseHandler handler;
    final private CageSpriteInfo item;

    ItemLoadedTask(ItemResponseHandler handler, CageSpriteInfo item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void run() {
        GameStage.instance.addCritterFromInfo(item, (TextureAtlas) GameScreen.instance.packAtlases.get(item.itemId));
        GameStage.instance.refreshCritters();
    }
}
