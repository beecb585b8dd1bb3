// Stand-in for the Spine runtime's Bone: setup-pose local transform from skeleton.json and the world
// transform Skeleton.updateWorldTransform computes from it (skeleton coordinates = owner's local ones).
package garteto.skeletal;

import com.badlogic.gdx.math.MathUtils;

public class Bone {
	final String name;
	final Bone parent;
	float x, y, rotation, scaleX = 1, scaleY = 1;
	float worldX, worldY, worldRotation, worldScaleX, worldScaleY;
	float m00, m01, m10, m11;

	Bone(String name, Bone parent) {
		this.name = name;
		this.parent = parent;
	}

	/**
	 * No flip is applied here, so the world transform never mirrors; SkeletonRenderer mirrors the
	 * drawn result instead.
	 */
	void updateWorldTransform() {
		if (parent != null) {
			worldX = x * parent.m00 + y * parent.m01 + parent.worldX;
			worldY = x * parent.m10 + y * parent.m11 + parent.worldY;
			worldScaleX = parent.worldScaleX * scaleX;
			worldScaleY = parent.worldScaleY * scaleY;
			worldRotation = parent.worldRotation + rotation;
		} else {
			worldX = x;
			worldY = y;
			worldScaleX = scaleX;
			worldScaleY = scaleY;
			worldRotation = rotation;
		}
		float cos = MathUtils.cosDeg(worldRotation), sin = MathUtils.sinDeg(worldRotation);
		m00 = cos * worldScaleX;
		m10 = sin * worldScaleX;
		m01 = -sin * worldScaleY;
		m11 = cos * worldScaleY;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWorldX() {
		return worldX;
	}

	public float getWorldY() {
		return worldY;
	}
}
