/*
 * Draws an Image with blending turned off, so its pixels overwrite whatever lies behind, then
 * turns blending back on for later draws. clone and copy build a new image on the same region;
 * this needs a TextureRegionDrawable.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CloneableImage extends Image
{
	public CloneableImage(TextureRegion region){
		super(region);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
		batch.disableBlending();
		super.draw(batch, parentAlpha);
		batch.enableBlending();
	}
	
	@Override
	public Object clone(){
		return copy();
	}
	
	public CloneableImage copy(){
		return new CloneableImage(((TextureRegionDrawable)getDrawable()).getRegion());
	}
}
