/* Stand-in for libgdx (renderer side): a texture's size and format. No GL upload runs here. */
package com.badlogic.gdx.graphics;

public final class Texture implements TextureData {
	public enum TextureFilter { Linear }

	private final int width;
	private final int height;
	private final Pixmap.Format format;

	public Texture(Pixmap pixmap) {
		this(pixmap.getWidth(), pixmap.getHeight(), pixmap.getFormat());
	}

	public Texture(int width, int height, Pixmap.Format format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void bind() {
	}

	public void dispose() {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public TextureData getTextureData() {
		return this;
	}

	public Pixmap.Format getFormat() {
		return format;
	}

	/** Whether images must be powers of two. Nothing is uploaded here, so any size is taken. */
	public static void setEnforcePotImages(boolean enforce) {
	}
}
