package garteto.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import garteto.actors.ProductionActor;
import garteto.game.FontCache;
import garteto.game2.GameStage;

/**
 * The panel of a production item that is still working: the time left, shown over the item until
 * production ends or the player taps elsewhere.
 */
public class EditorController {
	private static EditorController instance = null;
	public boolean active = false;
	private ProductionActor item;
	private Label timeLabel;

	public static EditorController getInstance() {
		if (instance == null) {
			instance = new EditorController();
		}
		return instance;
	}

	public void open(ProductionActor item) {
		this.item = item;
		if (timeLabel == null) {
			timeLabel = new Label("", new LabelStyle(FontCache.getInstance().getSmallestFont(), Color.WHITE)) {
				@Override
				public void act(float delta) {
					super.act(delta);
					int seconds = EditorController.this.item.data.remainingTime;
					setText(seconds / 3600 + "h " + seconds / 60 % 60 + "m " + seconds % 60 + "s");
				}
			};
		}
		timeLabel.setX(item.getX() + GameStage.instance.getWorldX());
		timeLabel.setY(item.getY() + item.getHeight());
		timeLabel.act(0);
		timeLabel.pack();
		if (timeLabel.getParent() == null) {
			GameStage.instance.addActor(timeLabel);
		}
		active = true;
	}

	public void close() {
		if (timeLabel != null) {
			timeLabel.remove();
		}
		active = false;
	}

	/**
	 * Returns the panel when the point is on it, null otherwise.
	 */
	public Actor hitTest(float x, float y) {
		if (active && x >= timeLabel.getX() && x <= timeLabel.getX() + timeLabel.getWidth()
				&& y >= timeLabel.getY() && y <= timeLabel.getY() + timeLabel.getHeight()) {
			return timeLabel;
		}
		return null;
	}

	public void dispose() {
		close();
		instance = null;
	}
}
