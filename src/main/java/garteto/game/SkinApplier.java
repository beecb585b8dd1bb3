/*
 * Runnable that adds a critter for the given sprite info to the stage, using the atlas stored in
 * GameScreen's packAtlases under its packId, and then refreshes the critters. The atlas must be
 * loaded first, as AtlasLoader does.
 */
package garteto.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.birdgame.CageSpriteInfo;
import garteto.screens.GameScreen;
import garteto.game2.GameStage;

class SkinApplier implements Runnable
{
    final ItemHandler outer;
    private final CageSpriteInfo skin;
    
    SkinApplier(final ItemHandler handler, final CageSpriteInfo skin) {
        this.outer = handler;
        this.skin = skin;
    }
    
    @Override
    public void run() {
        GameStage.instance.addCritterFromInfo(this.skin, (TextureAtlas) GameScreen.instance.packAtlases.get(this.skin.packId));
        GameStage.instance.refreshCritters();
    }
}
