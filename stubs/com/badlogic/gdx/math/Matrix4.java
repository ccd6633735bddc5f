/* Stand-in for libgdx (renderer side): a 4x4 matrix, column-major. */
package com.badlogic.gdx.math;

public final class Matrix4 {
	public final float[] val = new float[16];

	/** Sets the identity and returns this matrix. */
	public Matrix4 idt() {
		java.util.Arrays.fill(val, 0);
		val[0] = val[5] = val[10] = val[15] = 1;
		return this;
	}

	public void set(float[] values) {
		System.arraycopy(values, 0, val, 0, val.length);
	}
}
