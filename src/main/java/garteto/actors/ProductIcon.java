/*
 * Image of GameScreen.instance.shiningStarRegion with a static pool. initPool resets iconSize to
 * 90 and creates the pool with both arguments set to 90.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import garteto.screens.GameScreen;

public class ProductIcon extends Image {
   private static Pool pool;
   public static int iconSize = 90;

   ProductIcon() {
      super(GameScreen.instance.shiningStarRegion);
   }

   public static void initPool() {
      iconSize = 90;
      pool = new ProductIconPool(90, 90);
   }
}
