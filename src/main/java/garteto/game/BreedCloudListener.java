/*
 * Tween callback fired two seconds into the love animation. Unless the animation was skipped, it
 * loads the left cloud and starts it on screen, and builds the hearts effect and the right cloud
 * at the same point without starting them; HeartsStartListener starts those two later. Both clouds
 * load the same effect file.
 */
package garteto.game;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.screens.GameScreen;

class BreedCloudListener implements TweenCallback {
    final BreedingAnimation breeding;
    private final float x;
    private final float y;

    BreedCloudListener(BreedingAnimation breedingAnimation, float f, float f2) {
        breeding = breedingAnimation;
        x = f;
        y = f2;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> event) {
        // skip sets stopped, so a call still scheduled in the tween engine after a skip creates
        // nothing.
        if (!breeding.stopped) {
            breeding.leftCloud = new ParticleEffect();
            breeding.leftCloud.load(Gdx.files.getFileHandle("gfx/breed_anim/breed_cloud", FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
            breeding.leftCloud.setPosition(x, y);
            breeding.leftCloud.start();
            GameScreen.instance.addEffect(breeding.leftCloud);
            breeding.heartsEffect = new ParticleEffect();
            breeding.heartsEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/hearts", FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
            breeding.heartsEffect.setPosition(x, y);
            breeding.rightCloud = new ParticleEffect();
            breeding.rightCloud.load(Gdx.files.getFileHandle("gfx/breed_anim/breed_cloud", FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
            breeding.rightCloud.setPosition(x, y);
        }
    }
}
