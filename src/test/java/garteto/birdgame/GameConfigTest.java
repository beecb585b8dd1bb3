/*
 * Checks that GameConfig reads the server's config JSON into tuning fields, nested lists and
 * reward objects. It also checks that UserInfo reads a user record against a config and levels up
 * by that config's leveling thresholds. The public static config() builds a config with every key;
 * RewardTrackerTest reuses it and giftsProbabilityOfSomeKinds alters one key of it.
 */
package garteto.birdgame;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

    /** A server config with every required key; levels at 0, 10, 30 and 60 experience. */
    public static JSONObject config() throws JSONException {
        // leveling [0, 10, 30, 60] gives the experience thresholds that levelUpFollowsLeveling
        // checks. payment_packages, roulette_combination, easter_mission_rewards and package_stuff
        // feed the nested structures asserted in configAndUserFromServer.
        return new JSONObject("{leveling: [0, 10, 30, 60], chest_money: 5, chest_exp: 2, friend_chest_money: 3,"
                + " friend_chest_exp: 1, happy_money: 4, happy_exp: 8, friend_happy_money: 2, friend_happy_exp: 4,"
                + " hunger_money: 1, hunger_exp: 1, music_charge_money: 6, music_charge_exp: 3, feeder_charge_money: 7,"
                + " feeder_charge_exp: 2, clean_cage_money: 9, clean_cage_exp: 4, friend_clean_cage_money: 1,"
                + " breeding_exp: 5, buy_parrot_exp: 5, buy_item_exp: 5, speed_up_money: 2, speed_up_time: 60,"
                + " cross_breeding_price: 10, cross_breeding_exp: 5, enable_cross_breeding: 1, free_cross_breeding_count: 1,"
                + " specie: {'1': 'robin'}, walk_birds_species: ['robin'], elixir: [], happy_speed: 1.5, hunger_speed: 2,"
                + " invite_bonus: 3, cages: [{level: 1, price: 0, type: 'coin'}, {level: 4, price: 50, type: 'feather'}],"
                + " gardens: [], payment_packages: {coin: [[100, 5]]}, easter_gifts: {}, easter_coin: 0,"
                + " gifts_probability: {birds: 1, items: 2, coin: 3, feather: 4}, roulette_staff: [1, 2, 3],"
                + " roulette_combination: [{id: 8, type: 'item', items: [{id: 1, amount: 2}, {id: 3}]}],"
                + " halloween_candies_probabilites: [50, 50], easter_eggs_probabilites: [100],"
                + " easter_mission_rewards: {items: [501, 502]}, package_stuff: {birds: [53], background: 'sky'}, oyster_claim_feather: 2}");
    }

    /** The login's config and user: tuning values, roulette combinations, rewards, money, gifts and baskets' goods. */
    @Test
    public void configAndUserFromServer() throws Exception {
        GameConfig config = new GameConfig(config());
        assertEquals(1, config.cleanCageMoneyAlt);
        assertEquals(4, config.cleanCageExpAlt);
        // The JSON pair [100, 5] is expected with 100 at index 1 of the first coin package, not at
        // index 0 as written.
        assertEquals(100, config.coinPackages[0][1]);
        // The second item of roulette combination 8 is {id: 3}, which has no amount. Its ItemRef
        // still gets amount 1, so a missing amount reads as 1.
        ItemRef ref = (ItemRef) ((ItemBundle) config.rouletteCombinations.get(0)).items.get(1);
        assertEquals(3, ref.itemId);
        assertEquals(1, ref.amount);
        // easter_mission_rewards.items [501, 502] become one reward per id, in order, so index 1
        // holds 502.
        assertEquals(502, ((EasterMissionReward) config.easterMissionRewards.get(1)).itemId);
        // package_stuff's birds list [53] makes the first package reward a BirdSlot of type bird.
        assertEquals("bird", ((BirdSlot) config.packageRewards.get(0)).type);

        // Both gifts share good_id 6; the first has no status and the second has status 1.
        // basket_items is keyed by the string '31' and holds a repeated id 2.
        UserInfo user = new UserInfo(new JSONObject("{user_id: 'u1', name: 'Ann', experience: 12, level: 2, coins: 40,"
                + " feathers: 3, gifts: [{id: 1, good_id: 6, type: 'item', claim_time: 0, expire_time: 9, sender_id: 'u2'},"
                + " {id: 2, good_id: 6, type: 'item', claim_time: 0, expire_time: 9, sender_id: 'u3', status: 1}],"
                + " basket_items: {'31': [1, 2, 2]}}"), config);
        assertEquals("u1", user.uid);
        assertEquals(40, user.coins);
        assertEquals(3, user.feathers);
        assertEquals(12, user.experience);
        // Gifts are grouped by good_id, so key 6 holds both gifts in their listed order.
        ArrayList gifts = (ArrayList) user.gifts.get(6);
        assertEquals(2, gifts.size());
        assertEquals(1, ((Gift) gifts.get(1)).status);
        // The string key '31' is read back with the int key 31, and the repeated 2 is kept, giving
        // 3 entries.
        assertEquals(3, user.basketItems.get(31).size());
    }

    /** A gifts probability of some of its four kinds leaves the others' fixed slots 0. */
    @Test
    public void giftsProbabilityOfSomeKinds() throws Exception {
        // Only coin and feather are given. The fixed slot order is birds, items, coin, feather, so
        // feather's 4 lands at index 3.
        GameConfig config = new GameConfig(config().put("gifts_probability", new JSONObject("{coin: 3, feather: 4}")));
        assertEquals(4, config.giftsProbability[3]);
    }

    /** Levels follow config.leveling; the last threshold is the top level. */
    @Test
    public void levelUpFollowsLeveling() throws Exception {
        UserInfo user = new UserInfo();
        // The config is set directly on a blank UserInfo before checkLevelUp, which takes its
        // thresholds from it.
        user.config = new GameConfig(config());
        user.experience = 35;
        // 35 experience reaches the thresholds 0, 10 and 30 but not 60, so the level is 3.
        user.checkLevelUp();
        assertEquals(3, user.level);
        user.experience = 500;
        // 500 experience passes every threshold, yet the level stays 3.
        user.checkLevelUp();
        assertEquals(3, user.level);
    }
}
