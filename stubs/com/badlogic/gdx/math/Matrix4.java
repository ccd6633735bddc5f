/* Stand-in for libgdx (renderer side): a 4x4 matrix, column-major. */
package com.badlogic.gdx.math;

public final class Matrix4 {
	/** The values. */
	public final float[] b = new float[16];

	/** Sets the identity and returns this matrix. */
	public Matrix4 a() {
		b();
		return this;
	}

	/** Sets the identity. */
	public void b() {
		java.util.Arrays.fill(b, 0);
		b[0] = b[5] = b[10] = b[15] = 1;
	}

	public void a(float[] values) {
		System.arraycopy(values, 0, b, 0, b.length);
	}
}
