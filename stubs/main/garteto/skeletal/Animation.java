// Stand-in for the 2013 Spine runtime's Animation (garteto.skeletal): a name and a duration read from
// skeleton.json; timelines are not kept, since the stand-in draws the setup pose.
package garteto.skeletal;

public class Animation {
	final String name;
	final float duration;

	Animation(String name, float duration) {
		this.name = name;
		this.duration = duration;
	}

	public String getName() {
		return name;
	}

	public float getDuration() {
		return duration;
	}
}
