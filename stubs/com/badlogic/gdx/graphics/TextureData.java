/* Stand-in for libgdx (renderer side): what a texture was made of. */
package com.badlogic.gdx.graphics;

public interface TextureData {
	Pixmap.Format getFormat();
}
