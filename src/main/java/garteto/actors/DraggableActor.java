/*
 * A placeable cage item that the player can tap, drag and long-press, drawn from atlas frames by
 * its animated sprite base. Position lives both in the actor and in its CageSpriteInfo: onPress
 * records where a touch starts, onDrag moves the actor through GameStage.positionCritter, and
 * onRelease writes the final position back to the info once it has moved more than one unit. While
 * dragging, four optional limit images light up when the item reaches a boundary, and a hold of
 * 0.7 seconds queues a save of the item. Several hooks are left empty for subclasses to override.
 */
package garteto.actors;

import android.os.Bundle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.robogame.BirdGame;

import java.util.Iterator;

import garteto.model.AnimationConfig;
import garteto.model.AnimationEvent;
import garteto.birdgame.CageSpriteInfo;
import garteto.game2.GameStage;
import garteto.util.GameMode;

public class DraggableActor extends AnimatedSprite {
    public Vector2 endPos;
    public Vector2 startPos;
    public CageSpriteInfo data;
    public float delay;
    public boolean armed = false;
    /**
     * Position at the start of the current press; onRelease compares against it to decide whether
     * the item moved.
     */
    protected float startX = getX();
    protected float startY = getY();
    /**
     * Last touch point during a drag; each onDrag moves by the difference from it, then replaces
     * it.
     */
    protected float touchX;
    protected float touchY;
    protected boolean dragging = false;
    /**
     * Set once a release finds the item more than one unit from where the press began; nothing
     * here clears it.
     */
    public boolean moved = false;
    public boolean pinned = false;
    /**
     * Seconds the current press has been held while dragging; act fires the save at 0.7.
     */
    public float holdTime = 0.0f;
    public boolean pressed = false;
    /**
     * Baskets show the frame of this count.
     */
    public int slotCount = 0;
    public int type;
    public float weight;
    /**
     * Boundary marker images lit by updateIndicators; any of them may be null and is then skipped.
     */
    private Image bottomLimit;
    private Image leftLimit;
    private Image rightLimit;
    private Image topLimit;
    /**
     * One bundle reused by every save: saveItem fills it and ItemSaveTask sends this same object.
     */
    final Bundle saveData = new Bundle();
    private Runnable saveTask = new ItemSaveTask(this);

    public DraggableActor(CageSpriteInfo info, Array atlases) {
        super(atlases);
        this.data = info;
        super.setX(this.data.posX);
        super.setY(this.data.posY);
        this.type = this.data.kind;
        // Locked or production items start animating; all others start frozen.
        if (this.data.locked || this.data.isProduction) {
            playLoop();
        } else {
            stopLoop();
        }
        // If the stage already holds a bird whose id matches this item's itemId, the item attaches
        // to it at once; without a stage instance this is skipped.
        if (GameStage.instance != null && GameStage.instance.findBirdById(info.itemId) != null) {
            onAttach(GameStage.instance.findBirdById(info.itemId));
        }
        // The touch reference starts at the item's own position until the first press.
        this.touchX = super.getX();
        this.touchY = super.getY();
    }

    /**
     * Edges count as hits. x is tested against the box shifted by the stage's world X, while y
     * uses the unshifted box; e.g. getX 100, world X 50 and width 40 accept x from 150 to 190.
     */
    public Actor hitTest(float x, float y) {
        if (!(x >= getX() + GameStage.instance.getWorldX()) || !(x <= getX() + GameStage.instance.getWorldX() + getWidth()) || !(y >= getY()) || !(y <= getY() + getHeight())) {
            return null;
        }
        return this;
    }

    public void onPress(float x, float y, int pointer, int button) {
        this.startX = getX();
        this.startY = getY();
        this.touchX = x;
        this.touchY = y;
        // Mode 1 taps the item and mode 3 starts a drag; in other modes a press only records the
        // touch.
        if (GameStage.mode == 1) {
            handleTap();
        } else if (GameStage.mode == 3) {
            this.dragging = true;
        }
        // Setting pressed with a zero hold time starts the long-press count that act runs while
        // dragging.
        this.holdTime = 0.0f;
        this.pressed = true;
    }

    public void onRelease(float x, float y, int pointer) {
        this.dragging = false;
        this.pressed = false;
        this.holdTime = 0.0f;
        hideIndicators();
        // Only a move of more than one unit on either axis is committed; e.g. starting at x 100
        // and releasing at 100.8 leaves the info and moved unchanged.
        if (Math.abs(this.startX - getX()) > 1.0f || Math.abs(this.startY - getY()) > 1.0f) {
            this.touchX = getX();
            this.touchY = getY();
            this.moved = true;
            this.startX = getX();
            this.startY = getY();
            this.data.posX = getX();
            this.data.posY = getY();
        }
    }

    public void onDrag(float x, float y, int pointer) {
        if (this.dragging) {
            float dx = x - this.touchX;
            float dy = y - this.touchY;
            // Position before the move, used to measure how far positionCritter actually moved the
            // item.
            float x2 = getPosX();
            float y2 = getPosY();
            // The stage places the item, so the final position may differ from the requested one.
            GameStage.instance.positionCritter(this, x2 + dx, y2 + dy);
            this.touchX = x;
            this.touchY = y;
            // Each drag step is measured on its own: a step of more than three units on either
            // axis cancels the pending long press, while many smaller steps keep it alive.
            if (Math.abs(getPosX() - x2) > 3.0f || Math.abs(getPosY() - y2) > 3.0f) {
                this.holdTime = 0.0f;
                this.pressed = false;
            }
            onMoved();
            updateIndicators();
        }
    }

    public void setIndicators(Image left, Image right, Image top, Image bottom) {
        // Old markers are hidden first so replaced images are not left lit.
        hideIndicators();
        this.leftLimit = left;
        this.rightLimit = right;
        this.bottomLimit = bottom;
        this.topLimit = top;
    }

    public void onMoved() {
    }

    public void onAttach(BotActor actor) {
    }

    public void onCountChanged(int old) {
    }

    public void onTapAction() {
    }

    public void addBasketCount(int amount) {
    }

    public void removeButton() {
    }

    /**
     * Bots standing on the item let go of it.
     */
    public void releaseChildren() {
    }

    public void removeChild(BotActor actor) {
    }

    public void refreshDisplay() {
        // The shown frame is the slot count, passed through clampFrameIndex afterwards.
        this.frameIndex = this.slotCount;
        clampFrameIndex();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // Unscaled, unrotated sprites take the simple draw call; any scale or rotation uses the
        // origin-aware overload.
        if (getScaleX() == 1.0f && getScaleY() == 1.0f && getRotation() == 0.0f) {
            batch.draw(this.currentFrame, getPosX(), getPosY(), this.currentFrame.packedWidth, this.currentFrame.packedHeight);
        } else {
            AtlasRegion region = this.currentFrame;
            float scaleX = getPosX();
            float scaleY = getPosY();
            float originX = getOriginX();
            float originY = getOriginY();
            batch.draw(region, scaleX, scaleY, originX, originY, (float) this.currentFrame.packedWidth, (float) this.currentFrame.packedHeight, getScaleX(), getScaleY(), getRotation());
        }
        // draw only raises eventPending when the current frame has a listener with a callback and
        // no delay is running; it does not run the callback itself.
        if (this.eventListeners.containsKey(this.frameIndex) && this.delayTime == 0.0f && ((FrameEventListener) this.eventListeners.get(this.frameIndex)).callback != null) {
            this.eventPending = true;
        }
    }

    public void onReset() {
    }

    public void applyData(AnimationConfig data) {
        this.delay = data.delay;
        // Float.MIN_VALUE in both coordinates means "not set" and leaves the vector as it was; if
        // only one coordinate is MIN_VALUE, a vector is still made with it.
        if (!(data.startX == Float.MIN_VALUE && data.startY == Float.MIN_VALUE)) {
            this.startPos = new Vector2(data.startX, data.startY);
        }
        if (!(data.endX == Float.MIN_VALUE && data.endY == Float.MIN_VALUE)) {
            this.endPos = new Vector2(data.endX, data.endY);
        }
        if (data.events != null) {
            Iterator it = data.events.iterator();
            while (it.hasNext()) {
                AnimationEvent event = (AnimationEvent) it.next();
                // Each event becomes a frame listener whose ActionCallback applies that event's
                // interval, count and commands to this actor.
                FrameEventListener listener = new FrameEventListener(event.frame, "", new ActionCallback(this, event));
                addEventListener(listener);
            }
        }
    }

    public void toggleState() {
        // Inactive items ignore toggles; active ones flip between frame 1 with toggled set and
        // frame 0 with it cleared.
        if (this.data.active) {
            if (!this.data.toggled) {
                setFrameIndex(1);
                this.data.toggled = true;
                return;
            }
            setFrameIndex(0);
            this.data.toggled = false;
        }
    }

    public void handleTap() {
        if (this.data.active) {
            toggleState();
        }
    }

    private void saveItem() {
        // Saves are only sent in GameMode mode 1, and the task runs later through the game's
        // runnable queue, not during this call.
        if (GameMode.mode == 1) {
            this.saveData.putString("user.item.id", this.data.id);
            BirdGame.getInstance().queueRunnable(this.saveTask);
        }
    }

    @Override
    public void act(float delta) {
        // The hold only counts while the item is both pressed and dragging; clearing pressed after
        // firing allows one save per press.
        if (this.pressed && this.dragging) {
            this.holdTime += delta;
            // a long press while dragging
            if (this.holdTime >= 0.7f) {
                this.pressed = false;
                this.holdTime = 0.0f;
                saveItem();
            }
        }
        super.act(delta);
    }

    protected void updateIndicators() {
        if (this.leftLimit != null) {
            // Kinds 3 and unflipped 4 test the left edge, and flipped kind 4 tests the right edge
            // (position plus frame width); other kinds leave the left marker as it is.
            if (this.data.kind == 3 || (this.data.kind == 4 && !isFlipped())) {
                if (getPosX() <= this.leftLimit.getX()) {
                    this.leftLimit.getColor().a = 1.0f;
                } else {
                    this.leftLimit.getColor().a = 0.0f;
                }
            } else if (this.data.kind == 4 && isFlipped()) {
                if (getPosX() + getFrameWidth() <= this.leftLimit.getX()) {
                    this.leftLimit.getColor().a = 1.0f;
                } else {
                    this.leftLimit.getColor().a = 0.0f;
                }
            }
        }
        if (this.rightLimit != null) {
            // Example: kind 3 at x 50 with frame width 40 and the right marker at 85 reaches 90,
            // so the marker turns opaque. Unflipped kind 4 tests its left edge instead, and other
            // kinds hide the marker.
            if (getPosX() + getFrameWidth() >= this.rightLimit.getX() && (this.data.kind == 3 || (this.data.kind == 4 && isFlipped()))) {
                this.rightLimit.getColor().a = 1.0f;
            } else if (getPosX() >= this.rightLimit.getX() && this.data.kind == 4 && !isFlipped()) {
                this.rightLimit.getColor().a = 1.0f;
            } else {
                this.rightLimit.getColor().a = 0.0f;
            }
        }
        if (this.topLimit != null) {
            // Kind 1 tests its bottom y, kinds 2 and 3 their top edge (y plus frame height), and
            // any other kind hides the top marker.
            if (this.data.kind == 1 && getPosY() >= this.topLimit.getY()) {
                this.topLimit.getColor().a = 1.0f;
            } else if (this.data.kind == 3 && getY() + getFrameHeight() >= this.topLimit.getY()) {
                this.topLimit.getColor().a = 1.0f;
            } else if (this.data.kind == 2 && getPosY() + getFrameHeight() >= this.topLimit.getY()) {
                this.topLimit.getColor().a = 1.0f;
            } else {
                this.topLimit.getColor().a = 0.0f;
            }
        }
        if (this.bottomLimit == null) {
            return;
        }
        // Kind 2 lights the bottom marker only when its top edge is at or below it; every other
        // kind tests its bottom y.
        if (this.data.kind == 2 && getPosY() + getFrameHeight() <= this.bottomLimit.getY()) {
            this.bottomLimit.getColor().a = 1.0f;
        } else if (this.data.kind != 2 && getPosY() <= this.bottomLimit.getY()) {
            this.bottomLimit.getColor().a = 1.0f;
        } else {
            this.bottomLimit.getColor().a = 0.0f;
        }
    }

    private void hideIndicators() {
        // Called on release and before markers are replaced, so no marker stays lit after a drag.
        if (this.leftLimit != null) {
            this.leftLimit.getColor().a = 0.0f;
        }
        if (this.rightLimit != null) {
            this.rightLimit.getColor().a = 0.0f;
        }
        if (this.topLimit != null) {
            this.topLimit.getColor().a = 0.0f;
        }
        if (this.bottomLimit != null) {
            this.bottomLimit.getColor().a = 0.0f;
        }
    }
}
