// Stand-in for the Spine runtime's SkeletonData, as read by AtlasLoader from a bird's skeleton.json:
// bones, slots with their setup attachment, skins of region attachments resolved in the bird's atlas,
// and the animations by name. It is the asset GameScreen.loadAssetCached keeps.
package garteto.skeletal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import garteto.assets.CachedAsset;

public class SkeletonData implements CachedAsset {
	final Array<Bone> bones = new Array<Bone>();
	final Array<Slot> slots = new Array<Slot>();
	/** skin name → (slot name + "/" + attachment name → attachment) */
	final HashMap<String, HashMap<String, RegionAttachment>> skins = new HashMap<String, HashMap<String, RegionAttachment>>();
	final Array<Animation> animations = new Array<Animation>();

	public Array<Animation> getAnimations() {
		return animations;
	}

	/** Null when there is no animation of that name. */
	public Animation getAnimation(String name) {
		for (Animation animation : animations)
			if (animation.name.equals(name)) return animation;
		return null;
	}

	Bone findBone(String name) {
		for (Bone bone : bones)
			if (bone.name.equals(name)) return bone;
		return null;
	}

	static class Slot {
		String name, attachment;
		int bone;
	}

	static class RegionAttachment {
		TextureRegion region;
		float x, y, rotation, scaleX = 1, scaleY = 1, width, height;
	}
}
