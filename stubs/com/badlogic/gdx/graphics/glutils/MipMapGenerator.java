/* Stand-in for libgdx (renderer side): mipmap generation. No GL runs here. */
package com.badlogic.gdx.graphics.glutils;

public final class MipMapGenerator {
	/** Whether mipmaps are made on the GPU. */
	public static void setUseHardwareMipMap(boolean hardware) {
	}
}
