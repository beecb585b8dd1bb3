package garteto.screens;

/**
 * Plays the stage's intro on the game thread (onStart() runs on the UI thread).
 */
class ShowIntroRunnable implements Runnable {
    final GameScreen owner;

    ShowIntroRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }

    @Override
    public void run() {
        owner.stage.showIntro();
    }
}
