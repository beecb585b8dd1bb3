/*
 * Sorts actors by descending vertical value, so higher actors come first. An actor that implements
 * FloatSupplier is ranked by getValue instead of getY.
 */
package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

import garteto.actors.FloatSupplier;

class ActorDepthComparator implements Comparator
{
    ActorDepthComparator(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareDepth((Actor)obj1, (Actor)obj2);
    }

    public int compareDepth(Actor actor1, Actor actor2)
    {
        float y1 = actor1.getY();
        float y2 = actor2.getY();
        if(actor1 instanceof FloatSupplier)
            y1 = ((FloatSupplier)actor1).getValue();
        if(actor2 instanceof FloatSupplier)
            y2 = ((FloatSupplier)actor2).getValue();
        if(y1 == y2)
            return 0;
        // Descending order: y1 = 5 and y2 = 3 return -1, so actor1 sorts before actor2.
        return y1 < y2 ? 1 : -1;
    }
}
