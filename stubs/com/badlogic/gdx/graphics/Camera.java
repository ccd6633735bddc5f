/* Stand-in for libgdx (renderer side): a camera's position and viewport. Nothing is drawn here. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3(0, 0, 0);
	public float viewportWidth;
	public float viewportHeight;

	/** Updates the matrices. */
	public void update() {
	}

	/** Applies the camera to GL. */
	public void apply(GL10 gl) {
	}

	public void translate(float x, float y, float z) {
		position.set(position.x + x, position.y + y, position.z + z);
	}
}
