/*
 * Singleton that holds the list of ads served through the analytics callback. On the first
 * getInstance it reads the user config and, when ads are shown, registers itself as a response
 * callback; onSuccess parses the response's "values" array into a SparseArray keyed by ad id,
 * keeps only ads whose package is not installed, then marks the manager loaded and notifies the
 * listener. pickWeightedAdId draws an id from those ads by weight, and loadAd starts the image
 * load for one ad on the UI thread. A parse failure posts a toast instead.
 */
package garteto.game;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;
import garteto.birdgame.AdData;
import garteto.api.Analytics;
import garteto.api.ResponseCallback;

public class AdManager implements ResponseCallback
{
    /**
     * Notified by onAdsLoaded, and only when it is non-null.
     */
    private CompletionListener listener;
    private static AdManager instance;
    public boolean loaded = false;
    public boolean disabled = false;
    /**
     * Ad id to AdData; null until a parse starts, and each parse replaces the whole map.
     */
    private SparseArray ads = null;

    private AdManager()
    {
        // When ads are disabled the manager never registers, so ads stays null and loaded stays
        // false.
        disabled = !GameContext.getInstance().userInfo.config.showAds;

        if(disabled)
            loaded = false;
        else
            if(ads == null)
                Analytics.register(this);
    }

    public static AdManager getInstance()
    {
        if(instance == null)
            instance = new AdManager();

        return instance;
    }

    private void onAdsLoaded()
    {
        loaded = true;

        if(listener != null)
            listener.onComplete();
    }

    private void parseAds(JSONObject response)
    {
        try
        {
            JSONArray values = response.getJSONArray("values");
            ads = new SparseArray(values.length());

            for(int i=0; i<values.length(); i++)
            {
                AdData adData = new AdData(values.getJSONObject(i));
                PackageInfo info = null;

                try
                {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, which leaves info null.
                    info = BirdGame.getInstance().mainActivity.getApplication().getPackageManager().getPackageInfo(adData.packageName, 0);
                }
                catch (PackageManager.NameNotFoundException e)
                {}

                // only keep ads for apps that are not installed yet
                if(info == null)
                    ads.put(adData.id, adData);
            }

            // Reached only when every entry parsed; any exception skips it and posts a toast, and
            // ads may then hold only the entries put before the failure.
            onAdsLoaded();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // The toast has to be shown from the UI thread, so it is posted there.
            BirdGame.getInstance().activity.runOnUiThread(new ToastTask(this));
        }
    }

    // picks an ad id at random, weighted by each ad's weight
    public int pickWeightedAdId()
    {
        Random  rnd = new Random();
        int     value, adId = 0;

        try
        {
            int maxWeight = 0;

            for(int i=0; i<ads.size(); i++)
            {
                // SparseArray is walked by index; keyAt gives the ad id stored at that index.
                int key = ads.keyAt(i);
                maxWeight += ((AdData)ads.get(key)).weight;
            }

            // Example: weights 3 and 5 give a total of 8 and a draw of 1..8, so draws 1..3 pick the
            // first ad and 4..8 the second. If ads is null or the total is zero, nextInt throws,
            // the exception is swallowed and 0 is returned.
            value = rnd.nextInt(maxWeight) + 1;

            int accumulator = 0;
            int i = 0;

            // Walks the ads in the same order as the sum loop and stops at the first one whose
            // running weight reaches the draw; that ad sits at index i-1.
            while(accumulator < value)
            {
                accumulator += ((AdData)ads.get(ads.keyAt(i))).weight;
                i++;
            }

            adId = ads.keyAt(i-1);
        }
        catch (Exception e) {}

        AppLogger.log("-----------------adId "+adId);
        return adId;
    }

    public SparseArray getAds()
    {
        return ads;
    }

    public void loadAd(AdData adData)
    {
        BirdGame.getInstance().runOnUiThread(new LoadAdTask(this, adData));
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        parseAds(response);
    }

    @Override
    public void onFailure(String errorMessage, Exception exception)
    {

    }
}
