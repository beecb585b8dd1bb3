/*
 * libGDX Pool that builds a new FloatingLabel whenever it has none free. Both constructor
 * arguments go straight to Pool.
 */
package garteto.actors;

import com.badlogic.gdx.utils.Pool;

class FloatingLabelPool extends Pool {
   FloatingLabelPool(int initialCapacity, int max) {
      super(initialCapacity, max);
   }

   @Override
   protected Object newObject() {
      return this.create();
   }

   protected FloatingLabel create() {
      return new FloatingLabel();
   }
}
