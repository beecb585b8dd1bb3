/*
 * Shows a text bubble for a BotActor in the stage overlay, sizing a bubble image around a label
 * and following the owner's mouth each frame. The constructor adds it to the overlay fully
 * transparent and collapsed. speak sizes it to the text and tweens it to bubbleScale and full
 * opacity, while hide fades it out and disposes it through BubbleHideListener. act mirrors the
 * image when the bubble would run past the right limit, and removes the bubble if no tween targets
 * it while it is only partly visible.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.calnoria.android.game.robogame.BirdGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Quad;
import garteto.game.FontCache;
import garteto.game.SoundPlayer;
import garteto.game2.GameStage;
import garteto.util.GameMode;

public class SpeechBubble extends Group
{
	public static float SHOW_DURATION = 0.25f;
	public static float HIDE_DURATION = 0.25f;
	
	/**
	 * Text wider than maxWidth minus padding wraps at 250 wide; otherwise the bubble is the text
	 * width plus padding, but never narrower than minWidth.
	 */
	private float maxWidth = 280f;
	private float defaultHeight = 80f;
	private float padding = 30f;
	private float bubbleScale = 0.9f;
	/**
	 * Extra height added to the bubble, also used to raise the label.
	 */
	private float tailOffset = 9f;
	
	private float minHeight = 62f;
	private float minWidth = 80f;
	
	public BotActor owner;
	public Image bubbleImage;
	public Label textLabel;
	public Group flipGroup;
	
	public SpeechBubble(BotActor owner){		
		this.owner = owner;
		
		bubbleImage = new Image(GameStage.instance.mySkin.newDrawable("bubble"));
		textLabel = new Label("", new Label.LabelStyle(FontCache.getInstance().getBoogalooFont(), Color.DARK_GRAY));
		
		flipGroup = new Group();
		
		flipGroup.addActor(bubbleImage);
		this.addActor(flipGroup);
		this.addActor(textLabel);
		
		textLabel.setAlignment(Align.center);
		
		GameStage.instance.overlay.addActor(this);
		
		// Starts invisible and collapsed; the tweens in speak grow it and fade it in.
		getColor().a = 0f;
		setScale(0.3f, 0f);
	}

	/**
	 * E.g. a label 100 wide gives a bubble 130 wide, and a label 40 high gives a bubble 40+30+9 =
	 * 79 high. Short text keeps the 80 by 62 minimum.
	 */
	public void setBubbleText(String text){
		textLabel.setText(text);
				
		if(textLabel.getMinWidth() > maxWidth - padding){
			textLabel.setWidth(maxWidth - padding);
			textLabel.setWrap(true);
			
			bubbleImage.setWidth(maxWidth);
		} else if(textLabel.getMinWidth() > minWidth - padding){
			bubbleImage.setWidth(textLabel.getMinWidth() + padding);
		} else {
			bubbleImage.setWidth(minWidth);
		}	
		
		if(textLabel.getMinHeight() > minHeight - padding)
			bubbleImage.setHeight(textLabel.getMinHeight() + padding + tailOffset);
		else
			bubbleImage.setHeight(minHeight);
		
		// The group takes the image's size, so the right-edge check in act uses the bubble width.
		this.setSize(bubbleImage.getWidth(), bubbleImage.getHeight());
		
		textLabel.setPosition(bubbleImage.getX() + (bubbleImage.getWidth() / 2) - (textLabel.getWidth() / 2), 
				bubbleImage.getY() + (bubbleImage.getHeight() / 2) - (textLabel.getHeight() / 2) + tailOffset);
	}
	
	public void speak(String text){
		if(owner != null){
			
			// The "..." text is shown silently, with no speech sound or speak animation.
			if(!text.equals("...")){
				SoundPlayer.getInstance().play(SoundPlayer.getInstance().getSpeechSound(), false);
                owner.animator.queueAnimation("speak");
			}
			
			owner.speechShown = true;
			
			setBubbleText(text);
			
			// grow to bubbleScale (tween type 8), then fade in (tween type 4)
			Timeline.createSequence()
						 .push(Tween.to(this, 8, SHOW_DURATION).target(bubbleScale, bubbleScale).ease(Quad.OUT))
				         .push(Tween.to(this, 4, SHOW_DURATION/2).target(1).ease(Back.OUT))
				         .start(BirdGame.getInstance().engine);
		}
	}
	
	public void hide(){
		// Fades to 0 over HIDE_DURATION, after which BubbleHideListener removes the bubble. owner
		// must not be null here.
		owner.speechShown = false;		
		((Tween)Tween.to(this, 4, HIDE_DURATION).target(0f)
				     .setCallback(new BubbleHideListener(this)))
				     .start(BirdGame.getInstance().engine);
	}
	
	/**
	 * Detaches the image and label before removing the bubble itself.
	 */
	final void disposeBubble(){
		if(bubbleImage != null)
			bubbleImage.remove();
		
		if(textLabel != null)
			textLabel.remove();
		
		this.remove();
	}
	
	@Override
	public void act(float delta) {		
		// Anchored 40 above the owner's mouth point, with the point scaled by the owner's scale.
		this.setPosition(owner.getX() + owner.mouthX * owner.getScaleX(), 
				         owner.getY() + owner.mouthY * owner.getScaleY() + 40);
				
		// If the scaled bubble would pass GameMode.screenSize[1] plus padding, the image is
		// mirrored and the label shifted left by the bubble width so it stays over the mirrored
		// image.
		if((this.getX() + (this.getWidth() * bubbleScale)) > (GameMode.screenSize[1] + padding)){
			flipGroup.setScaleX(-1);
			
			textLabel.setPosition(bubbleImage.getX() + (bubbleImage.getWidth() / 2) - (textLabel.getWidth() / 2) - this.getWidth(), 
					bubbleImage.getY() + (bubbleImage.getHeight() / 2) - (textLabel.getHeight() / 2) + tailOffset);
		} else {
			flipGroup.setScaleX(1);
			
			textLabel.setPosition(bubbleImage.getX() + (bubbleImage.getWidth() / 2) - (textLabel.getWidth() / 2), 
					bubbleImage.getY() + (bubbleImage.getHeight() / 2) - (textLabel.getHeight() / 2) + tailOffset);
		}		

		// Removed when no tween targets it while alpha is strictly between 0 and 1; bubbles at 0
		// or 1 are left alone.
		if(BirdGame.getInstance().engine.containsTarget(this) == false && 
			this.getColor().a > 0 && this.getColor().a != 1){
			
			disposeBubble();
		}
		
		super.act(delta);
	}
}
