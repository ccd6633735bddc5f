/* Stand-in for libgdx (renderer side): a 3x3 matrix. The renderer only declares one. */
package com.badlogic.gdx.math;

public final class Matrix3 {
}
