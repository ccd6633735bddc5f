/* Stand-in for libgdx (renderer side): the uses of a vertex attribute. */
package com.badlogic.gdx.graphics;

public final class VertexAttributes {
	public static final class Usage {
		public static final int Position = 1;
		public static final int ColorPacked = 2;
		public static final int TextureCoordinates = 4;
	}
}
