/*
 * Plays a sequence of atlas regions as a scene2d actor, moving one frame each time the time
 * accumulated in act passes frameDuration, and wrapping at the end. Frames can carry ActionButton
 * listeners keyed by frame index. draw flags a pending trigger when the shown frame has a
 * callback, and at the next frame change act fires that callback before advancing. Drawing and hit
 * testing both place the trimmed region inside its untrimmed bounds using the atlas offsets.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class FrameAnimation extends Actor {
	public static int NO_FRAME = -1;
	public static int LOOP_MODE = 1;
	protected float frameDuration = 0.04f;
	protected float frameTime;
	private float delayLeft;
	protected boolean playing = false;
	protected Array frames = new Array();
	protected float baseX = ActionButton.DEFAULT_VALUE, baseY = ActionButton.DEFAULT_VALUE;
	protected float slotX = ActionButton.DEFAULT_VALUE, slotY = ActionButton.DEFAULT_VALUE;
	protected float targetX = ActionButton.DEFAULT_VALUE, targetY = ActionButton.DEFAULT_VALUE;
	protected float offsetA = ActionButton.DEFAULT_VALUE, offsetB = ActionButton.DEFAULT_VALUE;
	protected float minX = ActionButton.DEFAULT_VALUE, minY = ActionButton.DEFAULT_VALUE, maxX = ActionButton.DEFAULT_VALUE, maxY = ActionButton.DEFAULT_VALUE;
	protected float velocityX = ActionButton.DEFAULT_VALUE, velocityY = ActionButton.DEFAULT_VALUE;
	protected float tiltX = ActionButton.DEFAULT_VALUE, tiltY = ActionButton.DEFAULT_VALUE;
	protected float fadeStart = ActionButton.DEFAULT_VALUE, fadeEnd = ActionButton.DEFAULT_VALUE;
	protected float pivotX = ActionButton.DEFAULT_VALUE, pivotY = ActionButton.DEFAULT_VALUE;
	protected float startX = ActionButton.DEFAULT_VALUE, startY = ActionButton.DEFAULT_VALUE;
	protected float endX = ActionButton.DEFAULT_VALUE, endY = ActionButton.DEFAULT_VALUE;
	protected float speed = ActionButton.DEFAULT_VALUE;

	public boolean paused = false;
	public int drawMode = SkeletonActor.PLAY_ONCE;
	protected int frameIndex = 0;
	protected TextureAtlas.AtlasRegion activeRegion;
	protected HashMap listeners = new HashMap(5);
	/**
	 * Set by draw when the shown frame has a callback and consumed by act at the next frame
	 * change, so the callback runs once per frame change rather than once per draw.
	 */
	private boolean pendingTrigger = false;

	public TextureAtlas.AtlasRegion firstRegion;
	public float regionOffsetX, regionOffsetY;
	
	public FrameAnimation(Array frames) {
		this.frames = frames;
		// frames must hold at least one region; the actor is sized, and its origin centred, on the
		// first region's packed size.
		firstRegion = (TextureAtlas.AtlasRegion)this.frames.get(0);
		super.setOriginX(firstRegion.packedWidth / 2.0f);
		super.setOriginY(firstRegion.packedHeight / 2.0f);
		super.setWidth(firstRegion.packedWidth);
		super.setHeight(firstRegion.packedHeight);
		regionOffsetX = firstRegion.offsetX;
		// Example: originalHeight 100, packedHeight 60 and offsetY 10 give a vertical offset of
		// 30, the same formula that draw and hit use.
		regionOffsetY = firstRegion.originalHeight - firstRegion.packedHeight - firstRegion.offsetY;
		activeRegion = (TextureAtlas.AtlasRegion)this.frames.get(this.frameIndex);
	}
	
	public void setDrawMode(int drawMode) {
		this.drawMode = drawMode;
		// Each call flips every frame horizontally whatever drawMode is, so two calls restore the
		// original orientation.
		for(TextureRegion region : (Iterable<TextureRegion>) frames) {
			region.flip(true, false);
		}
	}
	
	public void registerListener(ActionButton actionButton) {
		// A second button registered with the same index replaces the first.
		this.listeners.put(actionButton.index, actionButton);
	}
	
	public void setFrame(int index) {
		this.frameIndex = index;
		this.activeRegion = (TextureAtlas.AtlasRegion)frames.get(this.frameIndex);
		this.playing = true;
	}
	
	public void play() {
		this.playing = true;
	}
	
	public void stop() {
		this.playing = false;
	}
	
	@Override
	public void act(float delta) {
		if (playing) {
			
			// While delayLeft is positive, delta goes to the delay instead of frameTime, so the
			// current frame is held.
			if (delayLeft > 0) {
				delayLeft -= delta;
			}
			if (delayLeft <= 0.0f) {
				delayLeft = 0.0f;
				frameTime += delta;
				if (frameTime > frameDuration) {
					// Time past frameDuration is dropped: at 0.016 per act call frameTime reaches
					// 0.048 on the third call, so each frame lasts three calls rather than 0.04.
					frameTime = 0;
					int currentFrame = frameIndex;
					if (pendingTrigger) {
						if (listeners.containsKey(frameIndex)
								&& ((ActionButton)listeners.get(frameIndex)).callback != null) {
							
							((ActionButton)listeners.get(frameIndex)).callback.onResult(this, (ActionButton)listeners.get(frameIndex));
								
						}
						// The callback may change the frame or stop playback; the automatic
						// advance happens only if neither happened.
						if (frameIndex == currentFrame && playing && delayLeft == 0.0f) {
							// The modulo wraps the index: with 5 frames, index 4 goes back to 0.
							frameIndex = (++frameIndex) % frames.size;
							activeRegion = (TextureAtlas.AtlasRegion)frames.get(frameIndex);
							
						}
						pendingTrigger = false;
					} else {
						frameIndex = (++frameIndex) % frames.size;
						activeRegion = (TextureAtlas.AtlasRegion)frames.get(frameIndex);
					}

				}				
			}							
		}

		super.act(delta);

	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		
		if(frames != null) {
						
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		// Unscaled, unrotated actors take the plain draw. Otherwise the atlas offsets are scaled
		// too, so the trimmed region stays in place within the scaled bounds.
		if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0) {
			batch.draw(activeRegion, (this.getX() + activeRegion.offsetX), (this.getY() + (activeRegion.originalHeight - activeRegion.offsetY - activeRegion.packedHeight)),
					activeRegion.packedWidth, activeRegion.packedHeight);
			
		} else {
			batch.draw(activeRegion, (this.getX() + (activeRegion.offsetX * this.getScaleX())), (this.getY() + ((activeRegion.originalHeight - activeRegion.offsetY - activeRegion.packedHeight) * this.getScaleY())), 
					this.getOriginX(), this.getOriginY(),
					activeRegion.packedWidth, activeRegion.packedHeight,
					this.getScaleX(), this.getScaleY(), this.getRotation());
		}
		
		if (listeners.containsKey(frameIndex)) {

			if (((ActionButton)listeners.get(frameIndex)).callback != null) {
				pendingTrigger = true;
			}
		}
		
		}
	}
	
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		int width, height;
		float leftX, rightX, bottomY, topY;
		
		// x and y are local actor coordinates, compared against the trimmed region's box inside
		// the original bounds; edges don't count because the comparisons are strict.
		width = activeRegion.packedWidth;
		height = activeRegion.packedHeight;
		leftX = activeRegion.offsetX;
		rightX = activeRegion.offsetX + width;
		bottomY = (activeRegion.originalHeight - activeRegion.offsetY - height);
		topY = activeRegion.originalHeight - activeRegion.offsetY;
		
		// widen small regions so they stay easy to touch
		if(width < 25) {
			// Example: a 20-wide region at offsetX 5 accepts x between -10 and 40.
			leftX = leftX - 15;
			rightX = rightX + 15;
		}
		if(height < 25) {
			bottomY = bottomY - 15;
			topY = topY + 15;
		}
		if(x > leftX && x < rightX) {
			if(y > bottomY && y < topY) {
				return this;
			}
		}		
		return null;	
	}
	
	
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		for(int i=0;i < frames.size;i++) {
			TextureRegion tr = (TextureRegion)frames.get(i);
			tr.getTexture().bind();
			tr.getTexture().setFilter(minFilter, magFilter);
		}
	}
	
	public int frameCount() {
		return frames.size;
	}
}
