/* Stand-in for libgdx (renderer side): a 2D vector. */
package com.badlogic.gdx.math;

public final class Vector2 {
	/** x */
	public float e;
	/** y */
	public float f;

	public Vector2(float x, float y) {
		e = x;
		f = y;
	}

	/** Length. */
	public float a() {
		return (float) Math.sqrt(e * e + f * f);
	}
}
