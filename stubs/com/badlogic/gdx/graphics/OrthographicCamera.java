/* Stand-in for libgdx (renderer side): an orthographic camera. */
package com.badlogic.gdx.graphics;

public final class OrthographicCamera extends Camera {
	public float zoom = 1;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}
}
