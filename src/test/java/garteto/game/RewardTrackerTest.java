package garteto.game;

import static org.junit.Assert.assertEquals;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.game.robogame.activity.MainActivity;

import garteto.actors.GdxTestActivity;
import garteto.birdgame.Bird;
import garteto.birdgame.GameConfigTest;
import garteto.birdgame.UserInfo;
import garteto.game2.GameStage;
import garteto.util.GameMode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardTrackerTest {
    private UserInfo user;
    private RewardTracker tracker;

    /** A signed-in level 1 player (10 experience to level 2) with 40 coins and 3 feathers, in a cage stage. */
    @Before
    public void signIn() throws Exception {
        GdxTestActivity.start();
        Preferences.getInstance().load(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.game = new BirdGame(activity);
        JSONObject login = new JSONObject("{session: 's1', user: {user_id: 'u1', name: 'Ann', experience: 8, level: 1,"
                + " coins: 40, feathers: 3}, cages: [{user_cage_id: '7', type: 'cage'}]}");
        login.put("config", GameConfigTest.config());
        GameContext.load(login);
        user = GameContext.getInstance().userInfo;
        new GameStage(800, 480, null, false);
        tracker = RewardTracker.getInstance();
        tracker.coins = tracker.gems = tracker.energy = 0;
    }

    /** Cleaning the own cage pays experience and coins, levelling up; a friend's cage pays the friend values. */
    @Test
    public void cleanCageRewardsAndLevelsUp() {
        GameMode.mode = 1;
        tracker.applyReward(10, null, false, 0, 0);
        assertEquals(12, user.experience);
        assertEquals(49, user.coins);
        assertEquals(2, user.level);

        GameMode.mode = 2;
        tracker.applyReward(10, null, false, 0, 0);
        assertEquals(16, user.experience);
        assertEquals(50, user.coins);
    }

    /** Stroking a pet pays experience by its missing happiness plus the happy money, both into the totals sent to the server. */
    @Test
    public void happyPetRewardScalesWithMissingHappiness() {
        GameMode.mode = 1;
        Bird bird = new Bird();
        bird.maxValue = 100;
        bird.happiness = 50;
        tracker.applyReward(3, bird, false, 0, 0);
        assertEquals(12, user.experience);
        assertEquals(44, user.coins);
        assertEquals(4, tracker.coins);
        assertEquals(4, tracker.gems);
    }

    /** Coins paid for an egg's speed-up (11) leave the coins and the coin total sent to the server. */
    @Test
    public void coinsSpentOnAnEggGoIntoTheTotal() {
        tracker.applyReward(11, 3, false, 0, 0);
        assertEquals(37, user.coins);
        assertEquals(-3, tracker.gems);
    }

    /** Feathers spent (13) and claimed from an oyster (14) change the feathers and the feather total. */
    @Test
    public void feathersSpentAndClaimed() {
        tracker.applyReward(13, 2, false, 0, 0);
        tracker.applyReward(14, null, false, 0, 0);
        assertEquals(3, user.feathers);
        assertEquals(0, tracker.energy);
    }

    /** A paid pack credits its package by index (18 coins, 19 feathers), outside the totals the sync sends: the server credits it by its own request. */
    @Test
    public void aPaidPackCreditsItsPackageOutsideTheTotals() {
        user.config.featherPackages = new int[][] { { 10, 1 } };
        tracker.applyReward(18, "0", false, 0, 0);
        tracker.applyReward(19, "0", false, 0, 0);
        assertEquals(45, user.coins);
        assertEquals(13, user.feathers);
        assertEquals(0, tracker.gems + tracker.energy);
    }
}
