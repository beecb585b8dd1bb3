package garteto.actors;

import com.badlogic.gdx.utils.Array;

import garteto.birdgame.CageSpriteInfo;

/**
 * Cage item ActorFactory builds for CageSpriteInfo.isShelf; it acts as a DraggableActor.
 */
public class ShelfActor extends DraggableActor {
    public ShelfActor(CageSpriteInfo info, Array frames) {
        super(info, frames);
    }
}
