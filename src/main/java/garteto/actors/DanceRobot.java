/*
 * A robot actor that now and then gathers the other bots into a dance, and that must be recharged
 * through a paid tap once its food runs out. Two timers drive it. The start timer's listener fills
 * dancers and schedules action 13. queueDance starts the music, the end timer and each dancer's
 * delayed approach. The end timer's listener then calls endDance. When food reaches 0,
 * chooseAction stops the start timer and shows a floating icon. Tapping the icon checks coins and
 * runs an ExpBar, and the bar's completion calls restore, which refills food and restarts the
 * start timer. The dancers list and the dancing flag are shared by these listeners and by release
 * and resetBot.
 */
package garteto.actors;

import android.os.Bundle;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.robogame.BirdGame;

import java.util.ArrayList;

import garteto.game.GameContext;
import garteto.game.RewardTracker;
import garteto.game.RobotConversation;
import garteto.birdgame.AnimationStep;
import garteto.birdgame.Bird;
import garteto.birdgame.UserInfo;
import garteto.game2.GameStage;
import aurelienribon.tweenengine.Tween;
import garteto.util.GameMode;
import garteto.util.Timer;

public class DanceRobot extends SpeechActor {
   public FloatingIcon button;
   public ExpBar expBar;
   public boolean dancing = false;
   // ends a running dance and sends the dancers back
   public Timer danceEndTimer = new Timer(20.0F, true, new DanceEndListener(this));
   // periodically tries to gather dancers and start a dance
   public Timer danceStartTimer = new Timer(70.0F, true, new DanceStartListener(this));
   /**
    * Raw list of BotActor, rebuilt by planRandomWalk and cast back to BotActor by queueDance,
    * endDance and release.
    */
   public ArrayList dancers;

   public DanceRobot(Bird bird, Array frames) {
      super(bird, frames);
      // Both timers are added as updateables, but only the start timer starts here. The end timer
      // starts in queueDance.
      BirdGame.getInstance().addUpdateable(this.danceStartTimer);
      BirdGame.getInstance().addUpdateable(this.danceEndTimer);
      this.danceStartTimer.start();
      this.dancers = new ArrayList();
   }

   @Override
   public void release() {
      this.danceEndTimer.dispose();
      this.danceStartTimer.dispose();
      // Dancers are reset and the normal soundtrack restored only when a dance is still running at
      // release.
      if(this.dancing) {
         for(int i = 0; i < this.dancers.size(); ++i) {
            ((BotActor)this.dancers.get(i)).resetBot();
            ((BotActor)this.dancers.get(i)).refreshAction();
         }

         GameStage.instance.playCachedMusic("normalsoundtrack", true);
      }

      super.release();
   }

   @Override
   public boolean queueDance() {
      // In mode 1 each dance costs 500 food, and setEnergy clamps the result at 0. For example,
      // 300 food becomes 0.
      if(GameMode.mode == 1) {
         this.drainEnergy(500.0F);
      }

      this.dancing = true;
      this.danceEndTimer.start();
      AnimationStep step = new AnimationStep();
      // The dance step is queued as action 18 and marked non-interruptible.
      step.action = 18;
      step.interruptible = false;
      this.commandQueue.add(step);
      GameStage.instance.playCachedMusic("robot_music", true);
      RobotConversation.getInstance().reset();

      // Each delay is random(0, 9) / 10, so 0.0 to 0.9 s in steps of 0.1. DancerAnimListener then
      // resets the dancer and points it at this robot.
      for(int i = 0; i < this.dancers.size(); ++i) {
         BotActor dancer = (BotActor)this.dancers.get(i);
         // each dancer joins after a random delay
         Tween.call(new DancerAnimListener(this, dancer)).delay(MathUtils.random(0, 9) / 10.0F).start(BirdGame.getInstance().engine);
      }

      return true;
   }

   @Override
   public void startDance() {
      this.playAnimation("dance");
      // The completion listener replays "dance" whenever the animation finishes.
      this.animator.completionListener = new DanceAction(this);
   }

   /**
    * Rebuilds dancers from the stage's birds. It skips bots whose current command is action 13,
    * bots of age 1, and any bot with this robot's id.
    */
   public void planRandomWalk() {
      ArrayList birds = GameStage.instance.getBirds();
      this.dancers.clear();

      for(int i = 0; i < birds.size(); ++i) {
         BotActor bot = (BotActor)birds.get(i);
         if((bot.currentCommand == null || bot.currentCommand.action != 13) && bot.botData.age != 1 && !bot.botData.id.equals(this.botData.id)) {
            this.dancers.add(bot);
         }
      }

   }

   @Override
   protected void chooseAction(boolean ignoreHunger) {
      int action;
      if(this.botData.food <= 0.0F) {
         action = 11;
         this.stopDanceTimer();
         this.addFoodBonus();
      } else if(this.botData.fullness < this.botData.maxValue * 0.6F && !ignoreHunger) {
         action = 4;
      } else if(!this.happy) {
         action = 3;
      } else {
         action = this.pickRandomChoice();
         // pick again instead of repeating the current command
         if(this.currentCommand != null && this.currentCommand.action == action) {
            // Retries by recursion with the same ignoreHunger until the random pick differs from
            // the current command.
            this.chooseAction(ignoreHunger);
            return;
         }
      }

      this.scheduleAction(action);
   }

   public void addFoodBonus() {
      // The null check keeps only one icon at a time. tryPurchase clears the field after a
      // successful check.
      if(this.button == null) {
         this.prepareSpeech();
         this.beginSpeech();
         float x = this.getButtonX();
         float y = this.mouthY + 40.0F;
         this.button = new FloatingIcon(this, "", x, y, new RobotTouchListener(this));
         this.button.show();
      }
   }

   public void tryPurchase() {
      UserInfo userInfo = GameContext.getInstance().userInfo;
      // getBalance is 0 outside mode 1, so the check passes there. In mode 1, musicChargeMoney
      // must not exceed the user's coins.
      if(this.getBalance() <= userInfo.coins) {
         if(this.button != null) {
            this.button.hide();
            this.button = null;
            this.showExpBar();
         }
      } else {
         // When coins are short, the bird's id is sent to the activity as message 28 through
         // runOnUiThread.
         Bundle bundle = new Bundle();
         bundle.putString("user.bird.id", this.botData.id);
         BirdGame.getInstance().mainActivity.runOnUiThread(new ShowInfoRunnable(this, bundle));
      }

   }

   public void showExpBar() {
      float x = this.getButtonX();
      float y = this.mouthY + 40.0F;
      // The bar fills from scale 0 over 3 s to maxFood / maxFood = 1. RechargeListener then calls
      // restore.
      this.expBar = new ExpBar(0.0F, 3.0F, new RechargeListener(this));
      this.addActor(this.expBar);
      this.expBar.setX(x);
      this.expBar.setY(y);
      this.expBar.animateTo((float)this.botData.maxFood, 0, (float)this.botData.maxFood);
   }

   public float getButtonX() {
      // Left of the centre (screenSize[1] / 2, integer division) the button sits at mouthX;
      // otherwise it sits half the width further left. For example, with screenSize[1] = 800, x =
      // 300 uses mouthX.
      return this.getX() < (float)(GameMode.screenSize[1] / 2)?this.mouthX:this.mouthX - this.getWidth() / 2.0F;
   }

   public float getBalance() {
      return GameMode.mode == 1?GameContext.getInstance().userInfo.config.musicChargeMoney:0.0F;
   }

   /**
    * Clamps food to the range [0, maxFood]. With maxFood 1000, an energy of 1200 stores 1000 and
    * -50 stores 0.
    */
   public void setEnergy(float energy) {
      if(energy > (float)this.botData.maxFood) {
         this.botData.food = (float)this.botData.maxFood;
      } else if(energy < 0.0F) {
         this.botData.food = 0.0F;
      } else {
         this.botData.food = energy;
      }

   }

   public void drainEnergy(float amount) {
      this.setEnergy(this.botData.food - amount);
   }

   public void restore() {
      // Does nothing once food is full. Otherwise it restarts the start timer, refills food,
      // schedules action 12, and grants reward 1 at the robot's bottom centre.
      if(this.botData.food < (float)this.botData.maxFood) {
         this.startDanceTimer();
         this.setEnergy((float)this.botData.maxFood);
         this.scheduleAction(12);
         this.onBeforeSpeech();
         this.onSpeechEnd();
         RewardTracker.getInstance().applyRewardAsync(1, this, this.getX() + this.getWidth() * 0.5F, this.getY());
      }

   }

   public void startDanceTimer() {
      if(this.danceStartTimer != null) {
         this.danceStartTimer.start();
      }

   }

   public void stopDanceTimer() {
      if(this.danceStartTimer != null) {
         this.danceStartTimer.stop();
      }

   }

   @Override
   public void resetBot() {
      if(this.dancing) {
         GameStage.instance.unregisterPetListener(this);
         this.danceEndTimer.stop();
         this.dancing = false;
      }

      this.stopTweens();
      this.currentCommand = null;
      this.busy = false;
      this.target = null;
   }

   public void endDance() {
      // Each dancer is reset and given a fresh action, then this robot is, and finally the normal
      // soundtrack resumes.
      for(int i = 0; i < this.dancers.size(); ++i) {
         ((BotActor)this.dancers.get(i)).resetBot();
         ((BotActor)this.dancers.get(i)).refreshAction();
      }

      this.resetBot();
      this.refreshAction();
      GameStage.instance.playCachedMusic("normalsoundtrack", true);
   }

   @Override
   public void onTap() {
      this.tryPurchase();
   }

   public void updateIndicators() {
      // Action 1 is scheduled only when the robot is not dancing.
      if(!this.dancing) {
         this.scheduleAction(1);
      }

   }

}
