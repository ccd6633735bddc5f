/* Stand-in for libgdx (renderer side): the surface and its GL. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	GL10 getGL10();

	/** Surface width in pixels. */
	int getWidth();

	/** Surface height in pixels. */
	int getHeight();

	/** Seconds since the last frame. */
	float getDeltaTime();

	/** Desktop only. */
	void j();
}
