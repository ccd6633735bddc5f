/* Stand-in for the live-wallpaper backend: the engine base, which makes the application and hands
 * it the engine's callbacks. */
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;

public abstract class b extends WallpaperService.Engine {
	private final LibdgxWallpaperService service;
	private AndroidApplicationLW application;
	private a_2 wallpaperListener;

	/** The second service is the engine's enclosing instance. */
	public b(LibdgxWallpaperService service, LibdgxWallpaperService outer) {
		outer.super();
		this.service = service;
	}

	/** Called from onCreate with the application it makes. */
	protected abstract void a(AndroidApplicationLW application);

	/** Keeps the listener of the launcher's offsets. */
	public void a(a_2 listener) {
		wallpaperListener = listener;
	}

	/** Pause. */
	public void a() {
		application.onPause();
	}

	/** Resume. */
	public void b() {
		application.onResume();
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		application = new AndroidApplicationLW(service);
		a(application);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		wallpaperListener.a(xOffset);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		application.onSurfaceChanged(width, height);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible)
			b();
		else
			a();
	}

	@Override
	public void onDestroy() {
		application.onDestroy();
		super.onDestroy();
	}
}
