/* Stand-in for libgdx (renderer side): the static handles that the backend sets. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public final class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	/** GL for texture uploads. */
	public static GL10 gl;
	/** GL the camera applies to. */
	public static GL10 gl10;
}
