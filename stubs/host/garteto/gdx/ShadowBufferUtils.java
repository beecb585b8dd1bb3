package garteto.gdx;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the natives of libGDX's BufferUtils (native library): buffers come from the Java heap's direct memory
 * and go back to the garbage collector; copies write from the start of the destination, as memcpy does.
 */
@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		Buffer whole = dst.duplicate().clear();
		FloatBuffer to = whole instanceof ByteBuffer ? ((ByteBuffer) whole).order(ByteOrder.nativeOrder()).asFloatBuffer() : (FloatBuffer) whole;
		to.put(src, offset, numFloats);
	}
}
