/*
 * A draggable region made from atlas frames, whose start and end points span its width in 75-unit
 * segments. It ignores taps and mirrors its endpoints when flipped. It holds bots in a map keyed
 * by Float, which removeChild and releaseChildren prune.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import garteto.birdgame.CageSpriteInfo;

import java.util.HashMap;
import java.util.Map;

public class ScrollableRegion extends DraggableActor
{
	int segmentCount;
	
	Map pendingActors = new HashMap();
	
	public ScrollableRegion(CageSpriteInfo info, Array<TextureAtlas.AtlasRegion> frames){
		super(info, frames);
		
		// Default endpoints start at the frame's left offset and packed height, and end one frame
		// width to the right.
		if(startPos == null)
			startPos = new Vector2(currentFrame.offsetX, currentFrame.packedHeight);
		
		if(endPos == null)
			endPos = new Vector2(startPos.x + currentFrame.packedWidth, startPos.y);
		
		// E.g. endpoints 300 apart give 4 segments, and a span under 75 gives 0.
		segmentCount = MathUtils.floor((endPos.x - startPos.x) / 75.0f);
	}
	
	@Override
	public void setFlipped(boolean flip){
		// The endpoints move only on a real change, so repeated calls do not mirror them twice;
		// e.g. with offsetX 0 and width 200, x 30 becomes 170.
		if(flip != this.flipped){
			// mirror the start and end points across the frame width
			this.startPos.x = currentFrame.offsetX + getWidth() - (startPos.x - currentFrame.offsetX);
			this.endPos.x = currentFrame.offsetX + getWidth() - (endPos.x - currentFrame.offsetX);
			
			super.setFlipped(flip);
		}
	}
		
	@Override
	public void handleTap(){
		// taps are ignored on this region
	}
	
	@Override
	public void removeChild(BotActor actor){
		// Removes the first entry whose value equals actor. The break ends the loop right after
		// the removal, because going on over keySet would throw ConcurrentModificationException.
		for(Object o : pendingActors.keySet()){
			Float f = (Float)o;
			
			if(pendingActors.get(f).equals(actor)){
				pendingActors.remove(f);
				break;
			}
		}
	}
		
	@Override
	public void releaseChildren(){
		pendingActors.clear();
	}
}
