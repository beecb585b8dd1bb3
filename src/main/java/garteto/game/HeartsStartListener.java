package garteto.game;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.screens.GameScreen;

class HeartsStartListener implements ActionCallback {
    final BreedingAnimation breeding;

    HeartsStartListener(BreedingAnimation breedingAnimation) {
        breeding = breedingAnimation;
    }

    @Override
    public void onAnimationEvent(int eventType, ActionEvent event) {
        // BreedCloudListener creates the hearts and right cloud together, so either one being set
        // means both are. Does nothing after a skip.
        if (!breeding.stopped && (breeding.heartsEffect != null || breeding.rightCloud != null)) {
            breeding.heartsEffect.start();
            GameScreen.instance.addEffect(breeding.heartsEffect);
            breeding.rightCloud.start();
            GameScreen.instance.addEffect(breeding.rightCloud);
        }
    }
}
