/* Stand-in for libgdx (renderer side): a mesh. Nothing is drawn here. */
package com.badlogic.gdx.graphics;

public final class Mesh {
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
	}

	public void setVertices(float[] vertices) {
	}

	public void setIndices(short[] indices) {
	}

	public void dispose() {
	}

	/** Draws the mesh as primitives of that type. */
	public void render(int primitiveType) {
	}
}
