/*
 * Timer callback that reports the positions of critters that have moved. For the current cage,
 * each moved actor that is not a PlayerUnit has its moved flag cleared and is written as a JSON
 * object with a position string, item id and cage id. The batch goes to Analytics.send only when
 * it is non-empty. Any exception is printed and ends the pass.
 */
package garteto.game2;

import garteto.actors.DraggableActor;
import garteto.actors.PlayerUnit;
import garteto.game.GameContext;
import garteto.api.Analytics;
import garteto.util.GameMode;
import garteto.util.Timer;
import garteto.util.TimerListener;

import org.json.JSONArray;
import org.json.JSONObject;

class PositionSyncCallback implements TimerListener
{
    PositionSyncCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onTimer(Timer timer)
    {
        try
        {
            // Skips the pass when no cage is set, when GameMode.mode is 2, or when the cage is
            // in neither cages nor storage.
            if(outer.currentCage == null || GameMode.mode == 2 || !GameContext.getInstance().state.cages.contains(outer.currentCage) && !GameContext.getInstance().state.storage.contains(outer.currentCage))
                return;
            JSONArray jsonarray = new JSONArray();
            for(int i = 0; i < outer.critters.size(); i++)
            {
                DraggableActor draggableactor = (DraggableActor)outer.critters.get(i);
                if(!draggableactor.moved || draggableactor instanceof PlayerUnit)
                    continue;
                // The flag is cleared before the send, so an item that hits a later exception is
                // not reported again until it moves again.
                draggableactor.moved = false;
                JSONObject jsonobject = new JSONObject();
                // dir is 1 when the actor is flipped, else 0. For example, an unflipped actor at x
                // 10, y 20 yields dir:0,x:10.0,y:20.0,onOff: followed by its onOff value.
                jsonobject.put("position", (new StringBuilder("dir:")).append(draggableactor.isFlipped() ? 1 : 0).append(",x:").append(draggableactor.getX()).append(",y:").append(draggableactor.getY()).append(",onOff:").append(draggableactor.data.onOff));
                jsonobject.put("user_item_id", draggableactor.data.id);
                jsonobject.put("user_cage_id", draggableactor.data.userCageId);
                jsonarray.put(jsonobject);
            }

            if(jsonarray.length() != 0)
                Analytics.send(jsonarray.toString(), null);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
