/* Stand-in for the live-wallpaper backend: the service whose engines run a libgdx application. */
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;

public abstract class LibdgxWallpaperService extends WallpaperService {
}
