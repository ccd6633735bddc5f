/* Stand-in for libgdx (renderer side): a camera's position and viewport. Nothing is drawn here. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	/** Position. */
	public final Vector3 a = new Vector3(0, 0, 0);
	/** Viewport width. */
	public float j;
	/** Viewport height. */
	public float k;

	/** Updates the matrices. */
	public void a() {
	}

	/** Applies the camera to GL. */
	public void a(GL10 gl) {
	}

	public void a(float x, float y) {
		a.a(a.a + x, a.b + y, a.c);
	}
}
