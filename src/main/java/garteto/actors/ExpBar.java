package garteto.actors;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.FontCache;
import garteto.game2.GameStage;
import aurelienribon.tweenengine.Tween;
import garteto.util.ActorUtils;
import garteto.util.Toaster;

/**
 * Bar whose fill scales on X from the given scale to (value - min) / (max - min) over duration. Then it
 * notifies its listener and removes itself.
 */
public class ExpBar extends Group {
   private Image background;
   private Image fill;
   private Label label;
   private Group container;
   private float value = 0.0F;
   private float duration = 0.0F;
   BitmapFont font = null;
   CompletionListener listener;

   public ExpBar(float scale, float duration, CompletionListener listener) {
      this.listener = listener;
      this.duration = duration;
      this.font = FontCache.getInstance().getUltraSmallFont();
      this.font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
      this.container = new Group();
      AtlasRegion backgroundRegion = GameStage.instance.atlas.findRegion("expBarBg");
      this.background = new Image(backgroundRegion);
      this.background.setTouchable(Touchable.disabled);
      ActorUtils.placeFromRegion(this.background, backgroundRegion, 0.0F);
      AtlasRegion fillRegion = GameStage.instance.atlas.findRegion("expBar");
      this.fill = new Image(fillRegion);
      this.fill.setTouchable(Touchable.disabled);
      // Only X is scaled; a scale of 0 starts the bar empty.
      this.fill.setScale(scale, 1.0F);
      ActorUtils.placeFromRegion(this.fill, fillRegion, 0.0F);
      this.label = Toaster.createLabel(this.font, 1);
      this.label.setText("");
      // Fill is added before the background, so the background draws over it.
      this.container.addActor(this.fill);
      this.container.addActor(this.background);
      this.addActor(this.container);
      this.addActor(this.label);
      // Undoes atlas trimming of the fill region: offsetX 2, originalHeight 20, packedHeight 16,
      // offsetY 1 translate by (-2, -3).
      float offsetX = -fillRegion.offsetX;
      float offsetY = -fillRegion.originalHeight + fillRegion.packedHeight;
      this.container.translate(offsetX, offsetY + fillRegion.offsetY);
   }

   public void animateTo(float value, int min, float max) {
      // Values above max are ignored, with no tween and no callback. The target is (value - min) /
      // (max - min), so 60 with min 20 and max 100 gives 0.5. min equal to max divides by zero.
      if(value <= max) {
         this.value = value;
         Tween.to(this.fill, 8, this.duration).target((value - min) / (max - min), 1.0F).setCallback(new ExpBarListener(this))
               .start(BirdGame.getInstance().engine);
      }
   }
}
