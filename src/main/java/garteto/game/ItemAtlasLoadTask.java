/*
 * Queued by ItemResponseHandler for an item whose atlas info was just recorded. It builds a
 * TextureAtlas from the item's pack file, stores it in GameScreen's packAtlases, then adds the
 * critter to the stage and refreshes the critters.
 */
package garteto.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.AppLogger;

import garteto.birdgame.AtlasInfo;
import garteto.birdgame.CageSpriteInfo;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.util.GameMode;

class ItemAtlasLoadTask implements Runnable {
    final ItemResponseHandler handler;
    final private AtlasInfo resources;
    final private CageSpriteInfo item;

    ItemAtlasLoadTask(ItemResponseHandler handler, AtlasInfo resources, CageSpriteInfo item) {
        this.handler = handler;
        this.resources = resources;
        this.item = item;
    }

    @Override
    public void run() {
        TextureAtlas atlas;

        // Embedded packs load from internal assets under GameMode.basePath; downloaded ones load
        // from external storage under the app's cache folder.
        if (resources.fromEmbed) {
        	AppLogger.log("path: " + GameMode.basePath + resources.folder + "/pack");
            atlas = new TextureAtlas(Gdx.files.internal(GameMode.basePath + resources.folder + "/pack"));
        } else {
            atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.bobots/.cache/" + resources.folder
                    + "/pack"));
        }

        // Stored under packId, while the lookup below uses itemId. The handler sets packId to
        // itemId, so the lookup finds the atlas just built.
        GameScreen.instance.packAtlases.put(resources.packId, atlas);
        GameStage.instance.addCritterFromInfo(item, (TextureAtlas) GameScreen.instance.packAtlases.get(item.itemId));
        GameStage.instance.refreshCritters();
    }
}
