package com.calnoria.android.game.robogame;

import garteto.api.AnalyticsTest.Answer;
import garteto.birdgame.UserInfo;
import garteto.database.AppConstants;
import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.server.GameServer;
import garteto.util.GameMode;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs a new player in through the game login against the server stand-in and gives them the
 * coins and feathers a test needs. The caller stops the returned server.
 */
public class SignedInPlayer {

    public static GameServer signIn(int coins, int feathers) throws Exception {
        GameServer server = new GameServer(0);
        GameMode.serverUrl = server.url();
        Preferences.getInstance().load(RuntimeEnvironment.getApplication());
        // The login's goals are stored in the app's database.
        AppConstants.open(RuntimeEnvironment.getApplication());
        Answer login = new Answer();
        GameContext.login("-1", true, login);
        login.await();
        UserInfo user = GameContext.getInstance().userInfo;
        user.coins = coins;
        user.feathers = feathers;
        return server;
    }
}
