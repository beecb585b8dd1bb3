package garteto.game;

import android.os.AsyncTask;

import garteto.cache.FileCache;

/**
 * Downloads the shop dialog's background image, named by the text, into the dialog background
 * cache; TaskPoster.busy tells the dialog the image is there.
 */
class PostAsyncTask extends AsyncTask<String, Void, Boolean> {
    static final String URL = "http://game-assets.example/robogame/dialog_backgrounds/";
    static final String DIR = "/Android/data/com.example.gameapp/.cache/.dialogbackgroundscache/";
    final TaskPoster poster;

    PostAsyncTask(TaskPoster poster) {
        this.poster = poster;
    }

    @Override
    protected Boolean doInBackground(String... names) {
        try {
            FileCache.getFile(URL + names[0], DIR + URL + names[0], null);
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
