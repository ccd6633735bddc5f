/* Stand-in for libgdx (renderer side): a 3D vector. */
package com.badlogic.gdx.math;

public final class Vector3 {
	/** x */
	public float a;
	/** y */
	public float b;
	/** z */
	public float c;

	public Vector3(float x, float y, float z) {
		a(x, y, z);
	}

	public Vector3 a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}

	/** Distance to the other vector. */
	public float d(Vector3 other) {
		float dx = other.a - a, dy = other.b - b, dz = other.c - c;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}
}
