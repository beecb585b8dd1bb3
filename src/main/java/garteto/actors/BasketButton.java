/*
 * A draggable basket actor whose item count comes from saved basket data in mode 1 or from a
 * random roll in mode 2. Tapping it goes through BasketTouchListener, which recounts and then
 * posts ShopOpener to the UI thread to open the dialog for the current mode. The constructor sets
 * itemCount and slotCount before refreshDisplay, and registers the tap listener last.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.robogame.BirdGame;

import java.util.ArrayList;

import garteto.game.GameContext;
import garteto.birdgame.CageSpriteInfo;
import garteto.util.GameMode;

public class BasketButton  extends DraggableActor {
	
	private boolean basketOpen = false;
	private int itemCount = 0;
	private TextureAtlas.AtlasRegion basketRegion;
	
	public BasketButton(CageSpriteInfo data, Array frames) {
		super(data, frames);
		// data.id must parse as an integer, and that parsed id keys every basket lookup in this
		// class.
		if(GameContext.getInstance().userInfo.basketItems.get(Integer.parseInt(data.id)) != null || GameMode.mode == 2 ) {
			basketOpen = true;
			basketRegion = data.atlas.findRegion("basketBtn");
			
			if(GameMode.mode == 1) {
				itemCount = ((ArrayList)GameContext.getInstance().data.basketItems.get(Integer.parseInt(data.id))).size();
			}
			else if(GameMode.mode == 2) {
				// MathUtils.random(int, int) includes both ends, so mode 2 starts with 1, 2 or 3
				// items.
				itemCount = MathUtils.random(1, 3);
			}
			
			// With enableHalloween off, a mode 2 basket is closed again but keeps the count it
			// rolled.
			if(GameMode.mode == 2 && GameContext.getInstance().userInfo.config.enableHalloween == false) {
				basketOpen = false;
			}
			slotCount = itemCount;
		}
		
		refreshDisplay();
		hideIndicators();
	}
	
	private void hideIndicators() {
		//add basket listener
		addListener(new BasketTouchListener(this));
	}
	
	public void refreshCount() {
		if(GameMode.mode == 1) {
			if(GameContext.getInstance().data.basketItems.get(Integer.parseInt(data.id)) != null) {
				itemCount = ((ArrayList)GameContext.getInstance().data.basketItems.get(Integer.parseInt(data.id))).size();				
			}
		} else {
			itemCount = MathUtils.random(0, 3);
		}
		
		saveItem();
	}
	
	public void saveItem() {
		Runnable r = new ShopOpener(BasketButton.this);

		BirdGame.getInstance().runOnUiThread(r);
	}

	@Override
	public void addBasketCount(int change) {
		ArrayList saved = GameContext.getInstance().userInfo.basketItems.get(Integer.parseInt(data.id));
		// Example: with 4 frames and 2 saved items, 2 < 3 lets the change through; mode 2 skips
		// this limit.
		if(GameMode.mode == 2 || saved != null && saved.size() < frames.size - 1) {
			slotCount += change;
			refreshDisplay();
		}
		if(slotCount == 0) {
			removeButton();
		}
	}
	
	@Override
	public void removeButton() {
	}
}
