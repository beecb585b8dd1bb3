package garteto.game2;

import android.util.SparseArray;

import com.taldetor.android.AppLogger;

import java.util.ArrayList;

import garteto.api.ResponseCallback;
import garteto.birdgame.Gift;
import garteto.game.GameContext;

import org.json.JSONObject;

/**
 * Answer to syncCage(): once the server has taken the pending gifts (status 0) they are marked
 * sent (1), so the next sync does not send them again. A failure is only logged.
 */
class SyncCageListener implements ResponseCallback
{
    SyncCageListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSuccess(JSONObject response)
    {
        SparseArray gifts = GameContext.getInstance().userInfo.gifts;
        for (int i = 0; (gifts != null) && (i < gifts.size()); i++) {
            ArrayList list = (ArrayList)gifts.valueAt(i);
            for (int j = 0; j < list.size(); j++) {
                if (((Gift)list.get(j)).status == 0) {
                    ((Gift)list.get(j)).status = 1;
                }
            }
        }
    }

    @Override
    public void onFailure(String message, Exception e)
    {
        AppLogger.info("syncCage failed: " + message);
    }
}
