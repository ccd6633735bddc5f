/* Stand-in for libgdx (renderer side): a 2D vector. */
package com.badlogic.gdx.math;

public final class Vector2 {
	public float x;
	public float y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}
}
