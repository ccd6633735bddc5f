/* Stand-in for the live-wallpaper backend: runs the wallpaper's ApplicationListener, rendering
 * frames on the main looper while the wallpaper is visible. */
package com.badlogic.gdx.backends.android.livewallpaper;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;

/**
 * Unlike libgdx, which renders on its own GL thread with real GL, this stub gives Gdx.gl and
 * Gdx.gl10 a GL that draws nothing, calls render on the main looper about every 16 ms while
 * visible, and drops any input processor it is handed.
 */
public final class AndroidApplicationLW implements Application, Input, Files, Runnable {
	private static final long FRAME_MILLIS = 16;

	private final Context context;
	private final AndroidGraphicsLW graphics = new AndroidGraphicsLW();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private boolean created;
	private boolean visible;

	public AndroidApplicationLW(Context context) {
		this.context = context;
	}

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = this;
		Gdx.files = this;
		Gdx.gl = graphics;
		Gdx.gl10 = graphics;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	/** The surface has a size: the first one creates the listener. */
	public void onSurfaceChanged(int width, int height) {
		graphics.width = width;
		graphics.height = height;
		if (!created) {
			listener.create();
			created = true;
		}
		listener.resize(width, height);
		if (visible)
			startFrames();
	}

	public void onResume() {
		visible = true;
		if (created) {
			listener.resume();
			startFrames();
		}
	}

	public void onPause() {
		visible = false;
		handler.removeCallbacks(this);
		graphics.stop();
		if (created)
			listener.pause();
	}

	public void onDestroy() {
		onPause();
		if (created)
			listener.dispose();
	}

	private void startFrames() {
		handler.removeCallbacks(this);
		handler.post(this);
	}

	/** One frame. */
	public void run() {
		graphics.frame();
		listener.render();
		handler.postDelayed(this, FRAME_MILLIS);
	}

	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	public Preferences getPreferences(String name) {
		return new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	/** Touches are not delivered on this host. */
	public void setInputProcessor(InputProcessor processor) {
	}

	/** A wallpaper has no keys. */
	public boolean isKeyPressed(int key) {
		// Always false, whereas libgdx on Android reports the keys held down.
		return false;
	}

	public boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public FileHandle internal(String path) {
		return new FileHandle(context.getAssets(), path);
	}

	public FileHandle absolute(String path) {
		return new FileHandle(null, path);
	}
}
