/* Stand-in for libgdx (renderer side): the static handles that the backend sets. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public final class Gdx {
	public static Application a;
	public static Graphics b;
	public static Input d;
	public static Files e;
	/** GL for texture uploads. */
	public static GL10 f;
	/** GL the camera applies to. */
	public static GL10 g;
}
