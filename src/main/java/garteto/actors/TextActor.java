/*
 * Actor that draws its text centred in its font, tinted by its colour times the parent alpha, and
 * that never takes touches because hit returns null. When wrapped, the text wraps to wrapWidth;
 * otherwise it is drawn as multi-line text within lineWidth. Each draw overwrites the font's
 * colour.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextActor extends Actor {
    private BitmapFont font;
    public boolean wrapped;
    public float wrapWidth;
    private float lineWidth;
    public String text;

    public TextActor(BitmapFont font) {
        this.font = font;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float parentAlpha) {
        this.font.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        if (this.wrapped) {
            // Raising y by half the text height makes getY() the vertical centre of the text
            // block.
            this.font.drawWrapped(spriteBatch, this.text, getX(), getY() + (0.5f * this.font.getWrappedBounds(this.text, this.wrapWidth).height), this.wrapWidth, HAlignment.CENTER);
            return;
        }
        this.font.drawMultiLine(spriteBatch, this.text, getX(), getY() + (0.5f * this.font.getMultiLineBounds(this.text).height), this.lineWidth, HAlignment.CENTER);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
