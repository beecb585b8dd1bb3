// Stand-in for the Spine runtime's Skeleton: the bones and slot attachments of one SkeletonData in
// their setup pose, the chosen skin, a colour and the horizontal flip the renderer applies.
package garteto.skeletal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class Skeleton {
	final SkeletonData data;
	final Array<Bone> bones = new Array<Bone>();
	final String[] attachments;
	HashMap<String, SkeletonData.RegionAttachment> skin;
	boolean flipX;
	private final Color color = new Color(1, 1, 1, 1);

	public Skeleton(SkeletonData data) {
		this.data = data;
		for (Bone setup : data.bones)
			bones.add(new Bone(setup.name, setup.parent == null ? null : bones.get(data.bones.indexOf(setup.parent, true))));
		attachments = new String[data.slots.size];
		setBonesToSetupPose();
		setSlotsToSetupPose();
	}

	/** Puts every bone back in its setup pose. */
	public void setBonesToSetupPose() {
		for (int i = 0; i < bones.size; i++) {
			Bone bone = bones.get(i), setup = data.bones.get(i);
			bone.x = setup.x;
			bone.y = setup.y;
			bone.rotation = setup.rotation;
			bone.scaleX = setup.scaleX;
			bone.scaleY = setup.scaleY;
		}
	}

	public void setSlotsToSetupPose() {
		for (int i = 0; i < attachments.length; i++)
			attachments[i] = data.slots.get(i).attachment;
	}

	/** Throws on a skin the data does not hold, as the runtime does. */
	public void setSkin(String name) {
		HashMap<String, SkeletonData.RegionAttachment> found = data.skins.get(name);
		if (found == null) throw new IllegalArgumentException("Skin not found: " + name);
		skin = found;
	}

	/** The slot's attachment in the current skin, else in the default skin. */
	SkeletonData.RegionAttachment getAttachment(int slot) {
		if (attachments[slot] == null) return null;
		String key = data.slots.get(slot).name + "/" + attachments[slot];
		SkeletonData.RegionAttachment attachment = skin == null ? null : skin.get(key);
		HashMap<String, SkeletonData.RegionAttachment> defaults = data.skins.get("default");
		return attachment != null || defaults == null ? attachment : defaults.get(key);
	}

	public void updateWorldTransform() {
		for (Bone bone : bones)
			bone.updateWorldTransform();
	}

	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	public Color getColor() {
		return color;
	}

	/** Null when there is no bone of that name. */
	public Bone findBone(String name) {
		for (Bone bone : bones)
			if (bone.name.equals(name)) return bone;
		return null;
	}
}
