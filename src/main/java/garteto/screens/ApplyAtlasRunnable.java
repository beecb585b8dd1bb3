/*
 * Adds one critter sprite to the game stage, using the atlas cached in
 * GameScreen.instance.packAtlases under the sprite's packId, and then refreshes the stage's
 * critters.
 */
package garteto.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.birdgame.CageSpriteInfo;
import garteto.game2.GameStage;

class ApplyAtlasRunnable implements Runnable {
    final GameScreen owner;
    private final CageSpriteInfo sprite;
    
    ApplyAtlasRunnable(final GameScreen gameScreen, final CageSpriteInfo spriteInfo) {
        super();
        this.owner = gameScreen;
        this.sprite = spriteInfo;
    }
    
    @Override
    public void run() {
        GameStage.instance.addCritterNoFlag(this.sprite, (TextureAtlas) GameScreen.instance.packAtlases.get(sprite.packId), true);
        GameStage.instance.refreshCritters();
    }
}
