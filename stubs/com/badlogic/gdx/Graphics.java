/* Stand-in for libgdx (renderer side): the surface and its GL. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;

public interface Graphics {
	/** Whether GL20 is available. */
	boolean isGL20Available();

	GL10 getGL10();

	GL20 getGL20();

	/** Surface width in pixels. */
	int getWidth();

	/** Surface height in pixels. */
	int getHeight();

	/** Seconds since the last frame. */
	float getDeltaTime();

	/** Desktop only. */
	void j();
}
