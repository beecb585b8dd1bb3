// Stand-in for the Spine runtime's SkeletonRenderer: draws each slot's region attachment, in slot
// order, at its bone's world transform, mirrored about x = 0 when the skeleton is flipped.
package garteto.skeletal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SkeletonRenderer {
	public void draw(SpriteBatch batch, Skeleton skeleton) {
		Color color = skeleton.getColor();
		batch.setColor(color.r, color.g, color.b, color.a);
		for (int i = 0; i < skeleton.attachments.length; i++) {
			SkeletonData.RegionAttachment a = skeleton.getAttachment(i);
			if (a == null) continue;
			Bone bone = skeleton.bones.get(skeleton.data.slots.get(i).bone);
			float x = bone.worldX + a.x * bone.m00 + a.y * bone.m01;
			float y = bone.worldY + a.x * bone.m10 + a.y * bone.m11;
			float rotation = bone.worldRotation + a.rotation;
			float scaleX = bone.worldScaleX * a.scaleX, scaleY = bone.worldScaleY * a.scaleY;
			if (skeleton.flipX) {
				x = -x;
				rotation = -rotation;
				scaleX = -scaleX;
			}
			batch.draw(a.region, x - a.width / 2, y - a.height / 2, a.width / 2, a.height / 2, a.width, a.height, scaleX, scaleY, rotation);
		}
	}
}
