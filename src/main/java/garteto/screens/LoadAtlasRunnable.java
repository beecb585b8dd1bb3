package garteto.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.AppLogger;

import garteto.birdgame.AtlasInfo;
import garteto.birdgame.CageSpriteInfo;
import garteto.game2.GameStage;
import garteto.util.GameMode;

/**
 * Loads an atlas, caches it in packAtlases under atlasInfo.packId, then adds the critter. Building a
 * TextureAtlas uploads textures, which libGDX does on the GL thread.
 */
class LoadAtlasRunnable implements Runnable {
    final GameScreen owner;
    private final AtlasInfo atlasInfo;
    private final CageSpriteInfo sprite;
    
    LoadAtlasRunnable(final GameScreen gameScreen, final AtlasInfo info, final CageSpriteInfo spriteInfo) {
        super();
        this.owner = gameScreen;
        this.atlasInfo = info;
        this.sprite = spriteInfo;
    }
    
    @Override
    public void run() {
        TextureAtlas atlas;
        // Bundled atlases come from the assets, downloaded ones from the external cache
        if (atlasInfo.fromEmbed) {
            AppLogger.log("path: " + GameMode.basePath + this.atlasInfo.folder + "/pack");
            atlas = new TextureAtlas(Gdx.files.internal(String.valueOf(GameMode.basePath) + this.atlasInfo.folder + "/pack"));
        }
        else {
            atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.bobots/.cache/" + this.atlasInfo.folder + "/pack"));
        }
        GameScreen.instance.packAtlases.put(this.atlasInfo.packId, atlas);
        GameStage.instance.addCritterNoFlag(this.sprite, (TextureAtlas) GameScreen.instance.packAtlases.get(sprite.packId), true);
        GameStage.instance.refreshCritters();
    }
}
