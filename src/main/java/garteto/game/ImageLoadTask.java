/*
 * AsyncTask that fetches one goal's image over HTTP in the background and attaches it to that goal
 * on the UI thread. loadBitmap keeps the first Goal passed, builds the URL from GameSettings using
 * the goal's value, and decodes the response stream. deliverBitmap then sets the image on that
 * goal and, when CageLoader's notifyOnLoad is set, fires its callback.
 */
package garteto.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import garteto.birdgame.Goal;

class ImageLoadTask extends AsyncTask<Goal, Void, Bitmap> {
    final CageLoader game;
    Goal sprite;

    ImageLoadTask(CageLoader game) {
        this.game = game;
    }
    
    protected Bitmap loadBitmap(Goal... sprites) {
        sprite = sprites[0];
        Bitmap b = null;
        // With images disabled no request is made and null is delivered, so the goal's image is
        // set to null.
        if(GameSettings.imagesEnabled) {
            try {
                String filename = GameSettings.getInstance().getImageUrl(String.valueOf(sprite.value)).toUrl();
                URL uri = new URL(filename);
                HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = new BufferedInputStream(conn.getInputStream());
                b = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                b = null;
            } catch (IOException e) {
                e.printStackTrace();
                b = null;
            }
        }
        return b;
    }
    
    protected void deliverBitmap(Bitmap bitmap) {
        // sprite is cleared after delivery, so a second delivery without a new load does nothing.
        if(sprite != null) {
            sprite.setImage(bitmap);
            sprite.completed = false;
            if(game.notifyOnLoad)
                game.callback.onComplete();
            sprite = null;
        }
    }
    
    @Override
    protected Bitmap doInBackground(final Goal... sprites) {
        return loadBitmap(sprites);
    }
    
    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        deliverBitmap(bitmap);
    }
}
