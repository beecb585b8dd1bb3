/*
 * Loads the texture atlas for a cage item's pack and then shows the placed item. run() records the
 * AtlasInfo in the session's atlasInfos and builds the TextureAtlas only when that pack id is not
 * yet recorded, so each pack is loaded at most once for that map. The atlas is stored in
 * GameScreen.instance.packAtlases under the same id. In mode 1 the placed item is then added to
 * the stage with the atlas looked up by its own packId; in any other mode a toast confirms the
 * placement.
 */
package garteto.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import garteto.birdgame.AtlasInfo;
import garteto.birdgame.CageSpriteInfo;
import garteto.screens.GameScreen;
import garteto.game2.GameStage;
import garteto.util.GameMode;
import garteto.util.Toaster;

class AtlasLoader implements Runnable
{
    private final CageSpriteInfo item;
    private final AtlasInfo info;
    final ItemHandler outer;
    private final CageSpriteInfo placedItem;
    
    AtlasLoader(final ItemHandler handler, final CageSpriteInfo item, final AtlasInfo info, final CageSpriteInfo placedItem) {
        this.outer = handler;
        this.item = item;
        this.info = info;
        this.placedItem = placedItem;
    }
    
    @Override
    public void run() {
        TextureAtlas textureAtlas;
        // Creating a TextureAtlas loads its textures, so run() must execute on the thread that
        // holds libGDX's GL context.
        if (!GameContext.getInstance().getSession().atlasInfos.containsKey(this.item.packId)) {
            GameContext.getInstance().getSession().atlasInfos.put(this.item.packId, this.info);
            if (this.info.fromEmbed) {
                AppLogger.log("path: " + GameMode.basePath + this.info.folder + "/pack");
                textureAtlas = new TextureAtlas(Gdx.files.internal(GameMode.basePath + this.info.folder + "/pack"));
            }
            else {
                textureAtlas = new TextureAtlas(Gdx.files.external("/Android/data/" + "com.calnoria.bobots" + "/.cache/" + this.info.folder + "/pack"));
            }
            GameScreen.instance.packAtlases.put(this.item.packId, textureAtlas);
        }
        if (GameMode.mode == 1) {
            GameStage.instance.addCritterFromInfo(this.placedItem, (TextureAtlas) GameScreen.instance.packAtlases.get(this.placedItem.packId));
            GameStage.instance.refreshCritters();
        }
        else {
            Toaster.show(BirdGame.getInstance().mainActivity, "Your item has been placed in your cage", 1, true);
        }
    }
}
