/*
 * Tween callback fired five seconds into the love animation; unless it was skipped, it starts the
 * hearts effect and the right cloud that BreedCloudListener built three seconds earlier and adds
 * both to the screen.
 */
package garteto.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.screens.GameScreen;

class HeartsStartListener implements TweenCallback {
    final BreedingAnimation breeding;

    HeartsStartListener(BreedingAnimation breedingAnimation) {
        breeding = breedingAnimation;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> event) {
        if (!breeding.stopped && (breeding.heartsEffect != null || breeding.rightCloud != null)) {
            breeding.heartsEffect.start();
            GameScreen.instance.addEffect(breeding.heartsEffect);
            breeding.rightCloud.start();
            GameScreen.instance.addEffect(breeding.rightCloud);
        }
    }
}
