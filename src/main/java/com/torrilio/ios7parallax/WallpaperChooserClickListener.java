/*
 * Opens the older live wallpaper chooser from LauncherShortcut's launch button below Jelly Bean.
 * On Jelly Bean and later the click does nothing, because LauncherShortcut has already sent the
 * direct preview intent.
 */
package com.torrilio.ios7parallax;

import android.content.Intent;
import android.view.View;

final class WallpaperChooserClickListener implements View.OnClickListener
{
	final LauncherShortcut activity;

	WallpaperChooserClickListener(LauncherShortcut activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
        	Intent intent = new Intent();
        	intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        	activity.startActivity(intent);
        }		
	}
}
