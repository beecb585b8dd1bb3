/*
 * Applies rewards and charges to the user's totals and shows the change. applyReward picks amounts
 * by reward id, either from the extra object or from the user's GameConfig. It adds them to
 * UserInfo, checks for a level-up, and then either animates floating labels toward the HUD or
 * writes the new totals straight to the stage. The five wrappers differ only in which arguments
 * they fix. Some ids also add into the singleton's coins, gems and energy fields, while others
 * change UserInfo alone.
 */
package garteto.game;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.actors.FloatingLabel;
import garteto.birdgame.Bird;
import garteto.birdgame.CageSpriteInfo;
import garteto.birdgame.GameConfig;
import garteto.birdgame.Goal;
import garteto.birdgame.UserInfo;
import garteto.game2.GameStage;
import garteto.util.ActionListener;
import garteto.util.GameMode;

public class RewardTracker implements ActionListener
{
    private static RewardTracker instance;
    /**
     * Added to by ids 1, 2, 3 and 12.
     */
    public int coins;
    /**
     * Added to by ids 12, 13, 14 and 17.
     */
    public int energy;
    /**
     * Added to by ids 1, 2, 3, 11 and 12.
     */
    public int gems;

    private RewardTracker()
    {
        this.coins = 0;
        this.gems = 0;
        this.energy = 0;
    }

    /**
     * Creates the single tracker on the first call and returns that same one afterwards.
     */
    public static RewardTracker getInstance()
    {
        if (RewardTracker.instance == null)
        {
            RewardTracker.instance = new RewardTracker();
        }
        return RewardTracker.instance;
    }

    /**
     * The local names don't match the UserInfo fields they feed. gemsReward is added to coins,
     * energyReward to feathers and coinReward to experience, and the labels show coinReward as
     * experience. extraData must match the id: CageSpriteInfo for 7, Bird for 3 and 8, Integer for
     * 11 and 13, Goal for 12, and any object whose toString is an integer index for 18 and 19. An
     * unknown id leaves all three amounts at zero but still refreshes the HUD.
     */
    public void applyReward(final int rewardId, final Object extraData, final boolean callAsync, final float posX, final float posY)
    {
        final UserInfo info = GameContext.getInstance().userInfo;
        final GameConfig config = info.config;
        int gemsReward = 0;
        int coinReward = 0;
        int energyReward = 0;
        final String string = BirdGame.getInstance().activity.getResources().getString(R.string.gem);
        final String string2 = BirdGame.getInstance().activity.getResources().getString(R.string.energy);
        final String string3 = BirdGame.getInstance().activity.getResources().getString(R.string.exp);
        switch (rewardId)
        {
            // coinReward takes the item's coins. energyReward takes its energy when that is
            // nonzero, otherwise gemsReward takes its gems, so at most one of those two is set.
            // For example, energy 0 and gems 5 give gemsReward 5.
            case 7:
            {
                final CageSpriteInfo cageSpriteInfo = (CageSpriteInfo)extraData;
                coinReward = cageSpriteInfo.coins;
                if (cageSpriteInfo.energy != 0) {
                    energyReward = cageSpriteInfo.energy;
                    break;
                }
                gemsReward = cageSpriteInfo.gems;
                break;
            }
            // Same rule as id 7, read from a Bird.
            case 8:
            {
                final Bird bird = (Bird)extraData;
                coinReward = bird.coins;
                if (bird.energy != 0) {
                    energyReward = bird.energy;
                    break;
                }
                gemsReward = bird.gems;
                break;
            }
            case 13: {
                // Spends energy: an Integer 4 gives energyReward -4, which comes off both the
                // tracker's energy and the user's feathers.
                energyReward = -(int)extraData;
                energy += energyReward;
                break;
            }
            case 11: {
                // An egg's speed-up: the Integer is its price in coins, so extraData 3 gives
                // gemsReward -3.
                gemsReward = -(int)extraData;
                gems += gemsReward;
                break;
            }
            case 3: {
                final Bird bird = (Bird)extraData;
                if (GameMode.mode == 1) {
                    // The reward grows with how unhappy the bird is. With happyExp 10, maxValue
                    // 100 and happiness 50 it is 10*50/100 = 5, and a fully happy bird gives 0.
                    // Mode 1 uses the own-cage config values, other modes the friend ones.
                    coinReward = MathUtils.ceilPositive(config.happyExp * (bird.maxValue - bird.happiness) / bird.maxValue);
                    gemsReward = config.happyMoney;
                }
                else {
                    coinReward = MathUtils.ceilPositive(config.friendHappyExp * (bird.maxValue - bird.happiness) / bird.maxValue);
                    gemsReward = config.friendHappyMoney;
                }
                CageLoader.getInstance().trackEvent(14, gemsReward);
                coins += coinReward;
                gems += gemsReward;
                break;
            }
            case 9: {
                // Mode 2 pays the friend chest values. Any other mode pays the own values and also
                // sets the user's specialFlag.
                if (GameMode.mode == 2) {
                    coinReward = config.friendChestExp;
                    gemsReward = config.friendChestMoney;
                }
                else {
                    coinReward = config.chestExp;
                    gemsReward = config.chestMoney;
                    GameContext.getInstance().userInfo.specialFlag = true;
                }
                CageLoader.getInstance().trackEvent(21, gemsReward);
                break;
            }
            case 10: {
                // Mode 2 pays the alternate cleaning values, other modes the normal ones.
                if (GameMode.mode == 2) {
                    coinReward = config.cleanCageExpAlt;
                    gemsReward = config.cleanCageMoneyAlt;
                }
                else {
                    coinReward = config.cleanCageExp;
                    gemsReward = config.cleanCageMoney;
                }
                CageLoader.getInstance().trackEvent(16, gemsReward);
                break;
            }
            case 1: {
                // Mode 1 grants experience and charges musicChargeMoney from the coins. Mode 2
                // grants the experience without the charge. Other modes leave both at zero, and
                // then nothing is tracked.
                if (GameMode.mode == 1) {
                    coinReward = GameContext.getInstance().userInfo.config.musicChargeExp;
                    gemsReward = -GameContext.getInstance().userInfo.config.musicChargeMoney;
                }
                else if (GameMode.mode == 2) {
                    coinReward = GameContext.getInstance().userInfo.config.musicChargeExp;
                }
                coins += coinReward;
                gems += gemsReward;
                if (coinReward != 0) {
                    CageLoader.getInstance().trackEvent(18, gemsReward);
                    break;
                }
                break;
            }
            case 2: {
                if (GameMode.mode == 1) {
                    coinReward = GameContext.getInstance().userInfo.config.feederChargeExp;
                    gemsReward = -GameContext.getInstance().userInfo.config.feederChargeMoney;
                }
                else if (GameMode.mode == 2) {
                    coinReward = GameContext.getInstance().userInfo.config.feederChargeExp;
                }
                coins += coinReward;
                gems += gemsReward;
                // With experience, the feeder tracks events 15 and 18 with the signed charge.
                // Without it only 18 is tracked, with the sign flipped, so a charge of 3 is logged
                // as 3 rather than -3.
                if (coinReward != 0) {
                    CageLoader.getInstance().trackEvent(15, gemsReward);
                    CageLoader.getInstance().trackEvent(18, gemsReward);
                }
                else {
                    CageLoader.getInstance().trackEvent(18, -gemsReward);
                    break;
                }
                break;
            }
            case 12: {
                // A goal adds all three of its amounts to the tracker as well as to UserInfo.
                final Goal goal = (Goal)extraData;
                gemsReward = goal.reward.gems;
                coinReward = goal.reward.coins;
                energyReward = goal.reward.energy;
                gems += gemsReward;
                coins += coinReward;
                energy += energyReward;
                break;
            }
            case 14: {
                energyReward = GameContext.getInstance().userInfo.config.oysterClaimFeather;
                energy += energyReward;
                break;
            }
            case 17: {
                // A roulette spin costs rouletteSpinFeather, so energyReward is negative.
                energyReward = -GameContext.getInstance().userInfo.config.rouletteSpinFeather;
                energy += energyReward;
                break;
            }
            case 15: {
                gemsReward = GameContext.getInstance().userInfo.config.easterCoin;
                break;
            }
            case 16: {
                energyReward = GameContext.getInstance().userInfo.config.easterFeather;
                break;
            }
            case 18: {
                // extraData's text is the package index, so "2" selects row 2 and pays its first
                // column. A non-numeric value throws NumberFormatException, and an index outside
                // the table throws ArrayIndexOutOfBoundsException.
                final int packageIndex = Integer.parseInt(extraData.toString());
                gemsReward = GameContext.getInstance().userInfo.config.coinPackages[packageIndex][0];
                break;
            }
            case 19: {
                final int packageIndex = Integer.parseInt(extraData.toString());
                energyReward = GameContext.getInstance().userInfo.config.featherPackages[packageIndex][0];
                break;
            }
        }
        // UserInfo changes here for every id, including those whose case already added to the
        // tracker fields.
        info.coins += gemsReward;
        info.feathers += energyReward;
        info.experience += coinReward;
        GameContext.getInstance().reloadUser();
        // These snapshots are taken after reloadUser; the label callbacks and the direct HUD
        // setters both receive them.
        final int gems = info.coins;
        final int energy = info.feathers;
        final int coins = info.experience;
        int levelUpExp;
        int lastExp;
        int level;
        // enough experience for the next level
        if (info.experience >= config.leveling[info.level])
        {
            // The level is reread after checkLevelUp, so the bar bounds below use whatever level
            // it leaves. The notice itself runs on the Android UI thread.
            info.checkLevelUp();
            BirdGame.getInstance().mainActivity.runOnUiThread(new LevelUpNotifier(this));
        }
        level = info.level;
        // The bar spans leveling[level-1] to leveling[level], so info.level must be at least 1 and
        // below leveling.length. For example, level 3 with leveling 100, 250, 450, 700 gives
        // lastExp 450 and levelUpExp 700.
        levelUpExp = config.leveling[info.level];
        lastExp = config.leveling[info.level - 1];
        if (callAsync) {
            if (coinReward != 0) {
                // The experience label flies from (posX, posY) to the experience bar's center. Its
                // callback carries the experience snapshot and the bar bounds.
                final FloatingLabel floatingLabel = FloatingLabel.obtain();
                GameStage.instance.addActor(floatingLabel);
                final String text = "+" + coinReward + " " + string3;
                floatingLabel.setColor(0.56078434f, 0.85882354f, 0.039215688f, 1.0f);
                final float expBarCenterX = GameStage.instance.getExpBarCenterX();
                final float expBarCenterY = GameStage.instance.getExpBarCenterY();
                final CoinFloatCallback coinFloatCallback = new CoinFloatCallback(this, coins, levelUpExp, lastExp, level);
                floatingLabel.animate(posX, posY, expBarCenterX, expBarCenterY, text, coinFloatCallback);
            }
            if (gemsReward != 0 || energyReward != 0) {
                final FloatingLabel floatingLabel3 = FloatingLabel.obtain();
                String txt = null;
                float n3;
                // When energyReward and gemsReward are both nonzero, as a goal can give, only the
                // energy label is shown. Gains get their color and a + sign; losses are red with
                // the number's own minus sign.
                if (energyReward == 0) {
                    if (gemsReward > 0) {
                        floatingLabel3.setColor(0.88235295f, 0.7411765f, 0.0f, 1.0f);
                        txt = "+" + gemsReward + " " + string;
                    }
                    else {
                        floatingLabel3.setColor(1.0f, 0.0f, 0.0f, 1.0f);
                        txt = gemsReward + " " + string;
                    }
                    n3 = GameStage.instance.getCoinCenterX();
                }
                else {
                    if (energyReward > 0) {
                        floatingLabel3.setColor(0.15686275f, 0.039215688f, 0.85882354f, 1.0f);
                        txt = "+" + energyReward + " " + string2;
                    }
                    else {
                        floatingLabel3.setColor(1.0f, 0.0f, 0.0f, 1.0f);
                        txt = energyReward + " " + string2;
                    }
                    n3 = GameStage.instance.getFeatherX();
                }
                float n4 = 0.0f;
                float n5 = 0.0f;
                if (floatingLabel3 != null) {
                    // The second label starts 30 units right and 20 units lower in y than the
                    // first, and it always ends at the coin center's y.
                    n4 = 30.0f;
                    n5 = -20.0f;
                }
                GameStage.instance.addActor(floatingLabel3);
                floatingLabel3.animate(n4 + posX, n5 + posY, n3, GameStage.instance.getCoinCenterY(), txt, new GemFloatCallback(this, gems, energy));
            }
        }
        else {
            // Without animation the snapshot totals go straight to the HUD, so posX and posY have
            // no effect and applyRewardQuick's -1 positions are never used.
            GameStage.instance.setBirdCount(gems);
            GameStage.instance.setHungerCount(energy);
            GameStage.instance.setExpValues(coins, levelUpExp, lastExp, level);
        }
    }

    /**
     * Always animates, starting the labels at (n2, n3).
     */
    public void applyRewardAsync(final int n, final Object o, final float n2, final float n3) {
        this.applyReward(n, o, true, n2, n3);
    }

    /**
     * Passes null extraData, so use it only with ids that don't read it: 1, 2, 9, 10, 14, 15, 16
     * and 17.
     */
    public void applyRewardAt(final int n, final boolean b, final float n2, final float n3) {
        this.applyReward(n, null, b, n2, n3);
    }

    /**
     * Starts the labels at the stage center; the null extraData rule of applyRewardAt applies.
     */
    public void applyRewardHere(final int n, final boolean b) {
        this.applyReward(n, null, b, GameStage.instance.getWidth() * 0.5f, GameStage.instance.getHeight() * 0.5f);
    }

    /**
     * No animation and null extraData.
     */
    public void applyRewardQuick(final int n) {
        this.applyReward(n, null, false, -1.0f, -1.0f);
    }

    /**
     * Starts the labels at the stage center and passes extraData for ids that need it.
     */
    public void applyRewardWith(final int n, final Object o, final boolean b) {
        this.applyReward(n, o, b, GameStage.instance.getWidth() * 0.5f, GameStage.instance.getHeight() * 0.5f);
    }

}
