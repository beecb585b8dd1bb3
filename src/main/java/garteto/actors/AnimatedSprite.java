/*
 * Plays a frame-by-frame animation from packed atlas regions as a scene2d actor, drawing each
 * frame at its trimmed offset. act steps frameIndex every frameInterval seconds, wrapping at the
 * end, but only while looping and after any start delay has run out. draw and act share frame
 * events: draw marks an event pending when the shown frame has a listener with a callback, and
 * act's next frame step runs that callback in place of a normal advance. The position getters and
 * setters convert between the actor's own position and the drawn frame's edges.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.taldetor.android.AppLogger;

import java.util.HashMap;

public class AnimatedSprite extends Actor
{
	protected Array<TextureAtlas.AtlasRegion> frames;
	protected TextureAtlas.AtlasRegion currentFrame;
	protected HashMap<Integer, FrameEventListener> eventListeners;
	
	/**
	 * Seconds per frame; the default 1/25 gives 25 frames per second.
	 */
	protected float frameInterval = 1f / 25f;
	protected float frameTime;
	/**
	 * Seconds to wait before playback resumes. It counts down only while looping, and frame events
	 * fire only once it is exactly 0.
	 */
	protected float delayTime;
	protected boolean looping = false;
	public int frameIndex = 0;
	protected boolean flipped = false;
	
	/**
	 * Set by draw when the shown frame has a listener with a callback, and consumed by the next
	 * frame step in act.
	 */
	protected boolean eventPending = false;
	
	/**
	 * frames must hold at least one region, because the actor's size is taken from the first
	 * frame's packed size. The origin is placed at the lower-left corner.
	 */
	public AnimatedSprite(Array<TextureAtlas.AtlasRegion> frames){
		super();
		
		eventListeners = new HashMap<Integer, FrameEventListener>(5);
		this.frames = new Array<TextureAtlas.AtlasRegion>();
		this.frames = frames;
		
		setOriginX(0);
		setOriginY(0);
		
		this.setWidth(frames.get(0).packedWidth);
		this.setHeight(frames.get(0).packedHeight);
		
		currentFrame = frames.get(frameIndex);
	}
	
	/**
	 * Pulls frameIndex into the range 0..frames.size-1 and refreshes currentFrame; e.g. with 5
	 * frames, -2 becomes 0 and 9 becomes 4.
	 */
	public void clampFrameIndex(){
		if(frameIndex < 0) frameIndex = 0;
		if(frameIndex > frames.size - 1) frameIndex = frames.size - 1;
			
		currentFrame = frames.get(frameIndex);
	}
	
	/**
	 * Flips each region horizontally in place, and only when the requested state differs, so
	 * repeated calls with the same value do not undo each other.
	 */
	public void setFlipped(boolean flipped){
		if(flipped != this.flipped){
			this.flipped = flipped;
			
			for(TextureRegion r : frames){
				r.flip(true, false);
			}
		}
	}
	
	public float getPosX(){		
		return this.getX() + currentFrame.offsetX*getScaleX();
	}
	
	public float getPosY(){
		// Adds the same vertical trim term that draw uses; e.g. originalHeight 100, offsetY 10 and
		// packedHeight 60 at scale 1 give getY() + 30.
		return this.getY() + (currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight)*getScaleY();
	}
	
	/**
	 * Inverse of getPosX(). The given x becomes the drawn frame's left edge.
	 */
	public void setPosX(float newX){
		this.setX(newX - frames.get(frameIndex).offsetX * getScaleX());
	}
	
	/**
	 * Inverse of getPosY, so setPosY(getPosY()) leaves the actor where it is.
	 */
	public void setPosY(float newY){
		this.setY(newY - (currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight)*getScaleY());
	}
	
	public float getFrameOffsetHeight(){
		return (frames.get(0).originalHeight - frames.get(0).offsetY - frames.get(0).packedHeight)*getScaleY();
	}
	
	public float getFrameWidth(){
		return currentFrame.packedWidth;
	}
	
	public float getFrameHeight(){
		return currentFrame.packedHeight;
	}
	
	public boolean isFlipped(){
		return flipped;
	}
	
	/**
	 * Listeners are keyed by their frame index, so a second listener for the same frame replaces
	 * the first.
	 */
	public void addEventListener(FrameEventListener listener){
		eventListeners.put(listener.index, listener);
	}
	
	/**
	 * Jumps to a frame and stops playback. Any pending event is dropped so it cannot fire on the
	 * new frame. The lookup throws if frame is out of range.
	 */
	public void setFrameIndex(int frame){
		frameIndex = frame;
		currentFrame = frames.get(frameIndex);
		eventPending = false;
		
		looping = false;
	}
	
	public void setLoopingFrameIndex(int frame) {
		frameIndex = frame;
		currentFrame = frames.get(frameIndex);
		eventPending = false;
		
		looping = true;
	}
	
	public void setDelay(float delay){
		delayTime = delay;
	}
	
	public void setFrameInterval(float interval){
		frameInterval = interval;
	}
	
	public void playLoop(){
		AppLogger.log("play");
		looping = true;
	}
	
	public void stopLoop(){
		looping = false;
	}
	
	@Override
	public void act(float dt){
		// While stopped nothing advances, but super.act still runs attached actions.
		if(looping){
			if(delayTime > 0) delayTime -= dt;
		
			if(delayTime <= 0){
				// Clamps the delay to exactly 0 so the zero tests in draw and below can pass.
				delayTime = 0;
				
				frameTime += dt;
        		        		
				if(frameTime > frameInterval){
		    		// Restarts from 0 instead of carrying over the excess, so at most one frame is
		    		// stepped per act call.
		    		frameTime = 0;
		    		
		    		if(eventPending){
		    			int oldFrame = frameIndex;
		    			FrameEventListener listener = eventListeners.get(frameIndex);
		    			if(listener.callback != null)
		    				listener.callback.onResult(this, listener);
		    			
		    			// advance only if the callback left the frame and playback untouched
		    			if(frameIndex == oldFrame && looping && delayTime == 0){
		    				// Wraps to 0 after the last frame; e.g. with 4 frames, index 3 becomes
		    				// 0.
		    				frameIndex = ++frameIndex % frames.size;
		    				currentFrame = frames.get(frameIndex);
		    			}
		    			
		    			eventPending = false;	    			
		    		} else {
		    			frameIndex = ++frameIndex % frames.size;
		    			currentFrame = frames.get(frameIndex);
		    		}
				}
			}		
		}
		
		super.act(dt);
	}
	
	@Override
	public void draw(SpriteBatch batch, float alpha)
	{
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha);

		// Unscaled and unrotated frames use the simpler draw call. Both branches place the region
		// at the same trimmed offset.
		if(getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0){
			batch.draw(currentFrame,
					   getX() + currentFrame.offsetX,
					   getY() + (currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight),
					   currentFrame.packedWidth, currentFrame.packedHeight);
		} else {
		
			batch.draw(currentFrame,
					   getX() + currentFrame.offsetX*getScaleX(),
					   (getY() + (currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight)*super.getScaleY()),
					   getOriginX(), getOriginY(), 
					   currentFrame.packedWidth, currentFrame.packedHeight, 
					   getScaleX(), getScaleY(), getRotation());
		}
		
		// Runs on every draw, so if a callback leaves the frame unchanged, the event is marked
		// pending again and fires on the next step.
		if(eventListeners.containsKey(frameIndex) && delayTime == 0){
			if(eventListeners.get(frameIndex).callback != null)
				eventPending = true;
		}
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable)
	{	 
		 // Hit test in local coordinates against the current frame's trimmed box, widened by 15 on
		 // the left, right and top and by 50 below; e.g. offsetX 5 and width 40 accept x strictly
		 // between -10 and 60.
		 int width = currentFrame.packedWidth;
		 int height = currentFrame.packedHeight;
		 
		 float left = currentFrame.offsetX;
		 float right = width + currentFrame.offsetX;
		 float lower = currentFrame.originalHeight-currentFrame.offsetY-height;
		 float upper = currentFrame.originalHeight-currentFrame.offsetY;
		 
		 if (x > left - 15 && x < right + 15) {
			if (y > lower - 50 && y < upper + 15)
				return this;
		 }
		 	 		 
		 return null;
	}
	
	public void setTextureFilter(Texture.TextureFilter zoom, Texture.TextureFilter scale)
	{
 	   // Binds each frame's texture before setting its filters. Frames that share a texture set it
 	   // again.
 	   for(int i = 0; i < frames.size; i++) {
		   TextureRegion r = frames.get(i);
 		   r.getTexture().bind();
 		   r.getTexture().setFilter(zoom, scale);
 	   }
 	}
	
	public int getFrameCount(){
		return frames.size;
	}
}
