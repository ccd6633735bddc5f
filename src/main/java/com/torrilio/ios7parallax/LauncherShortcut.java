/*
 * Opens this package's live wallpaper. On Jelly Bean and later it fires the system
 * change-live-wallpaper intent aimed at TdWallpaperService and finishes. It then always shows the
 * howto layout, where a tap on the outer area closes the activity. The launch button opens the
 * older chooser only below Jelly Bean.
 */
package com.torrilio.ios7parallax;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class LauncherShortcut extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			// The class name is built as the package name plus ".TdWallpaperService", so the
			// service must keep that name inside the application package.
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(getApplicationContext().getPackageName(), getApplicationContext().getPackageName() + ".TdWallpaperService"));
			startActivity(intent);
			finish();
		}
		
		setContentView(R.layout.howto);
		LinearLayout ll = (LinearLayout) findViewById(R.id.outerLL);
		ll.setOnClickListener(new FinishActivityClickListener(this));
		Button launchButton = (Button)findViewById(R.id.lwpLaunchbutton);
		launchButton.setOnClickListener(new WallpaperChooserClickListener(this));
	}
}
