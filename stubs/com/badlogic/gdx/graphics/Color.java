/* Stand-in for libgdx (renderer side): colours packed into a float. */
package com.badlogic.gdx.graphics;

public final class Color {
	/** Packs components of 0 to 255 as ABGR into a float's bits. */
	public static float toFloatBits(int r, int g, int b, int a) {
		return Float.intBitsToFloat((a << 24 | b << 16 | g << 8 | r) & 0xfeffffff);
	}
}
