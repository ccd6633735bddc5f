/* Stand-in for libgdx (renderer side): the surface and its GL. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;

public interface Graphics {
	/** Whether GL20 is available. */
	boolean a();

	GL10 b();

	GL20 d();

	/** Surface width in pixels. */
	int e();

	/** Surface height in pixels. */
	int f();

	/** Seconds since the last frame. */
	float g();

	/** Desktop only. */
	void j();
}
