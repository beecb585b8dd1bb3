/*
 * Runnable that starts a new PostAsyncTask with its text as the only argument; TaskPoster queues
 * it on the UI thread.
 */
package garteto.game;

class PostedTask implements Runnable
{
    private final String text;
    final TaskPoster outer;

    PostedTask(final TaskPoster poster, final String text) {
        this.outer = poster;
        this.text = text;
    }

    @Override
    public void run()
    {
        new PostAsyncTask(this.outer).execute(new String[] { this.text });
    }
}
