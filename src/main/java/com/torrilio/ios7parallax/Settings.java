/*
 * Runs the wallpaper's preference screen. onCreate stores the display size, wires the click and
 * change handlers, may add the DirectPreferenceFacebook entry, and finally runs the rate-the-app
 * prompt. Picking an image takes two activity results. Request 3 receives the gallery image and
 * starts a crop activity, directly or through a chooser dialog. Request 2 checks the PNG written
 * to backgroundFile, flips hiddenimagetoggle and turns defaultimage off. Choosing a default index
 * resizes that image through WallpaperCache and turns defaultimage on, so the two sources exclude
 * each other.
 */
package com.torrilio.ios7parallax;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.text.util.Linkify;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrilio.cache.WallpaperCache;
import com.torrilio.facebooklikeus.DirectPreferenceFacebook;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Settings extends PreferenceActivity implements Preference.OnPreferenceChangeListener,
			Preference.OnPreferenceClickListener, 
			com.google.android.gms.common.c,
			com.google.android.gms.common.d 
{
	/**
	 * Output file for the cropper. It is set when request 3 starts the crop and read back when
	 * request 2 returns, in separate onActivityResult calls.
	 */
	File backgroundFile = null;
	/**
	 * Image picked under request 3; package-visible so CropCancelListener can clear it.
	 */
	Uri imageUri;
	/**
	 * Order matters: onPreferenceClick reads index 4 as the defaultimageindex ListPreference.
	 */
	ArrayList preferenceList;
	/**
	 * Stays null unless the check in onCreate returns 0; onResume refreshes it only when set.
	 */
	private DirectPreferenceFacebook facebookPreference = null;
    private com.google.android.gms.plus.b plusClient;
    private com.google.android.gms.common.a_2 plusConnectionResult;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created first, ahead of the rating block's early return, so onStart and onStop always
		// find plusClient set.
		plusClient = new com.google.android.gms.plus.c(this, this, this).a().b();
		
		// lock to landscape if width > height
		Display disp = Settings.this.getWindowManager().getDefaultDisplay();
		int width = disp.getWidth();
		int height = disp.getHeight();
		// Only a display wider than tall locks to landscape; portrait and square displays keep the
		// orientation unlocked.
		if (width > height)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		getPreferenceManager();
		
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
		//store current width/height
    	prefsEditor.putInt("portraitHeight", height);
		// The keys receive the current size as it is, so on a 1280 by 720 landscape display
		// portraitWidth gets 1280 and portraitHeight 720.
		prefsEditor.putInt("portraitWidth", width);
		prefsEditor.commit();
        
		
		addPreferencesFromResource(R.xml.preferences);
		// hiddenimagetoggle is removed from the visible screen but still kept at index 1 of
		// preferenceList and wired up. Its stored value is flipped after each successful crop.
		Preference h = findPreference("hiddenimagetoggle");

        PreferenceScreen ps = this.getPreferenceScreen();
        ps.removePreference(h);
        
        preferenceList = new ArrayList();
        
        preferenceList.add(findPreference("pickimage"));
        preferenceList.add(h);
        preferenceList.add(findPreference("defaultimage"));
        preferenceList.add(findPreference("about"));
        preferenceList.add(findPreference("defaultimageindex"));
        
        // Every entry gets the click handler. Only ListPreference entries, such as
        // defaultimageindex, also get the change handler.
        for (Object i : preferenceList)
        {
			((Preference)i).setOnPreferenceClickListener(this);
 
			if (i instanceof ListPreference)
				((ListPreference)i).setOnPreferenceChangeListener(this);
        }

		// The extra entry goes into the "other" category only when this check returns 0.
		if (com.google.android.gms.plus.a_2.a(this) == 0)
		{

			//add facebook button
	        PreferenceCategory pcat = (PreferenceCategory)
											ps.getPreferenceManager()
											.findPreference("other");
	        String url = "https://play.google.com/store/apps/details?id=com.torrilio.ios7parallax";
	        
	        facebookPreference = new DirectPreferenceFacebook(this, url,  plusClient, 0);
	        pcat.addPreference(facebookPreference);
		}
				        
        // BEGIN APPRATER
        
       	SharedPreferences apprater_prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
 
    	// Once Rate or No thanks has saved dontshowagain, onCreate returns here without counting
    	// the launch or touching the rating prefs.
    	if (apprater_prefs.getBoolean("dontshowagain", false)) { return ; }
    	
    	SharedPreferences.Editor apprater_editor = apprater_prefs.edit(); 
    	
    	// Increment launch counter
    	long launch_count = apprater_prefs.getLong("launch_count", 0) + 1;
    	apprater_editor.putLong("launch_count", launch_count);
 
    	// Get date of first launch
    	Long date_firstLaunch = apprater_prefs.getLong("date_firstlaunch", 0);
    	// A stored 0 means no first-launch time yet, so the current time is recorded on the first
    	// pass through this block.
    	if (date_firstLaunch == 0) 
    	{
    	  date_firstLaunch = System.currentTimeMillis();
    	  apprater_editor.putLong("date_firstlaunch", date_firstLaunch);
    	}
 
    	// Wait at least 2 launches and 3 days before opening
    	if (launch_count >= 2) 
    	{
      	  // 259200000 ms is 3 × 24 × 60 × 60 × 1000. With a first launch at time T, a second
      	  // launch at T plus one day shows nothing. Any launch from T plus three days on shows the
      	  // dialog while dontshowagain is false.
      	  if (System.currentTimeMillis() >= date_firstLaunch + 259200000) 
      	  {
    	    // Rate and No thanks receive the same apprater_editor. Because show does not block,
    	    // the commit after this block saves the counter right away. The buttons' own later
    	    // commit adds dontshowagain.
    	    final Dialog dialog = new Dialog(this);
    	    dialog.setTitle("Please rate the app");
    	    
    	    LinearLayout ll = new LinearLayout(this);
    	    ll.setOrientation(LinearLayout.VERTICAL);
    	    
    	    TextView tv = new TextView(this);
    	    tv.setTextColor(0xffffffff);
    	    tv.setText("So you like iOS7 Parallax LWP, eh? Do consider rating us on Play Store\n\n");
    	    Linkify.addLinks(tv, Linkify.ALL); 
    	    tv.setWidth(260);
    	    tv.setPadding(14, 0, 4, 10);
    	    ll.addView(tv);
    	    
    	    Button rate_button = new Button(this);
    	    rate_button.setText("Rate");
    	    rate_button.setOnClickListener(new RateButtonClickListener(apprater_editor,this,dialog));
    	    ll.addView(rate_button);
 
    	    ImageView iv = new ImageView(this);
    	    iv.setImageResource(R.drawable.divider_horizontal_dark);
    	    iv.setPadding(5, 5, 5, 10);
    	    ll.addView(iv); 
    	    
    	    Button remind_button = new Button(this); 
    	    remind_button.setText("Remind me later");
    	    remind_button.setOnClickListener(new RemindLaterClickListener(dialog));
    	    ll.addView(remind_button);
 
    	    Button no_button = new Button(this);
    	    no_button.setText("No, thanks");
    	    no_button.setOnClickListener(new NoThanksClickListener(apprater_editor, dialog));
    	    ll.addView(no_button);
    	    
    	    dialog.setContentView(ll);        
    	    dialog.show();        
    	  }
    	}
 
    	// Reached on every launch past the dontshowagain check, whether or not the dialog showed.
    	// It saves the incremented count and any new first-launch time.
    	apprater_editor.commit();
    	
    	// END APPRATER
    	
	}

    @Override
    protected void onStart() 
    {
    	super.onStart();
        plusClient.a();
    }
	    
    @Override
    protected void onStop() 
    {
    	super.onStop();
        plusClient.c();
    }
    
    @Override
    public final void b() 
    {
        
    }

    @Override
    public final void a() 
    {
    }

    @Override
    protected void onResume() 
    {
    	super.onResume();
    	if (facebookPreference != null)
    		facebookPreference.refresh();
    }	
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue) 
	{
		// Only defaultimageindex reacts. For it, newValue is the chosen entry value as a String,
		// parsed into the index WallpaperCache expects.
		if (pref.getKey().equals("defaultimageindex"))
		{
			// A value that is not a whole number makes Integer.valueOf throw NumberFormatException
			// here.
			int inputval = Integer.valueOf((String) newValue);
			
			WallpaperCache.resizeDefaultBackground(this.getApplicationContext(), inputval);
			// Picking an index both resizes that image and turns the defaultimage checkbox on in
			// storage.
			setDefaultImage(true);
		}
		
		// Always true, so the new value is stored in every case.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference pref) 
	{
		
		if (pref.getKey().equals("pickimage"))
		{	
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request 3 brings the chosen image back to onActivityResult, which starts the crop
			// step.
			startActivityForResult(Intent.createChooser(intent, "选择要使用的程序"), 3);
		}
		else if (pref.getKey().equals("defaultimage"))
		{
			boolean enabled = ((CheckBoxPreference)pref).isChecked();
			// When the box is checked after the tap, the index currently chosen in
			// defaultimageindex is resized into the cache. Unchecking does nothing more here.
			if (enabled)
			{
				// Index 4 of preferenceList is defaultimageindex, the fifth entry added in
				// onCreate.
				int inputval = Integer.valueOf(((ListPreference)preferenceList.get(4))
						.getValue());
				WallpaperCache.resizeDefaultBackground(this.getApplicationContext(), inputval);
			}
		}
		else if (pref.getKey().equals("defaultimageindex"))
		{
			
		}
		else if (pref.getKey().equals("about"))
		{
			LayoutInflater inflater = (LayoutInflater)
			                           getBaseContext().getSystemService(
			                           Context.LAYOUT_INFLATER_SERVICE);
			ScrollView mainView = (ScrollView)inflater.inflate(R.layout.helpscroll, null);		        	

			TextView textView = (TextView) mainView.findViewById(R.id.textView1);
			textView.append(this.getText(R.string.changelog));
			textView.append(this.getText(R.string.credits));	        	
			
        	// The title joins the fixed prefix with getVersionName, which is empty when the
        	// package lookup fails.
        	AlertDialog alertDialog = new AlertDialog.Builder(this)
        		.setTitle("关于 - v" + getVersionName())
        		.setView(mainView)
        		.setIcon(R.drawable.ic_launcher)
        		.setPositiveButton(android.R.string.yes, new AboutDialogClickListener(this))
        		.show();

		}

		// Returning false reports the click as not fully handled, so the framework's own handling
		// still runs.
		return false;
	}


	/**
	 * Sets both the visible checkbox and the stored defaultimage boolean. It gets true after a new
	 * default index and false after a successful crop.
	 */
	private void setDefaultImage(boolean enabled)
	{
        Preference def = (Preference)this.findPreference("defaultimage");
		((CheckBoxPreference)def).setChecked(enabled); //for visual changes

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("defaultimage", enabled);
		prefsEditor.commit();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results other than RESULT_OK are ignored entirely, including a cancelled pick or crop
		// and request 9000.
		if (resultCode == RESULT_OK) 
		{
			switch (requestCode) 
			{
				// Request code 2 is the cropper's result. The cropper writes the image into
				// backgroundFile, which was passed as EXTRA_OUTPUT, and may return no intent.
				case 2:
					Bundle extras2 = (data != null) ? data.getExtras() : null;
					{
						// The fallback uses the same external-files path that request 3 sets up.
						if (backgroundFile == null) // should not be true
							backgroundFile = new File(this.getApplicationContext()
														.getExternalFilesDir(null), "/tempBackground.png");
						
						// do a sanity check to make sure image can be loaded
						Bitmap bmp = BitmapFactory.decodeFile(backgroundFile.getAbsolutePath());
						// An unreadable or missing output aborts before any preference changes, so
						// hiddenimagetoggle and defaultimage keep their values.
						if (bmp == null) 
						{
							Toast.makeText(this.getApplicationContext(), 
									"Error loading image", Toast.LENGTH_LONG).show();
							return ;
						}
						else
						{
							String message = "width/height: " + bmp.getWidth() + " " + bmp.getHeight();
						}
						
		        		SharedPreferences prefs = PreferenceManager
		        									.getDefaultSharedPreferences(getApplicationContext());
		                SharedPreferences.Editor prefsEditor = prefs.edit();
		        		// The stored value changes on every successful crop: false becomes true,
		        		// and the next crop makes it false again.
		        		boolean hiddenImagePref = prefs.getBoolean("hiddenimagetoggle", false);
						hiddenImagePref = !hiddenImagePref;
		        		prefsEditor.putBoolean("hiddenimagetoggle", hiddenImagePref);
		        		prefsEditor.commit();        						
		        		
										
						//turn-off default		
						this.setDefaultImage(false);
											
						// The bitmap served only as the load check, so it is recycled after the
						// prefs are written.
						bmp.recycle();
					}
					break;
				case 3:
					imageUri = data.getData();
					final ArrayList cropOptions = new ArrayList();
					// Activities are queried for the crop action by MIME type only, before the
					// image is set. If none answer, the method stops with a toast.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setType("image/*");

					List list = this.getPackageManager().queryIntentActivities(intent, 0);
					int size = list.size();
					
					if (size == 0) 
					{
						Toast.makeText(this, "Image crop app not found", Toast.LENGTH_SHORT).show();
						return;
					} 

					intent.setData(imageUri);

					Display disp = Settings.this.getWindowManager().getDefaultDisplay();
					int width = disp.getWidth();
					int height = disp.getHeight();
					
					// The crop targets twice the display width at full height. For example, a 720
					// by 1280 display gives output 1440 by 1280 with aspect 1440:1280.
					intent.putExtra("outputY", height);
				    intent.putExtra("outputX", 2*width);

				    intent.putExtra("aspectX", 2*width);
				    intent.putExtra("aspectY", height);
				    intent.putExtra("scale", true);						
				    intent.putExtra("scaleUpIfNeeded", true);
				      
					intent.putExtra("noFaceDetection", true);
					intent.putExtra("return-data", false);
					
					backgroundFile = new File(this.getApplicationContext()
												.getExternalFilesDir(null), "/tempBackground.png");
					try 
					{
						// createNewFile returns false when the file already exists, and that is
						// not treated as an error. Only an IOException stops the crop, with a
						// toast.
						backgroundFile.createNewFile();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
						Toast.makeText(this.getApplicationContext(), "Cannot write to SD card", Toast.LENGTH_LONG).show();
						break ;
					}
			        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(backgroundFile));
				    intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.name());
				      
					// With one cropper the intent goes straight to it. With several, the user
					// picks from a dialog whose rows each carry their own component-bound intent.
					if (size == 1) 
					{   
						Intent i = new Intent(intent);
						ResolveInfo res = (ResolveInfo) list.get(0);

						i.setComponent(new ComponentName(res.activityInfo.packageName,
														res.activityInfo.name));

						startActivityForResult(i, 2);
					}
					else 
					{
						for (Object n : list) 
						{
							ResolveInfo res = (ResolveInfo) n;
							com.torrilio.ios7parallax.crop.CropOption appCropper =
											new com.torrilio.ios7parallax.crop.CropOption();
							
							appCropper.title = getPackageManager()
									.getApplicationLabel(res.activityInfo.applicationInfo);
							appCropper.icon = getPackageManager()
									.getApplicationIcon(res.activityInfo.applicationInfo);
							
							// Each option gets its own copy, so setting the component leaves the
							// shared intent and the other options unchanged.
							final Intent copy = new Intent(intent);
							copy.setComponent( new ComponentName(res.activityInfo.packageName,
									res.activityInfo.name));
							appCropper.appIntent = copy;
							cropOptions.add(appCropper);
						}
			
						// The adapter and CropAppClickListener share cropOptions, so a tapped row
						// index maps to the same CropOption in both.
						com.torrilio.ios7parallax.crop.CropOptionAdapter adapter = 
								new com.torrilio.ios7parallax.crop.CropOptionAdapter(this.getApplicationContext(), cropOptions);
					
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Select App to Crop");
						builder.setAdapter( adapter, new CropAppClickListener(this, cropOptions));
									
						builder.setOnCancelListener( new CropCancelListener(this));

						AlertDialog alert = builder.create();
						alert.show();
					}
					break;
			}
		
			if (requestCode == 9000 && resultCode == RESULT_OK)
			{
	            plusConnectionResult = null;
	            plusClient.a();
	        }
			
		}
	}
	
	/**
	 * Returns versionName from the package info, or an empty string when the lookup throws
	 * NameNotFoundException.
	 */
	private String getVersionName()
    {
    	PackageInfo pi = null;
    	try {
			pi = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			
		}

    	String versionName = (pi != null) ? pi.versionName : "";
    	return versionName;
    }	

}
