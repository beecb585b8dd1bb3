/*
 * Runs on its own thread, started by ItemResponseHandler when a bird has no stored atlas for its
 * colors and is not embedded. It saves the reply's resources through FileCache, then queues
 * BirdAddedTask on the game and hides the progress indicator. A JSON error only hides progress and
 * shows the error toast. Any other failure first deletes the bird xml, if its name was read, and
 * the bird's art folder from the cache, then shows the failure toast.
 */
package garteto.game;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import garteto.birdgame.Bird;
import garteto.cache.FileCache;
import garteto.screens.GameScreen;
import garteto.util.GameMode;

class BirdDownloadTask implements Runnable {
    final ItemResponseHandler handler;
    final private JSONObject response;
    final private Bird bird;
    final private GameScreen atlases;

    BirdDownloadTask(ItemResponseHandler handler, JSONObject response, Bird bird, GameScreen atlases) {
        this.handler = handler;
        this.response = response;
        this.bird = bird;
        this.atlases = atlases;
    }

    @Override
    public void run() {
        AppLogger.log("downloading...");
        // Stays null until the name is read, so the cleanup below skips the xml file when the
        // failure came earlier.
        String birdXmlName = null;
        try {
            JSONObject resources = response.getJSONObject("resources");

            // Read before saving, so a save that throws partway also removes the xml.
            birdXmlName = resources.getString("bird_xml");

            FileCache.saveResources(response.getJSONObject("resources"));

            AppLogger.log("adding bird");
            // The bird is handed to the game's queue rather than added from this download thread.
            BirdGame.getInstance().queueRunnable(new BirdAddedTask(this, atlases, bird));
            BirdGame.getInstance().mainActivity.hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            BirdGame.getInstance().mainActivity.hideProgress();
            BirdGame.getInstance().runOnUiThread(new BirdDownloadErrorToast(this));
        } catch (Exception e) {
            e.printStackTrace();

            // remove partially downloaded files
            if (birdXmlName != null) {
                // Path is the external storage root, the app's cache folder and the xml name taken
                // from the reply.
                File birdXml = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.bobots/.cache/" + birdXmlName);
                FileCache.delete(birdXml);
            }

            // The art folder is the cache root, then GameMode.cacheFolder, then bird.folder; it is
            // deleted whether or not the xml name was read.
            File birdArtResources = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/com.calnoria.bobots/.cache/" + GameMode.cacheFolder + "/"
                    + bird.folder);
            FileCache.delete(birdArtResources);

            BirdGame.getInstance().mainActivity.hideProgress();
            BirdGame.getInstance().runOnUiThread(new BirdDownloadFailedToast(this));
        }
    }
}
