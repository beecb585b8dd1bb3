/*
 * libGDX Pool that builds a new ProductIcon whenever it has none free. Both constructor arguments
 * go straight to Pool.
 */
package garteto.actors;

import com.badlogic.gdx.utils.Pool;

class ProductIconPool extends Pool {
   ProductIconPool(int initialCapacity, int max) {
      super(initialCapacity, max);
   }

   @Override
   protected Object newObject() {
      return this.create();
   }

   protected ProductIcon create() {
      return new ProductIcon();
   }
}
