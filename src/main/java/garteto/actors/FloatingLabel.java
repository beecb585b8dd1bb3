/*
 * A pooled white label that fades in while rising 60 units over 0.75 s, then flies to a target
 * point. When it arrives, FloatingLabelListener removes it, runs its callback and frees it back to
 * the shared static pool. initPool must create that pool before obtain is called.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.calnoria.android.game.robogame.BirdGame;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.game.FontCache;

public class FloatingLabel extends Label {
   static Pool pool;
   public FloatingLabelCallback callback;

   FloatingLabel() {
      super("", new LabelStyle(FontCache.getInstance().getSmallestFont(), Color.WHITE));
   }

   public void animate(float x, float y, float targetX, float targetY, String text, FloatingLabelCallback callback) {
      float duration = 0.01F;
      super.setX(x);
      super.setY(y);
      super.setText(text);
      super.getColor().a = 0.1F;
      this.callback = callback;
      // flight time scales with the distance to the target, clamped to [0.01, 1]
      float scaled = (float)Math.sqrt((targetX - x) * (targetX - x) + (targetY - (y + 60.0F)) * (targetY - (y + 60.0F))) / 250.0F;
      if(!(scaled < 0.01F)) {
         duration = scaled;
      }

      // The distance is measured from the point reached after the rise, y + 60. For example, a
      // target 300 away gives 1.2, clamped to 1 s, and 100 away gives 0.4 s.
      float clamped = duration > 1.0F?1.0F:duration;
      ((Timeline)Timeline.createSequence().beginParallel().push(Tween.to(this, 4, 0.75F).target(1.0F).ease(Quad.INOUT))
            .push(Tween.to(this, 1, 0.75F).targetRelative(0.0F, 60.0F).ease(Quad.INOUT)).end()
            .push(Tween.to(this, 1, clamped).ease(Quad.INOUT).target(targetX, targetY)).setCallback(new FloatingLabelListener(this)))
            .start(BirdGame.getInstance().engine);
   }

   public static FloatingLabel obtain() {
      return (FloatingLabel)pool.obtain();
   }

   public static void initPool() {
      // The pool is created with both arguments set to 15.
      pool = new FloatingLabelPool(15, 15);
   }
}
