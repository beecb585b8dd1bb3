package garteto.actors;

import garteto.game2.GameStage;

class RemoveAfterFadeCallback implements garteto.a.m {
    final ClickableImage target;

    RemoveAfterFadeCallback(ClickableImage target) {
        this.target = target;
    }

    @Override
    public void a(int type, garteto.a.a event) {
        // Unregisters the dirt from the stage before the actor leaves its parent.
        GameStage.instance.removeDirt(target);
        target.remove();
    }
}
