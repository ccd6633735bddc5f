/* Stand-in for the live-wallpaper backend: the engine base, which makes the application and hands
 * it the engine's callbacks. */
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;

public abstract class LibdgxWallpaperEngine extends WallpaperService.Engine {
	private final LibdgxWallpaperService service;
	private AndroidApplicationLW application;
	private LibdgxWallpaperListener wallpaperListener;

	/** The second service is the engine's enclosing instance. */
	public LibdgxWallpaperEngine(LibdgxWallpaperService service, LibdgxWallpaperService outer) {
		outer.super();
		this.service = service;
	}

	/** Called from onCreate with the application it makes. */
	protected abstract void onCreateApplication(AndroidApplicationLW application);

	/** Keeps the listener of the launcher's offsets. */
	public void setWallpaperListener(LibdgxWallpaperListener listener) {
		wallpaperListener = listener;
	}

	public void onPause() {
		application.onPause();
	}

	public void onResume() {
		application.onResume();
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		application = new AndroidApplicationLW(service);
		onCreateApplication(application);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		wallpaperListener.offsetChange(xOffset);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		application.onSurfaceChanged(width, height);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible)
			onResume();
		else
			onPause();
	}

	@Override
	public void onDestroy() {
		application.onDestroy();
		super.onDestroy();
	}
}
