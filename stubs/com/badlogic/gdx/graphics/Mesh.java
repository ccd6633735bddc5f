/* Stand-in for libgdx (renderer side): a mesh. Nothing is drawn here. */
package com.badlogic.gdx.graphics;

public final class Mesh {
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
	}

	public void a(float[] vertices) {
	}

	public void a(short[] indices) {
	}

	/** Disposes of the mesh. */
	public void b() {
	}

	/** Draws the mesh. */
	public void d() {
	}
}
