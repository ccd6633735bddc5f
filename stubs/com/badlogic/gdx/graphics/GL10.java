/* Stand-in for libgdx (renderer side): the GL calls the renderer makes. No GL runs here. */
package com.badlogic.gdx.graphics;

import java.nio.Buffer;

public interface GL10 {
	int GL_COLOR_BUFFER_BIT = 0x4000;
	int GL_TEXTURE0 = 0x84C0;
	int GL_TEXTURE_2D = 0x0DE1;
	int GL_EXTENSIONS = 0x1F03;
	int GL_TRIANGLES = 4;

	String glGetString(int name);

	void glClear(int mask);

	void glViewport(int x, int y, int width, int height);

	void glActiveTexture(int texture);

	void glEnable(int capability);

	void glTexSubImage2D(int target, int level, int xOffset, int yOffset, int width, int height,
			int format, int type, Buffer pixels);

	void glTranslatef(float x, float y, float z);
}
