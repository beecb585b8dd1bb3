package garteto.game;

import android.os.AsyncTask;

import garteto.cache.FileCache;
import garteto.util.GameMode;
import garteto.util.Toaster;

/**
 * Downloads the shop dialog's background image, named by the text, into the dialog background
 * cache; TaskPoster.busy tells the dialog the image is there.
 */
class PostAsyncTask extends AsyncTask<String, Void, Boolean> {
    static final String DIR = "/Android/data/com.example.gameapp/.cache/.dialogbackgroundscache/";
    final TaskPoster poster;

    PostAsyncTask(TaskPoster poster) {
        this.poster = poster;
    }

    @Override
    protected Boolean doInBackground(String... names) {
        try {
            String url = GameMode.serverUrl + "robogame/dialog_backgrounds/" + names[0];
            FileCache.getFile(url, DIR + Toaster.getCacheFileName(url), null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        TaskPoster.busy = done;
    }
}
