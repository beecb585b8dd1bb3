/*
 * A draggable sprite whose frame follows a scroll position kept in its data and clamped to
 * 0..scrollMax. Each change is reported to GameStage as the SliderListener, and BotActors listed
 * as children are reset and released on demand.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import garteto.birdgame.CageSpriteInfo;
import garteto.game2.GameStage;

public class SliderWidget extends DraggableActor {
    public int scrollMin = 0;
    public int scrollMax = 0;

    public SliderListener listener;

    List<BotActor> children = new ArrayList<>();

    public SliderWidget(CageSpriteInfo data, Array<AtlasRegion> regions) {
        super(data, regions);

        // Default start point: half the width past the first frame's offset, at posY plus the
        // current frame's packed height.
        if (startPos == null) {
            startPos = new Vector2(this.frames.get(0).offsetX + super.getWidth() * 0.5f, getPosY() + currentFrame.packedHeight);
        }

        endPos = null;

        // listener is still null here, so restoring the saved position notifies nobody; it is
        // assigned just after.
        setScroll(this.data.scrollPos);

        this.listener = GameStage.instance;
    }

    @Override
    public void setFlipped(boolean flipped) {
        if (flipped != this.flipped) {
            // Mirrors startPos.x within the frame: with offsetX 10 and width 100, x 30 becomes 90.
            // The guard stops a repeated identical flip from mirroring twice.
            startPos.x = currentFrame.offsetX + super.getWidth() - (startPos.x - currentFrame.offsetX);
            super.setFlipped(flipped);
        }
    }

    @Override
    public void toggleState() {
        // Steps back by 50, stopping at 0.
        setScroll(data.scrollPos - 50);
    }

    public void setScroll(float pos) {
        float oldScroll = data.scrollPos;
        if (pos > data.scrollMax) {
            data.scrollPos = data.scrollMax;
        } else if (pos < 0) {
            data.scrollPos = 0;
        } else {
            data.scrollPos = pos;
        }

        // The frame index is the ceiling of the scroll fraction: 5 frames, scrollMax 200 and
        // scrollPos 75 give 4 * 0.375 = 1.5, so frame 2.
        setFrameIndex(MathUtils.ceilPositive((frames.size - 1) * (data.scrollPos / data.scrollMax)));

        // Both the comparison and the reported to value use the requested pos, not the clamped
        // one, so a request of 250 with scrollMax 200 reports 250.
        if (pos != oldScroll) {
            if (this.listener != null) {
                this.listener.onSliderChanged(this, oldScroll, pos);
            }
        }
    }

    @Override
    public void releaseChildren() {
        // Each child is reset and its action refreshed before the list is emptied.
        for (int i = 0; i < children.size(); i++) {
            children.get(i).resetBot();
            children.get(i).refreshAction();
        }
        children.clear();
    }

    @Override
    public void removeChild(BotActor ba) {
        children.remove(ba);
    }
}
