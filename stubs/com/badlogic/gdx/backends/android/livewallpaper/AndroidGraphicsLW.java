/* Stand-in for the live-wallpaper backend: the wallpaper's surface and a GL that draws nothing. */
package com.badlogic.gdx.backends.android.livewallpaper;

import android.os.SystemClock;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

import java.nio.Buffer;

final class AndroidGraphicsLW implements Graphics, GL10 {
	int width;
	int height;
	private long lastFrame;
	private float deltaTime;

	/** Starts a frame: the time since the last one. */
	void frame() {
		long now = SystemClock.uptimeMillis();
		deltaTime = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
		lastFrame = now;
	}

	/** Frames stopped: the next one starts the count again. */
	void stop() {
		lastFrame = 0;
	}

	public GL10 getGL10() {
		return this;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public void j() {
	}

	/** No extensions. */
	public String glGetString(int name) {
		return "";
	}

	public void glClear(int mask) {
	}

	public void glViewport(int x, int y, int width, int height) {
	}

	public void glActiveTexture(int texture) {
	}

	public void glEnable(int capability) {
	}

	public void glTexSubImage2D(int target, int level, int xOffset, int yOffset, int width,
			int height, int format, int type, Buffer pixels) {
	}

	public void glTranslatef(float x, float y, float z) {
	}
}
