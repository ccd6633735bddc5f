/* Stand-in for libgdx (renderer side): a 3D vector. */
package com.badlogic.gdx.math;

public final class Vector3 {
	public float x;
	public float y;
	public float z;

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	/** Distance to the other vector. */
	public float dst(Vector3 other) {
		float dx = other.x - x, dy = other.y - y, dz = other.z - z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}
}
