package garteto.gdx;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stands in for the device's OpenGL ES 1.x renderer (the GL10/GL11 that GLSurfaceView hands its renderer): every call
 * does nothing and answers 0 or false; glGetString answers a name, as libGDX reads it when it sets up.
 */
public final class GlStandIn {
	private GlStandIn() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, (proxy, method, args) -> {
			Class<?> type = method.getReturnType();
			if (type == String.class) return "host stand-in";
			if (type == boolean.class) return false;
			if (type == int.class) return 0;
			if (type == float.class) return 0f;
			return null;
		});
	}
}
