package garteto.gdx;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the loading of libGDX's native library (libgdx.so): the shadows in this package do its work in Java,
 * so there is nothing to load.
 */
@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
	@Implementation
	public static void load() {
	}
}
