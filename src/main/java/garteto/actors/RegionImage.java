/*
 * An Image that takes its drawable, its size and a centred origin from a texture region, and
 * carries public slot, cell, label, enabled and regions fields for callers.
 */
package garteto.actors;

import android.util.SparseArray;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import garteto.birdgame.ItemInfo;

public class RegionImage extends Image {
	public int slotIndex;
	public String label = "";
	public int cellIndex;
	public boolean enabled = true;
	public SparseArray<ItemInfo> regions;
	
	public RegionImage() {
		
	}
	
	public void setRegion(TextureRegion region) {
		TextureRegion targetRegion = region;
		// Linear filtering is set on the whole texture, so every region sharing it is drawn that
		// way.
		targetRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWidth(Math.abs(region.getRegionWidth()));
		setHeight(Math.abs(region.getRegionHeight()));
		setOriginX(super.getWidth() / 2.0f);
		setOriginY(super.getHeight() / 2.0f);
		// The drawable wraps a copy, so later changes to the passed region's coordinates don't
		// reach this image.
		setDrawable(new TextureRegionDrawable(new TextureRegion(targetRegion)));
	}
}
