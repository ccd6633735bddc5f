/*
 * Hosts the live wallpaper. Each onCreateEngine call builds a new ParallaxWallpaper engine bound
 * to this service and keeps the latest one in engine. onCreate resizes default image 1 into the
 * cache and reads maxrotation into both rotation fields. It records the first installed version
 * code once and, on first boot, clears a cache holding more than one file and settles the
 * default-image prefs. onStartCommand returns START_STICKY for every start.
 */
package com.torrilio.ios7parallax;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.eightbitmage.gdxlw.LibdgxWallpaperService;
import com.torrilio.cache.WallpaperCache;

public class TdWallpaperService extends LibdgxWallpaperService
{

	/*
	 * Variables
	 */
	WallpaperService.Engine engine;
	
    int cachedWidth = -1;
    int cachedHeight = -1;
    float rotationLimit = 180.0f;
    float maxRotation = 180.0f;
    boolean wallpaperFlagH = false;

	boolean debugMode = false;
	static int sensorDelay = SensorManager.SENSOR_DELAY_FASTEST;
	
	// ############# METHODS ################ //

	@Override
    public WallpaperService.Engine onCreateEngine()
    {
		engine = new ParallaxWallpaper(this, this);
		return engine;
    }
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		// set a default background
		WallpaperCache.resizeDefaultBackground(
				this.getApplicationContext(), 1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
       
        // Both fields get the stored value, or 180 when maxrotation is unset.
        rotationLimit = this.maxRotation = prefs.getInt("maxrotation", 180);
        
        // -1 means nothing is recorded yet. Once a real version is stored it is never overwritten,
        // but a failed lookup stores -1 and the lookup is retried on the next start.
        if (prefs.getInt("firstinstalledversion", -1) == -1)
        {
           	int installedVersion = getInstalledVersionCode();
        	SharedPreferences.Editor prefsEditor = prefs.edit();
        	prefsEditor.putInt("firstinstalledversion", installedVersion);
        	prefsEditor.commit();        	   	
        	
        }
        
        // firstboot is set false on both branches below, so this block runs only once unless the
        // prefs are reset.
        if (prefs.getBoolean("firstboot", true))
        {
        	SharedPreferences.Editor prefsEditor = prefs.edit();
        	
        	//check cache status
        	int count = WallpaperCache.countCacheFiles(this.getApplicationContext());
    		if (debugMode)
    		{
    			String message = "number of files: " + count;
    		}
    		
    		// A cache with more than one file is cleared. The default image is then rebuilt from
    		// the saved index, or index 1 is chosen and turned on. For example, a count of 3
    		// deletes the files, while 0 or 1 only clears firstboot.
    		if (count > 1)
    		{
    			WallpaperCache.deleteCacheFiles(this.getApplicationContext());
    			prefsEditor.putBoolean("firstboot", false);
    			
    			if (prefs.getBoolean("defaultimage", false))
            	{
    				// defaultimageindex is stored as a String, hence the parse, with "1" when the
    				// key is missing.
    				int inputval = Integer.valueOf(prefs.getString("defaultimageindex", "1"));
    				WallpaperCache.resizeDefaultBackground(this.getApplicationContext(), inputval);

    			}
    			else
    			{
    				// set image index 1 as default and turn the default image on
					prefsEditor.putString("defaultimageindex", "1");
					prefsEditor.putBoolean("defaultimage", true);
    			}    			
    			
    		}
    		else
    		{
    			prefsEditor.putBoolean("firstboot", false);
    		}
			
			// One commit saves firstboot together with any default-image changes made above.
			prefsEditor.commit();        	
        }

	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		/*this ensures app gets sticky service,
		 *this service *shouldn't* get killed when low on memory
		 */
		return START_STICKY;
	}

    /**
     * Returns -1 when the package lookup fails, the same value onCreate treats as "not recorded".
     */
    private int getInstalledVersionCode()
    {
    	PackageInfo pi = null;
    	try {
			pi = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			
		}

    	int versionCode = (pi != null) ? pi.versionCode : -1;
    	return versionCode;
    }	

}
