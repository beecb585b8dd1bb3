/*
 * Lets the tween engine read and write an actor's position, rotation, alpha or scale. getValues
 * copies the current values into the array and returns how many it filled, and setValues writes
 * them back for the same tween type.
 */
package garteto.animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween accessor for scene2d actors, registered by BirdGame. Types: 1 = x, y; 2 = rotation;
 * 4 = alpha; 8 = scaleX, scaleY.
 */
public class ActorAccessor implements TweenAccessor<Actor>
{
	public static final int POSITION = 1;
	public static final int ROTATION = 2;
	public static final int ALPHA = 4;
	public static final int SCALE = 8;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case ROTATION:
			returnValues[0] = target.getRotation();
			return 1;
		case ALPHA:
			returnValues[0] = target.getColor().a;
			return 1;
		case SCALE:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			return 2;
		// An unknown type reports zero values, and setValues then changes nothing.
		default:
			return 0;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		case ALPHA:
			// Only the alpha of the actor's colour object is changed in place, so red, green and
			// blue keep their values.
			target.getColor().a = newValues[0];
			break;
		case SCALE:
			target.setScale(newValues[0], newValues[1]);
			break;
		}
	}
}
