package garteto.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Multi-line text drawn with the given font, e.g. "Grows In: \n1h 2m 5s". BirdDialog writes text
 * directly; the actor's alpha fades it.
 */
class GrowsInLabel extends Actor {
	final BirdDialog dialog;
	private final BitmapFont font;
	public String text;

	GrowsInLabel(BirdDialog dialog, String name, BitmapFont font, String text, int align) {
		this.dialog = dialog;
		this.font = font;
		this.text = text;
		setName(name);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(1, 1, 1, getColor().a * parentAlpha);
		font.drawMultiLine(batch, text, getX(), getY() + font.getLineHeight() * 2);
	}
}
