/*
 * An Image that, once launched, drifts sideways at a fixed speed, spins, and moves upward each
 * frame until it passes 120 above its launch point or above screenSize[0], at which point it
 * removes itself. launch derives a duration from the distance to a random target Y. act uses that
 * duration as the scale between elapsed time and vertical travel.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import garteto.util.GameMode;

public class FallingSprite extends Image {
   public int lifetime = 30;
   private float startX;
   private float startY;
   private int targetY;
   private float timer;
   private float targetX = 0.0F;
   private float speed;
   private int direction;
   private float baseSpeed = 70.0F;
   private float drag = 10.0F;
   private float duration = 0.0F;
   private float invSpeed;
   private int minX;
   private int maxX;
   private int centerX;
   private float fallDistance = 0.0F;
   private float offsetX = 0.0F;
   private float horizontalSpeed = 0.0F;
   private float horizontalTime = 0.0F;
   private float remainingTime = 0.0F;
   private float originalX = 0.0F;
   private float originalY = 0.0F;

   public FallingSprite(TextureRegion region) {
      super(region);
      this.setOriginX(this.getWidth() / 2.0F);
      this.setOriginY(this.getHeight() / 2.0F);
   }

   public void launch(float x, float y, float factor, float speed) {
      this.startX = x;
      this.minX = (int)(x - 50.0F);
      this.maxX = (int)(x + 50.0F);
      this.centerX = (int)x;
      this.startY = y;
      // A start above 10 gets a random target of 5 to 10. A start at or below 10 gets a target of
      // 0.
      this.targetY = y > 10.0F?MathUtils.random(5, 10):0;
      float distance = (float)this.targetY - y;
      float baseSpeed = this.baseSpeed;
      // For example, y = 300 and target 8 with a random value of 10 give 292 / 80, or about 3.65
      // s. The sign is then made positive.
      this.duration = distance / ((float)MathUtils.random(0, 15) + baseSpeed);
      if(this.duration < 0.0F) {
         this.duration = -this.duration;
      }

      // Multiplies the duration by 1.6 - factor. A factor of 0.6 leaves it unchanged, and a factor
      // of 1 gives 0.6 times the duration.
      this.duration *= 0.6F - factor + 1.0F;
      this.invSpeed = 1.0F / this.duration;
      this.fallDistance = (float)this.targetY - y;
      super.setX(x);
      super.setY(y);
      int dir;
      // A result of 0 is mapped to 1, so the direction is -1 or 1, with 1 twice as likely.
      this.direction = (dir = MathUtils.random(-1, 1)) == 0?1:dir;
      this.speed = speed;
      this.originalX = x;
      this.originalY = y;
      this.pickTargetX();
   }

   /**
    * Targets ±7 to 50 from x when the previous targetX is below 5, otherwise ±2 to 50. A target
    * outside the launch x ±50 snaps to centerX. horizontalSpeed is |startX - targetX| / (10 +
    * random 0 to 7).
    */
   private void pickTargetX() {
      this.timer = 0.0F;
      this.startX = super.getX();
      float x = super.getX();
      int sign = MathUtils.random(0, 1);
      if(this.targetX < 5.0F) {
         sign = sign == 0?-1:1;
         this.targetX = (float)(sign * MathUtils.random(7, 50)) + x;
      } else {
         sign = sign == 0?-1:1;
         this.targetX = (float)(sign * MathUtils.random(2, 50)) + x;
      }

      if(this.targetX > (float)this.maxX || this.targetX < (float)this.minX) {
         this.targetX = (float)this.centerX;
      }

      this.horizontalSpeed = (this.startX - this.targetX) / (this.drag + (float)MathUtils.random(0, 7));
      if(this.horizontalSpeed < 0.0F) {
         this.horizontalSpeed = -this.horizontalSpeed;
      }

      this.horizontalTime = 1.0F / this.horizontalSpeed;
      this.offsetX = this.targetX - this.startX;
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      // remainingTime starts at 0 and only decreases, so it equals minus the elapsed time. With a
      // positive duration, the else branch runs every frame.
      this.remainingTime -= delta;
      this.timer -= delta;
      if(this.remainingTime >= this.duration) {
         super.setY((float)this.targetY);
      } else {
         // fallDistance is negative when launched above the target and remainingTime is negative,
         // so Y grows by |fallDistance| / duration per second. For example, 292 over 3.65 s is 80
         // per second.
         super.setY(this.startY + this.fallDistance * this.invSpeed * this.remainingTime);
         super.setX(super.getX() + this.speed * delta * (float)this.direction);
         // Adds 2 degrees per frame, regardless of delta.
         super.setRotation(super.getRotation() + 2.0F);
         if(super.getY() > this.originalY + 120.0F) {
            this.remove();
         } else {
            if(super.getY() > GameMode.screenSize[0]) {
               this.remove();
               return;
            }

         }
      }
   }
}
