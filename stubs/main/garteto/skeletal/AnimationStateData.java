// Stand-in for the Spine runtime's AnimationStateData: the skeleton data the states play from.
// Mix times are taken and not blended, since the stand-in draws the setup pose.
package garteto.skeletal;

public class AnimationStateData {
	final SkeletonData skeletonData;

	public AnimationStateData(SkeletonData skeletonData) {
		this.skeletonData = skeletonData;
	}

	public void setMix(String from, String to, float duration) {
	}
}
