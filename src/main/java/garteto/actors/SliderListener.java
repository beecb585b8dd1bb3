/*
 * Notified with the old and requested scroll positions whenever a SliderWidget's scroll changes.
 */
package garteto.actors;

public interface SliderListener {
    void onSliderChanged(SliderWidget slider, float from, float to);
}
