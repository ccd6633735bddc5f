/* Stand-in for the live-wallpaper backend: told the launcher's x offset. */
package com.eightbitmage.gdxlw;

public interface LibdgxWallpaperListener {
	void offsetChange(float xOffset);
}
