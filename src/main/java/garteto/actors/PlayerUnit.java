/*
 * A draggable cage critter with two states: 1 shown by frame 0 and 2 shown by frame 1. Any tap or
 * toggle moves it to state 2, and leaving state 1 by tap can also drop an inventory item into a
 * basket when showCollections is on. Each real state change marks the cage dirty, plays the coin
 * sound, starts a reward and logs an analytics event. Presses tap in stage mode 1 and start a drag
 * in mode 3.
 */
package garteto.actors;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;

import garteto.api.Analytics;
import garteto.game.Board;
import garteto.game.GameContext;
import garteto.game.Inventory;
import garteto.game.RewardTracker;
import garteto.game.SoundPlayer;
import garteto.birdgame.CageSpriteInfo;
import garteto.birdgame.ItemDef;
import garteto.birdgame.ItemInfo;
import garteto.screens.GameScreen;
import garteto.game2.GameStage;
import garteto.util.ActionListener;

public class PlayerUnit extends DraggableActor implements ActionListener {

	private int state = 2;
	
	public PlayerUnit(CageSpriteInfo data, Array frames, boolean caught) {
		super(data, frames);
		if(caught) {
			setFrameIndex(1);	
			state = 2;
		}
		else {
			setFrameIndex(0);	
			state = 1;
		}
	}
	
	@Override
	public void handleTap() {
		if(state == 1) {
			if(GameContext.getInstance().userInfo.config.showCollections) {
				int size = Inventory.getInstance().getCount();
				if(size > 0) {
					// The item stored under the key equal to the count is taken and its definition
					// gives the name. The item is then added to the board at this unit's position
					// and removed from the inventory.
					SparseArray cageItems = Inventory.getInstance().getItems(size);
					ItemInfo oldest = (ItemInfo)cageItems.get(size);
					ItemDef itemInfo = (ItemDef)Inventory.getInstance().getDefinitions().get(oldest.defIndex);
					String itemName = itemInfo.name;
					Board.getInstance().addBasketItem(getPosX(), getPosY(), cageItems, size, itemName);
				    Inventory.getInstance().removeItem(size, oldest.defIndex);
				}
			}
		}		
		setState(2);
	}
	
	@Override
	public void toggleState() {
		GameStage.instance.currentCage.dirty = true;
		// The cage is marked dirty even when the state is already 2 and setState does nothing
		// more.
		setState(2);
	}
	
	@Override
	public void onDrag(float x, float y, int pointer) {
		
		if (dragging) {
			// Deltas are measured from the previous drag event, not from the press: touch 100 then
			// 112 moves the unit 12 right, and touch is updated for the next event.
			float dragX = x - touchX;
			float dragY = y - touchY;
			float dragNewX = getPosX();
			float dragNewY = getPosY();
			GameStage.instance.positionCritter(this, dragX + dragNewX, dragY + dragNewY);
			touchX = x;
			touchY = y;
			onMoved();
			updateIndicators();
		}
	}
	
	@Override
	public void onPress(float x, float y, int pointer, int button) {
		startX = getX();
		startY = getY();
		touchX = x;
		touchY = y;
		if (GameStage.mode == 1) {
			handleTap();
		} else if (GameStage.mode == 3) {
			dragging = true;
		}
	}
	
	
	
	public void setState(int newState) {
		// Setting the current state again has no effect.
		if(state != newState) {
			GameStage.instance.currentCage.dirty = true;
			state = newState;
			SoundPlayer.getInstance().play(GameScreen.instance.coinSound);
			RewardTracker.getInstance().applyRewardAsync((byte)9, null, getX() + getWidth() * .5f, getY());
			Analytics.logEvent(GameStage.instance.currentCage.id, null);
			
			if(newState == 2) {			
				setFrameIndex(1);
			} else {
				setFrameIndex(0);
			}
		}
	}
}
