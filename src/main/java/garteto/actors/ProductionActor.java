/*
 * A draggable item whose frame animation is split into produce, open and close segments looked up
 * in frameIndices. Its remainingTime counts down once per second of game time. Each segment
 * registers start and end listeners, and a looping segment's end jumps back to its loop frame.
 * When the countdown hits 0 on an item with productionTime above 0, act switches to the open
 * segment once and closes the editor. In mode 1, a tap then grants a reward and restarts
 * production, a tap while time is left opens the editor, and a tap when productionTime is 0 shows
 * an expiry toast.
 */
package garteto.actors;

import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.robogame.BirdGame;

import java.util.TreeMap;

import garteto.api.Analytics;
import garteto.ui.EditorController;
import garteto.game.GameContext;
import garteto.game.RewardTracker;
import garteto.birdgame.CageSpriteInfo;
import garteto.util.ActionListener;
import garteto.util.GameMode;

public class ProductionActor extends DraggableActor implements ActionListener {
   private boolean started = false;
   /**
    * Maps a segment name plus "start", "end" or "loop" to a frame index. A loop value of -1 marks
    * a segment that does not loop.
    */
   protected TreeMap frameIndices = new TreeMap();
   /**
    * 1/18 s per frame, about 18 frames a second.
    */
   private final float frameDuration = 0.055555556F;
   CageSpriteInfo itemInfo = null;
   /** Game time since the time left last dropped a second. */
   private float secondTime = 0.0F;
   protected FrameEventListener produceStart;
   protected FrameEventListener produceLoop;
   protected FrameEventListener produceEnd;
   protected FrameEventListener openStart;
   protected FrameEventListener openLoop;
   protected FrameEventListener openEnd;
   protected FrameEventListener closeStart;
   protected FrameEventListener closeEnd;

   public ProductionActor(CageSpriteInfo info, Array frames) {
      super(info, frames);
      this.itemInfo = info;
      this.frameIndices.put("producestart", 0);
      this.frameIndices.put("produceend", 19);
      this.frameIndices.put("produceloop", 0);
      this.frameIndices.put("openstart", 21);
      this.frameIndices.put("openend", 41);
      this.frameIndices.put("openloop", 29);
      this.frameIndices.put("closestart", 42);
      this.frameIndices.put("closeend", 50);
      this.frameIndices.put("closeloop", -1);
      // setupSegment fills in the key and index of each listener. The close segment gets a null
      // loop, since its loop value is -1.
      this.produceStart = new FrameEventListener(0, "", null);
      this.produceLoop = new FrameEventListener(0, "", null);
      this.produceEnd = new FrameEventListener(0, "", null);
      this.openStart = new FrameEventListener(0, "", null);
      this.openLoop = new FrameEventListener(0, "", null);
      this.openEnd = new FrameEventListener(0, "", null);
      this.closeStart = new FrameEventListener(0, "", null);
      this.closeEnd = new FrameEventListener(0, "", null);
      this.setupSegment(this.produceStart, this.produceEnd, this.produceLoop, "produce");
      this.setupSegment(this.openStart, this.openEnd, this.openLoop, "open");
      this.setupSegment(this.closeStart, this.closeEnd, null, "close");
      this.setFrameInterval(this.frameDuration);
      // An item that is already finished when created starts in the open segment with started set,
      // so act does not switch it again. An item with productionTime 0 shows frame 0.
      if(this.itemInfo.productionTime > 0) {
         if(this.itemInfo.remainingTime == 0) {
            this.setLoopingFrameIndex(this.openStart.index);
            this.started = true;
         }

      } else {
         this.setFrameIndex(0);
      }
   }

   /**
    * Every name passed must have start, end and loop entries in frameIndices, since each one is
    * unboxed.
    */
   protected void setupSegment(FrameEventListener start, FrameEventListener end, FrameEventListener loop, String name) {
      start.key = String.valueOf(name) + "start";
      start.index = ((Integer)this.frameIndices.get(start.key)).intValue();
      end.key = String.valueOf(name) + "end";
      end.index = ((Integer)this.frameIndices.get(end.key)).intValue();
      this.addEventListener(start);
      this.addEventListener(end);
      // a loop index of -1 means the segment does not loop
      if(((Integer)this.frameIndices.get(String.valueOf(name) + "loop")).intValue() != -1) {
         // The loop listener is added only when its frame differs from the start frame. Produce,
         // whose start and loop are both 0, skips it, but its end still jumps to frame 0.
         if(!((Integer)this.frameIndices.get(String.valueOf(name) + "loop")).equals(this.frameIndices.get(String.valueOf(name) + "start"))) {
            this.addEventListener(loop);
         }

         loop.key = String.valueOf(name) + "loop";
         loop.index = ((Integer)this.frameIndices.get(loop.key)).intValue();
         // Reaching the end frame jumps to the loop frame: 19 to 0 for produce and 41 to 29 for
         // open.
         end.callback = new ProductionLoopListener(this, loop);
      }

   }

   @Override
   public void handleTap() {
      if(GameMode.mode == 1) {
         if(this.itemInfo.productionTime == 0) {
            BirdGame.getInstance().runOnUiThread(new ExpiredMessageRunnable(this));
            return;
         }

         if(this.itemInfo.remainingTime > 0) {
            EditorController.getInstance().open(this);
         } else {
            // Clearing started lets act switch to the open segment again when this new countdown
            // ends.
            this.started = false;
            RewardTracker.getInstance().applyRewardAt(14, true, super.getX(), super.getY() + super.getHeight());
            this.setLoopingFrameIndex(this.produceStart.index);
            // Restarts the countdown from the config's oysterProduceTime, which act then
            // decrements.
            this.itemInfo.remainingTime = GameContext.getInstance().userInfo.config.oysterProduceTime;
            Analytics.trackEvent(this.itemInfo.id, null);
            return;
         }
      }

   }

   @Override
   public void act(float delta) {
      // Production counts the time left down in seconds of game time.
      if(this.itemInfo.remainingTime > 0 && (this.secondTime += delta) >= 1.0F) {
         // secondTime grows only while time is left, because of the && short-circuit. Subtracting
         // 1 keeps the overshoot, so 1.02 leaves 0.02 toward the next second.
         this.secondTime -= 1.0F;
         this.itemInfo.remainingTime--;
      }
      if(this.itemInfo.productionTime > 0 && !this.started && this.itemInfo.remainingTime == 0) {
         this.setLoopingFrameIndex(this.openStart.index);
         this.started = true;
         EditorController.getInstance().close();
      }

      super.act(delta);
   }
}
