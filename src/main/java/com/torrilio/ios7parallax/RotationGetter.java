package com.torrilio.ios7parallax;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;

/**
 * Stores the display size under portraitWidth and portraitHeight only while the display is not
 * wider than tall.
 */
public class RotationGetter extends Activity {

    SharedPreferences.Editor prefsEditor;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The editor is created once and reused by every onStart.
        prefsEditor = prefs.edit();
	}


    @Override
    public void onStart() {
        super.onStart();
        
		Display disp = RotationGetter.this.getWindowManager().getDefaultDisplay();
		int width = disp.getWidth();
		int height = disp.getHeight();
		
		// A wider-than-tall display stores nothing and locks to portrait, so the next start stores
		// the portrait size. A square display counts as portrait and is stored.
		if (width > height)
		{
			RotationGetter.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			prefsEditor.putInt("portraitWidth", width);
			prefsEditor.putInt("portraitHeight", height);
			prefsEditor.commit();        
		}
        
    }

}
