/* Stand-in for libgdx (renderer side): an image in memory, held as an android.graphics.Bitmap. */
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class Pixmap {
	public enum Format { RGBA8888 }

	public enum Filter { BiLinear }

	private static final Paint paint = new Paint();
	private final Bitmap bitmap;

	/** Decodes the image file. */
	public Pixmap(FileHandle file) {
		try (InputStream in = file.read()) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException("Couldn't load image", e);
		}
		if (bitmap == null)
			throw new IllegalStateException("Couldn't decode image");
	}

	public Pixmap(int width, int height, Format format) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public int a() {
		return bitmap.getWidth();
	}

	public int c() {
		return bitmap.getHeight();
	}

	/** Disposes of the pixels. */
	public void b() {
		bitmap.recycle();
	}

	/** GL format: GL_RGBA. */
	public int d() {
		return 0x1908;
	}

	/** GL type: GL_UNSIGNED_BYTE. */
	public int f() {
		return 0x1401;
	}

	public Buffer g() {
		ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(pixels);
		return pixels.rewind();
	}

	public Format h() {
		return Format.RGBA8888;
	}

	/** The filter that scaled drawing uses. */
	public static void a(Filter filter) {
		paint.setFilterBitmap(filter == Filter.BiLinear);
	}

	/** Draws the source's top-left srcWidth x srcHeight into this pixmap's top-left dstWidth x dstHeight. */
	public void a(Pixmap source, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
		new Canvas(bitmap).drawBitmap(source.bitmap, new Rect(0, 0, srcWidth, srcHeight),
				new Rect(0, 0, dstWidth, dstHeight), paint);
	}
}
