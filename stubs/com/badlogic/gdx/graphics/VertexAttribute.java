/* Stand-in for libgdx (renderer side): one attribute of a mesh's vertices. */
package com.badlogic.gdx.graphics;

public final class VertexAttribute {
	public VertexAttribute(int usage, int count, String alias) {
	}
}
