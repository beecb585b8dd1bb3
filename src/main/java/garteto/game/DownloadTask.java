/*
 * Runs on the UI thread and starts an IconDownloadTask for the given URL there, as
 * AsyncTask.execute expects.
 */
package garteto.game;

class DownloadTask implements Runnable {
    final AdDownloader downloader;
    private final String url;

    DownloadTask(AdDownloader downloader2, String url2) {
        downloader = downloader2;
        url = url2;
    }

    @Override
    public void run() {
        new IconDownloadTask(downloader).execute(new String[]{url});
    }
}
