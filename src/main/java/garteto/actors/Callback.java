/*
 * Action interface with no parameters, used as a completion hook for animations.
 */
package garteto.actors;

public interface Callback {
	void run();
}
