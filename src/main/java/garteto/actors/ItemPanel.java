/*
 * A sliding panel that shows item images with count badges in holder slots. Tweens move it between
 * a closed position off to the right and an open position at blackPixelOffsetX. state goes CLOSED,
 * then OPENING in open, OPENED when OpenedListener fires, then CLOSING in close or bounceOut, and
 * the callbacks passed to those methods run at points set by that state. showCounters rebuilds the
 * content group from an item map, and selectItem chains a close or an open with a counter
 * animation.
 */
package garteto.actors;

import android.util.SparseArray;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.calnoria.android.game.robogame.BirdGame;

import java.util.ArrayList;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Quad;
import garteto.game.Board;
import garteto.birdgame.ItemInfo;
import garteto.game2.GameStage;
import garteto.util.ActorUtils;
import garteto.util.GameMode;

public class ItemPanel {
	
	public ArrayList basketItems;
	public ArrayList counterActors;
	public SparseArray<Image> images, counters;
	public PanelState state;
	public Image background;
	public Group content;
	boolean animating;
	public boolean enabled, interactive;
	public int selected, pendingCount;
	/** The counters' badge, loaded once for all of this panel's counters. */
	public Texture counterBg;
	
	String title;
	public Label titleLabel;
	
	/**
	 * These static fields read GameStage.instance.atlas when the class loads, so
	 * GameStage.instance must exist with its atlas before ItemPanel is first used.
	 */
	static TextureAtlas.AtlasRegion blackPixelRegion = GameStage.instance.atlas.findRegion("blackPixel");
	static TextureAtlas.AtlasRegion holderRegion = GameStage.instance.atlas.findRegion("cHolder1");
	public static final float blackPixelOffsetX = GameStage.instance.atlas.findRegion("blackPixel").offsetX;
	public static final float closedY = ItemPanel.blackPixelRegion.originalHeight - ItemPanel.blackPixelRegion.offsetY - ItemPanel.blackPixelRegion.packedHeight;
	public static final float counterY = ItemPanel.blackPixelRegion.packedHeight + ItemPanel.blackPixelRegion.offsetY - ItemPanel.holderRegion.offsetY;
	public static final float counterBaseY = ItemPanel.holderRegion.originalHeight - ItemPanel.holderRegion.offsetY - ItemPanel.holderRegion.packedHeight;
	public static TextureAtlas.AtlasRegion shadowRegion = GameStage.instance.atlas.findRegion("blackPixel");
	public static final float labelX = ItemPanel.shadowRegion.offsetX - ItemPanel.blackPixelOffsetX;
	public static final float labelY = ItemPanel.blackPixelRegion.packedHeight + ItemPanel.blackPixelRegion.offsetY - ItemPanel.shadowRegion.offsetY;
	/**
	 * Shared by every panel; each constructor refills keys 1 to 5 with the cHolder offsets
	 * relative to blackPixelOffsetX.
	 */
	public static SparseArray holderOffsets = new SparseArray();
	
	public ItemPanel() {	
		enabled = true;
		interactive = true;
		state = PanelState.CLOSED;
		pendingCount = 0;		
		content = new Group();	
		background = new Image(GameStage.instance.atlas.findRegion("blackPixel"));
		title = "";
		basketItems = new ArrayList();
		counterActors = new ArrayList();
		images = new SparseArray();
		counters = new SparseArray();
		counterBg = new Texture(Gdx.files.internal("gfx/counterBg.png"));
		animating = false;
		titleLabel = new Label("", new LabelStyle(GameStage.instance.impressFont, Color.WHITE));
		content.addActor(background);
		background.setX(0.0f);
		background.setY(0.0f);
		// The first position is 100 further right than the closed position that close and
		// showCounters use.
		content.setX(ItemPanel.blackPixelOffsetX + background.getWidth() + 100);
		content.setY(ItemPanel.closedY);
		selected = 0;
		content.addActor(titleLabel);
		ActorUtils.placeFromRegion(titleLabel, GameStage.instance.atlas.findRegion("blackPixel"),
			0.0f);
		for(int i=1;i<=5;i++) {
			ItemPanel.holderOffsets.put(i, GameStage.instance.atlas.findRegion("cHolder" + i).offsetX - ItemPanel.blackPixelOffsetX);
		}
		// These fonts are shared through GameStage, so when screenSize[1] is 800 the scale changes
		// for every user of them, and it is set again for each panel built.
		if(GameMode.screenSize[1] == 800.0f) {
			GameStage.instance.impressFont.setScale(0.7f);
			GameStage.instance.bubbleFont.setScale(0.5f);
		}
	}
	
	/**
	 * An open panel closes first and then runs the counter update through
	 * FinishRunnable. Otherwise the panel opens and runs it at once.
	 */
	public void selectItem(RegionImage ri) {
		Runnable r = new CounterAnimation(this, ri);
		if(this.state == PanelState.OPENED) {
			this.close(new FinishRunnable(this, r, ri));		
		}
		else {
			this.open(r);
		}
	}
	
	public void clearContent() {
		this.content.clear();
	}
	
	public void open(Runnable then) {
		if(enabled) {
			this.state = PanelState.OPENING;
			// Taps stay off until OpenedListener sets interactive back when the tween finishes.
			// then runs before the slide starts. With enabled false nothing happens and then is
			// never run.
			this.interactive = false;
			if(then != null) {
				then.run();
			}
			Tween t = Tween.to(this.content, 1, 0.3f).target(ItemPanel.blackPixelOffsetX, ItemPanel.closedY)
					.ease(Quad.INOUT)
					.setCallback(new OpenedListener(this));
			t.start(BirdGame.getInstance().engine);
		}
	}
	
	public void close(Runnable then) {
		// If the panel is already closed or closing, then runs at once. While it is opening the
		// request is ignored and then does not run. Otherwise the slide back starts and
		// HidePanelCallback receives then.
		if(this.state == PanelState.CLOSED || this.state == PanelState.CLOSING) {
			if(then != null) {
				then.run();
			}
		} else if (this.state != PanelState.OPENING) {					
				this.state = PanelState.CLOSING;
				this.content.clearActions();
				this.animating = true;
				Tween t = Tween.to(this.content, 1, 0.3f).target(ItemPanel.blackPixelOffsetX + this.background.getWidth(), ItemPanel.closedY).ease(Quad.INOUT)
								.setCallback(new HidePanelCallback(this, then));
				t.start(BirdGame.getInstance().engine);
			
		}
		
	}
	
	public void bounceOut(Runnable then) {
		// If the panel is closed or closing, then runs at once here, and the timeline still starts
		// and also hands then to CloseCallback.
		if(!animating && interactive) {
			if(state == PanelState.CLOSED || state == PanelState.CLOSING) {
				if(then != null) {
					then.run();
				}
			}
			// After a 3.0 delay, content makes a short nudge to -width/10 (-40 for a 400-wide
			// background) and back through repeatYoyo. ClosingListener marks CLOSING as that nudge
			// begins, and then content slides to the closed x.
			Timeline am = 
				Timeline.createSequence().delay(3.0f).push( Tween.to(content, 1, 0.03f).target(-background.getWidth() / 10.0f, 0.0f)
		    			   .ease(Back.OUT)
		    			   .repeatYoyo(1, 0)
		    			   .setCallback(new ClosingListener(this)).setCallbackTriggers(TweenCallback.BEGIN) )
				 	.push( Tween.to(content, 1, 0.3f).target(ItemPanel.blackPixelOffsetX + background.getWidth(), ItemPanel.closedY)
	    	    		   .ease(Quad.OUT) )
	    	    	.setCallback(new CloseCallback(this, then));
			
			am.start(BirdGame.getInstance().engine);
		}
	}

	public void showCounters(SparseArray items) {
		// clear also removes the background and title, so both are re-added before the items,
		// which keeps the background lowest in draw order.
		this.content.clear();
		this.content.addActor(background);
		background.setX(0.0f);
		background.setY(0.0f);
		content.setX(ItemPanel.blackPixelOffsetX + background.getWidth());
		content.setY(ItemPanel.closedY);
		content.addActor(titleLabel);
		titleLabel.setText(title);
		titleLabel.setAlignment(1);
		titleLabel.setX(ItemPanel.labelX);
		titleLabel.setY(ItemPanel.labelY);
		for(int i=0;i<items.size();i++) {
			ItemInfo ii = (ItemInfo)items.valueAt(i);
			// Images are cached per item id on Board; a missing one is loaded and then read back
			// from the cache.
			Image temp = (Image)Board.getInstance().itemImages.get(ii.id);
			if(temp == null) {
				Board.getInstance().loadItemImage(ii.id);
				temp = (Image)Board.getInstance().itemImages.get(ii.id);
			}
			TextureAtlas.AtlasRegion far;
			// ii.slot must name an existing cHolder region, since findRegion returns null for a
			// missing name and far.offsetX then fails.
			far = GameStage.instance.atlas.findRegion("cHolder" + ii.slot);
			
			temp.setOriginX(0.0f);
			temp.setOriginY(0.0f);			
			temp.setX(far.offsetX - ItemPanel.blackPixelOffsetX);
			temp.setY(ItemPanel.counterY);
			temp.setRotation(0);
			Label cL = new Label(String.valueOf(ii.count),
					new LabelStyle(GameStage.instance.bubbleFont, Color.WHITE));
			// The label and badge are centred half a cell right of the image's left edge, and each
			// sits below the image by two thirds of its own height.
			cL.setX( (far.offsetX - ItemPanel.blackPixelOffsetX + Board.cellSize / 2.0f));
			cL.setY( temp.getY() - (cL.getHeight() / 1.5f));
			cL.setAlignment(1);
			cL.setColor(1.0f,1.0f,1.0f,1.0f);
			Image cB = new Image(new TextureRegion(counterBg));
			cB.setScaleX( (1.3f * Board.cellSize / 50.0f) );
			cB.setScaleY( (1.3f * Board.cellSize / 50.0f) );
			cB.setX(far.offsetX - ItemPanel.blackPixelOffsetX + Board.cellSize / 2.0f - (cB.getWidth()/2.0f));
			cB.setY(temp.getY() - (cB.getHeight() / 1.5f));
			content.addActor(temp);
			// the counter badge is shown only for stacks of more than one item
			if(ii.count > 1) {
				content.addActor(cB);
				content.addActor(cL);	
			}      	 		   
			images.put(ii.slot, temp);
			if(ii.count == 0) {
				// Items with a zero count stay visible but are dimmed to 20% tint and alpha.
				temp.setColor(0.2f, 0.2f, 0.2f, 0.2f);
			} else {
				temp.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		
	}
	
	public void setTitle(String title) {				
		this.title = title;	
	}
}
