/*
 * Does Matrix4's native maths in plain Java on column-major float[16] arrays.
 */
package garteto.gdx;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the natives of libGDX's Matrix4 (native library): the same sums on 4x4 column-major float[16]
 * (element row r, column c at [c * 4 + r]).
 */
@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {
	@Implementation
	public static void mul(float[] mata, float[] matb) {
		float[] tmp = new float[16];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				tmp[c * 4 + r] = mata[r] * matb[c * 4] + mata[4 + r] * matb[c * 4 + 1] + mata[8 + r] * matb[c * 4 + 2] + mata[12 + r] * matb[c * 4 + 3];
		System.arraycopy(tmp, 0, mata, 0, 16);
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vec) {
		mulVec(mat, vec, 0, 1, 3);
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, 1, false);
	}

	@Implementation
	public static void prj(float[] mat, float[] vec) {
		prj(mat, vec, 0, 1, 3);
	}

	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, 1, true);
	}

	@Implementation
	public static void rot(float[] mat, float[] vec) {
		rot(mat, vec, 0, 1, 3);
	}

	@Implementation
	public static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, 0, false);
	}

	/** w is the vector's fourth component (1 moves it, 0 only turns it); divide: by the result's w. */
	private static void apply(float[] mat, float[] vecs, int offset, int numVecs, int stride, float w, boolean divide) {
		for (int i = offset; i < offset + numVecs * stride; i += stride) {
			float[] out = new float[4];
			for (int r = 0; r < 4; r++)
				out[r] = vecs[i] * mat[r] + vecs[i + 1] * mat[4 + r] + vecs[i + 2] * mat[8 + r] + w * mat[12 + r];
			float invW = divide ? 1.0f / out[3] : 1.0f;
			for (int r = 0; r < 3; r++)
				vecs[i + r] = out[r] * invW;
		}
	}

	@Implementation
	public static float det(float[] values) {
		float det = 0;
		for (int c = 0; c < 4; c++)
			det += cofactor(values, 0, c) * values[c * 4];
		return det;
	}

	@Implementation
	public static boolean inv(float[] values) {
		float det = det(values);
		if (det == 0) return false;
		float[] tmp = new float[16];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				tmp[r * 4 + c] = cofactor(values, r, c) / det;
		System.arraycopy(tmp, 0, values, 0, 16);
		return true;
	}

	/** Signed determinant of the 3x3 left when row r and column c are struck out. */
	private static float cofactor(float[] m, int r, int c) {
		int[] rows = new int[3], cols = new int[3];
		for (int i = 0, j = 0, k = 0; i < 4; i++) {
			if (i != r) rows[j++] = i;
			if (i != c) cols[k++] = i * 4;
		}
		float minor = m[cols[0] + rows[0]] * (m[cols[1] + rows[1]] * m[cols[2] + rows[2]] - m[cols[2] + rows[1]] * m[cols[1] + rows[2]])
			- m[cols[1] + rows[0]] * (m[cols[0] + rows[1]] * m[cols[2] + rows[2]] - m[cols[2] + rows[1]] * m[cols[0] + rows[2]])
			+ m[cols[2] + rows[0]] * (m[cols[0] + rows[1]] * m[cols[1] + rows[2]] - m[cols[1] + rows[1]] * m[cols[0] + rows[2]]);
		return (r + c) % 2 == 0 ? minor : -minor;
	}
}
