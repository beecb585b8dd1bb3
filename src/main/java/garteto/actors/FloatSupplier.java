/*
 * Declares one method that supplies a float value on each call.
 */
package garteto.actors;

public interface FloatSupplier {
    float getValue();
}
