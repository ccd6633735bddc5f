/* Stand-in for libgdx (renderer side): maths helpers. */
package com.badlogic.gdx.math;

public final class MathUtils {
	/** Whether the value is a power of two. */
	public static boolean isPowerOfTwo(int value) {
		return value > 0 && (value & (value - 1)) == 0;
	}
}
