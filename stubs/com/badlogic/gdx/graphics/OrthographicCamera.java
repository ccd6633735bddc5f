/* Stand-in for libgdx (renderer side): an orthographic camera. */
package com.badlogic.gdx.graphics;

public final class OrthographicCamera extends Camera {
	/** Zoom. */
	public float o = 1;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		j = viewportWidth;
		k = viewportHeight;
	}
}
