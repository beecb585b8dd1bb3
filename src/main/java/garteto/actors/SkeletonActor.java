/*
 * Runs a skeletal animation as a scene2d actor, with a main animation state plus a queue state
 * laid over it for one short clip. The constructor loads cached skeleton data, sets a 0.4 second
 * cross-fade between every pair of animations and starts on stand. act and draw do nothing until
 * playOnce sets playing. From then on, act advances both states and runs completionListener once
 * the current clip's duration has elapsed, and draw applies both states, sets the flip from
 * loopMode and renders.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import garteto.screens.GameScreen;
import garteto.skeletal.Animation;
import garteto.skeletal.AnimationState;
import garteto.skeletal.AnimationStateData;
import garteto.skeletal.AtlasLoader;
import garteto.skeletal.Skeleton;
import garteto.skeletal.SkeletonData;
import garteto.skeletal.SkeletonRenderer;

public class SkeletonActor extends Actor
{
	/**
	 * Values for loopMode: draw leaves the skeleton unflipped for PLAY_ONCE and flips it for
	 * LOOP_INFINITE.
	 */
	public static int LOOP_INFINITE = -1;
	public static int PLAY_ONCE = 1;
	
	/**
	 * act runs this on every tick once the current clip's duration has elapsed, not just once,
	 * until playOnce resets elapsedTime or the listener is replaced.
	 */
	public Callback completionListener;
	
	public Skeleton skeleton;
	
	/**
	 * Time since the last queueAnimation call; the queue state is updated and applied only while
	 * this stays within the queued clip's duration.
	 */
	protected float stateTime;
	/**
	 * Time since the last playOnce call, compared with the current clip's duration to trigger
	 * completionListener.
	 */
	protected float elapsedTime;
	private float eventTime = 0f;
	
	protected boolean playing = false;
	
	protected Integer loopMode = PLAY_ONCE;
	
	protected String currentName;
	
	protected String currentAnimation = "";
	protected float timeScale = 1.0f;
	
	private SkeletonRenderer skeletonRenderer;
	private AnimationState animationState;
	private AnimationState queueState;
	
	private SkeletonData skeletonData;
	private AtlasLoader atlasLoader;
	
	/**
	 * Cached count. A value of 0 means not counted yet, so a skeleton with no random animations is
	 * counted again on every call.
	 */
	private int randomAnimationCount;
	
	/**
	 * Leaves the skeleton and both states null, so the skeleton methods must not be called on an
	 * actor built this way.
	 */
	public SkeletonActor(){
	}
	
	public SkeletonActor(String name, TextureAtlas atlas, boolean regular)
	{	 
		 atlasLoader = new AtlasLoader(atlas);
		 
		 skeletonData = (SkeletonData) GameScreen.instance.loadAssetCached(name + "skeleton.json", regular, atlasLoader);
		 
		 AnimationStateData stateData = new AnimationStateData(skeletonData);
		 
		 skeletonRenderer = new SkeletonRenderer();
		 		 
		 Array<Animation> anims = skeletonData.getAnimations();
		 
		 // cross-fade every pair of animations in both directions
		 for (int i = 0; i < anims.size - 1; i++) {
			// E.g. 3 animations give 3 pairs and 6 mix entries.
			for (int k = i + 1; k < anims.size; k++)	{
				Animation startAnim = anims.get(i);
				Animation endAnim = anims.get(k);
				 
				stateData.setMix(startAnim.getName(), endAnim.getName(), 0.4f);
				stateData.setMix(endAnim.getName(), startAnim.getName(), 0.4f);
			}
		 }
		 
		 animationState = new AnimationState(stateData);
		 queueState = new AnimationState(stateData);
		 
		 animationState.setAnimation("stand", true);
		 currentName = "stand";
		 
		 skeleton = new Skeleton(skeletonData);
		 // Starts from the setup pose with world transforms computed, so the skeleton is ready
		 // before the first draw.
		 skeleton.setBonesToSetupPose();
		 skeleton.updateWorldTransform();
	 }
	 
	 public void setSkin(String skinName)
	 {
		 skeleton.setSkin(skinName);
		 skeleton.setSlotsToSetupPose();
	 }
	 
	 public Animation findAnimation(String name){
		 return this.skeletonData.getAnimation(name);
	 }
	 
	 public boolean hasRandomAnimation(int n){
		 return findAnimation("move-random" + n) != null;
	 }
	 
	 public int countRandomAnimations(){
		 if(randomAnimationCount == 0){
			     Array<Animation> anims = skeletonData.getAnimations();
			     for(int i = 0; i < anims.size; i++){
			    	 String animName = anims.get(i).getName();
			    	 // Counts both stand-random and move-random names, while hasRandomAnimation
			    	 // checks only move-random ones.
			    	 if(animName.startsWith("stand-random") || animName.startsWith("move-random"))
			    		 randomAnimationCount++;
			     }
		 }
		     
		 return randomAnimationCount;
	 }
	 
	 public void playOnce(String name){
		 // The bones reset to the setup pose, and elapsedTime restarts, so completion is timed
		 // from this call.
		 skeleton.setBonesToSetupPose();
		 animationState.setAnimation(name, false);
		 currentName = name;
		 playing = true;
		 elapsedTime = 0;
	 }
	 
	 public void queueAnimation(String name){
		 // Does not set playing, so a queued clip shows only while something started by playOnce
		 // is playing.
		 queueState.setAnimation(name, false);
		 stateTime = 0;
	 }
	 
	 @Override
	 public void act(float delta){
		 if(playing){
		 	elapsedTime += delta * timeScale;
		 	stateTime += delta * timeScale;
		 	
		 	// The full duration of the current main clip, or 0 when there is none; 0 turns off the
		 	// completion check.
		 	eventTime = 0;
		 	if(animationState.getCurrent() != null)
		 		eventTime = animationState.getCurrent().getDuration();
		 	
		 	float queueDuration = 0f;
		 	if(queueState.getCurrent() != null)
		 		queueDuration = queueState.getCurrent().getDuration();
		 	
		 	animationState.update(delta * timeScale);
		 	
		 	if(stateTime <= queueDuration)
		 		queueState.update(delta * timeScale);
		 	
		 	if(eventTime != 0 && this.completionListener != null){
		 		if(elapsedTime >= eventTime){
		 			this.completionListener.run();
		 		}		 		
		 	}
		 }
	 }
	 
	 @Override
	 public void draw(SpriteBatch batch, float parentAlpha)
	 {
		 if(playing){
			 if(loopMode == PLAY_ONCE)
			 	 skeleton.setFlipX(false);
			 else if(loopMode == LOOP_INFINITE)
				 skeleton.setFlipX(true);
			 
			 float queueDuration = 0f;
			 if(queueState.getCurrent() != null)
				 queueDuration = queueState.getCurrent().getDuration();

			 animationState.apply(skeleton);
			 
			 // Applied after the main state, on top of its pose.
			 if(stateTime <= queueDuration)
				 queueState.apply(skeleton);
	         // The skeleton's alpha follows the actor's alpha times the parent alpha.
	         skeleton.getColor().a = this.getColor().a * parentAlpha;
	         
	         skeleton.updateWorldTransform();
	         
	         skeletonRenderer.draw(batch, skeleton);
		 }
	 }
}
