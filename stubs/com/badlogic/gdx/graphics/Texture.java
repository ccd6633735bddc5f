/* Stand-in for libgdx (renderer side): a texture's size and format. No GL upload runs here. */
package com.badlogic.gdx.graphics;

public final class Texture implements TextureData {
	public enum TextureFilter { Linear }

	private final int width;
	private final int height;
	private final Pixmap.Format format;

	public Texture(Pixmap pixmap) {
		this(pixmap.a(), pixmap.c(), pixmap.h());
	}

	public Texture(int width, int height, Pixmap.Format format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	/** Binds the texture. */
	public void a() {
	}

	/** Disposes of the texture. */
	public void b() {
	}

	public int c() {
		return width;
	}

	public int d() {
		return height;
	}

	public void a(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public TextureData e() {
		return this;
	}

	public Pixmap.Format i() {
		return format;
	}

	/** Drops the textures of a lost GL context. */
	public static void g() {
	}
}
