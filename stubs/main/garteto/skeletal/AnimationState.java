// Stand-in for the Spine runtime's AnimationState: plays one animation, advances its time, wraps it
// when looping and reports completion; apply() leaves the skeleton in its setup pose.
package garteto.skeletal;

public class AnimationState {
	private final AnimationStateData data;
	private Animation current;
	private boolean loop;
	private float time;

	public AnimationState(AnimationStateData data) {
		this.data = data;
	}

	/** Throws on a name the skeleton data does not hold, as the runtime does. */
	public void setAnimation(String name, boolean loop) {
		Animation animation = data.skeletonData.getAnimation(name);
		if (animation == null) throw new IllegalArgumentException("Animation not found: " + name);
		current = animation;
		this.loop = loop;
		time = 0;
	}

	public Animation getCurrent() {
		return current;
	}

	public void update(float delta) {
		time += delta;
		if (loop && current != null && current.duration > 0) time %= current.duration;
	}

	public boolean isComplete() {
		return current == null || !loop && time >= current.duration;
	}

	public void apply(Skeleton skeleton) {
	}
}
