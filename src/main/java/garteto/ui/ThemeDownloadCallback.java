/*
 * Server reply handler used by applyTheme when the theme image is not on external storage yet. A
 * zero or missing from_embed value makes it download the image into the cache under the same
 * relative path; then it queues ThemeApplyRunnable, hides the progress indicator and closes the
 * shop. If any step throws, the cache file is deleted and an error toast is posted.
 */
package garteto.ui;

import android.os.Environment;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import java.io.File;

import garteto.cache.FileCache;
import garteto.birdgame.BirdSlot;
import garteto.api.ResponseCallback;
import garteto.util.GameMode;

import org.json.JSONObject;

class ThemeDownloadCallback implements ResponseCallback
{
    final BackgroundDialog backgroundDialog;
    private final String backgroundPath;
    private final BirdSlot theme;
    
    
    ThemeDownloadCallback(BackgroundDialog backgroundDialog, final String backgroundPath, final BirdSlot theme)
    {
        this.backgroundDialog = backgroundDialog;
        this.backgroundPath = backgroundPath;
        this.theme = theme;
    }
    
    
    @Override
    public void onFailure(String message, Exception exception) {
        
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        try
        {
            boolean fromEmbed = response.optInt("from_embed", 0) != 0;
            
            AppLogger.log("set theme from embed: " + fromEmbed);
            
            if (!fromEmbed)
            {
                FileCache.download(GameMode.serverUrl + backgroundPath, "/Android/data/com.calnoria.bobots/.cache/" + backgroundPath, null);
            }
            
            BirdGame.getInstance().queueRunnable(new ThemeApplyRunnable(this, fromEmbed, theme));
            
            BirdGame.getInstance().mainActivity.hideProgress();
            
            backgroundDialog.dismissDialog(backgroundDialog);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Deleting matters because applyTheme treats an existing file as a finished download
            // and would skip the download on the next attempt.
            File ff = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.calnoria.bobots/.cache/" + backgroundPath);
            ff.delete();
            
            BirdGame.getInstance().runOnUiThread(new ShowErrorRunnable(this));
        }
    }
}
