// Stand-in for the Spine runtime's SkeletonJson with an AtlasAttachmentLoader: reads a skeleton.json
// (bones, slots, skins of region attachments, animations whose duration is their last key time) and
// resolves each attachment's region in the given atlas.
package garteto.skeletal;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

import garteto.assets.AssetLoader;
import garteto.assets.CachedAsset;

public class AtlasLoader implements AssetLoader {
	private final TextureAtlas atlas;

	public AtlasLoader(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	@Override
	public CachedAsset load(FileHandle file) {
		JsonValue root = new JsonReader().parse(file);
		SkeletonData data = new SkeletonData();
		for (JsonValue b = root.getChild("bones"); b != null; b = b.next) {
			String parent = b.getString("parent", null);
			// An unknown parent, or one listed after its child, makes a root bone here, where
			// Spine's SkeletonJson throws.
			Bone bone = new Bone(b.getString("name"), parent == null ? null : data.findBone(parent));
			bone.x = b.getFloat("x", 0);
			bone.y = b.getFloat("y", 0);
			bone.rotation = b.getFloat("rotation", 0);
			bone.scaleX = b.getFloat("scaleX", 1);
			bone.scaleY = b.getFloat("scaleY", 1);
			data.bones.add(bone);
		}
		for (JsonValue s = root.getChild("slots"); s != null; s = s.next) {
			SkeletonData.Slot slot = new SkeletonData.Slot();
			slot.name = s.getString("name");
			// An unknown bone name gives index -1 here instead of the runtime's throw.
			slot.bone = data.bones.indexOf(data.findBone(s.getString("bone")), true);
			slot.attachment = s.getString("attachment", null);
			data.slots.add(slot);
		}
		for (JsonValue skin = root.getChild("skins"); skin != null; skin = skin.next) {
			HashMap<String, SkeletonData.RegionAttachment> attachments = new HashMap<String, SkeletonData.RegionAttachment>();
			for (JsonValue slot = skin.child; slot != null; slot = slot.next) {
				// Every attachment is read as a region, whatever its type.
				for (JsonValue a = slot.child; a != null; a = a.next) {
					SkeletonData.RegionAttachment attachment = new SkeletonData.RegionAttachment();
					String regionName = a.getString("name", a.name);
					attachment.region = atlas.findRegion(regionName);
					if (attachment.region == null) throw new RuntimeException("Region not found in atlas: " + regionName);
					attachment.x = a.getFloat("x", 0);
					attachment.y = a.getFloat("y", 0);
					attachment.rotation = a.getFloat("rotation", 0);
					attachment.scaleX = a.getFloat("scaleX", 1);
					attachment.scaleY = a.getFloat("scaleY", 1);
					attachment.width = a.getFloat("width", attachment.region.getRegionWidth());
					attachment.height = a.getFloat("height", attachment.region.getRegionHeight());
					attachments.put(slot.name + "/" + a.name, attachment);
				}
			}
			data.skins.put(skin.name, attachments);
		}
		for (JsonValue anim = root.getChild("animations"); anim != null; anim = anim.next)
			data.animations.add(new Animation(anim.name, lastKeyTime(anim, 0)));
		return data;
	}

	/** The duration of an animation: the largest "time" found in its timelines. */
	private static float lastKeyTime(JsonValue value, float max) {
		for (JsonValue child = value.child; child != null; child = child.next) {
			if ("time".equals(child.name)) max = Math.max(max, child.asFloat());
			max = lastKeyTime(child, max);
		}
		return max;
	}

	/** Names the atlas the attachments resolve in: GameScreen keys its cache by path and loader. */
	@Override
	public String toString() {
		return "@" + System.identityHashCode(atlas);
	}
}
