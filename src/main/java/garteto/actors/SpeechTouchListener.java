/*
 * Routes touches on a SpeechActor by stage mode. Mode 2 opens the bird dialog, and mode 1 picks a
 * reaction from the bot type and its running command.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.ui.BirdDialog;
import garteto.game2.GameStage;

class SpeechTouchListener extends InputListener {
    final SpeechActor actor;

    SpeechTouchListener(SpeechActor actor) {
        this.actor = actor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Modes 1 and 2 return false and leave the touch unclaimed; other modes return true and
        // claim it.
        if (GameStage.mode == 2) {
            BirdDialog.getInstance().showBird(this.actor);
            return false;
        } else if (GameStage.mode == 1) {
            // Mode 1 needs a running command, since currentCommand is read without a null check.
            // Non-ordinary bots run onCleanup during action 13 and onIdleTap when interruptible.
            // Ordinary bots, when interruptible, either schedule action 1 or speak with equal
            // odds, and otherwise always speak.
            if (!this.actor.botData.type.equals("ordinary")) {
                if (this.actor.currentCommand.action == 13) {
                    this.actor.onCleanup();
                } else if (this.actor.currentCommand.interruptible) {
                    this.actor.onIdleTap();
                }
            } else if (this.actor.currentCommand.interruptible) {
                if (Math.random() < 0.5d) {
                    this.actor.scheduleAction(1);
                } else {
                    this.actor.showSpeech(this.actor.randomSpeech());
                }
            } else {
                this.actor.showSpeech(this.actor.randomSpeech());
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.actor.finishTouchReaction();
        // Counts as a tap in mode 1 when the bot is hit at its own position, the press is under
        // 450 ms old, and the bot is within 100 units of its last position on at least one axis.
        if (GameStage.mode == 1 && this.actor.hit(this.actor.getX(), this.actor.getY(), true) != null && System.currentTimeMillis() - this.actor.timestamp < 450.0f && (Math.abs(this.actor.getX() - this.actor.lastX) < 100.0f || Math.abs(this.actor.getY() - this.actor.lastY) < 100.0f)) {
            this.actor.onTap();
        }
    }
}
