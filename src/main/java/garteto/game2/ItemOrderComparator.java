/*
 * Sorts items so that type 3 comes first and the rest follow by descending weight.
 */
package garteto.game2;

import java.util.Comparator;

import garteto.actors.DraggableActor;

class ItemOrderComparator implements Comparator
{
    ItemOrderComparator(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareItems((DraggableActor)obj1, (DraggableActor)obj2);
    }

    public int compareItems(DraggableActor draggableactor, DraggableActor draggableactor1)
    {
        int i = 1;
        if(draggableactor.type == 3 && draggableactor1.type != 3)
            i = -1;
        else
        if(draggableactor1.type != 3 || draggableactor.type == 3)
        {
            if(draggableactor.type == 3 && draggableactor1.type == 3)
                return 0;
            if(draggableactor1.weight == draggableactor.weight)
                return 0;
            // With weight 2 for a and 5 for b, 5 - 2 > 0 gives 1, so b sorts first.
            i = !(draggableactor1.weight - draggableactor.weight > 0.0F) ? -1 : 1;
        }
        return i;
    }
}
