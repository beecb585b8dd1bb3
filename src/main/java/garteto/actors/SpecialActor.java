package garteto.actors;

import com.badlogic.gdx.utils.Array;

import garteto.birdgame.CageSpriteInfo;

/**
 * Cage item ActorFactory builds for CageSpriteInfo.isSpecial; it acts as a DraggableActor.
 */
public class SpecialActor extends DraggableActor {
    public SpecialActor(CageSpriteInfo info, Array frames) {
        super(info, frames);
    }
}
