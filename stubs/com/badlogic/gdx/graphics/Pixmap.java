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
import java.nio.ByteBuffer;

/**
 * Unlike libgdx, whose pixmaps sit in native memory, this one wraps an Android bitmap, and
 * getPixels returns a new heap copy, so writing to that buffer leaves the image as it was.
 */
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

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void dispose() {
		bitmap.recycle();
	}

	/** GL format: GL_RGBA. */
	public int getGLFormat() {
		return 0x1908;
	}

	/** GL type: GL_UNSIGNED_BYTE. */
	public int getGLType() {
		return 0x1401;
	}

	public ByteBuffer getPixels() {
		ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(pixels);
		pixels.rewind();
		return pixels;
	}

	public Format getFormat() {
		return Format.RGBA8888;
	}

	/** The filter that scaled drawing uses. */
	public static void setFilter(Filter filter) {
		paint.setFilterBitmap(filter == Filter.BiLinear);
	}

	/** Draws the source's area into this pixmap's area, scaled. */
	public void drawPixmap(Pixmap source, int srcX, int srcY, int srcWidth, int srcHeight, int dstX,
			int dstY, int dstWidth, int dstHeight) {
		new Canvas(bitmap).drawBitmap(source.bitmap, new Rect(srcX, srcY, srcX + srcWidth, srcY + srcHeight),
				new Rect(dstX, dstY, dstX + dstWidth, dstY + dstHeight), paint);
	}
}
