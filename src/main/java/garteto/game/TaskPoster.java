/*
 * post wraps a string in a PostedTask and hands it to BirdGame's runOnUiThread.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

public class TaskPoster
{
    public static boolean busy = false;

    public void post(final String s)
    {
        BirdGame.getInstance().runOnUiThread(new PostedTask(this, s));
    }
}
