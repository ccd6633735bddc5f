/*
 * Robolectric tests of three activities: the launcher shortcut, MainActivity and RotationGetter.
 * Each test drives the activity through its lifecycle with setup, then checks what it started,
 * what it shows, or what it stored in the default shared preferences. The RotationGetter tests set
 * the display through qualifiers. In portrait the activity stores the size at once; in landscape
 * it stores nothing and asks for portrait, and the size is saved only after the activity is
 * recreated in portrait.
 */
package com.torrilio.ios7parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void launcherOpensTheLiveWallpaperPreviewOnThisServiceAndFinishes() {
		LauncherShortcut activity = Robolectric.buildActivity(LauncherShortcut.class).setup().get();

		// getNextStartedActivity gives the intent the shortcut launched during setup, expected to
		// be the live-wallpaper chooser preset to this app's wallpaper service.
		Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		assertEquals(new ComponentName("com.torrilio.ios7parallax", "com.torrilio.ios7parallax.TdWallpaperService"),
				started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mainActivityShowsItsSelectImageButton() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(activity.findViewById(R.id.selectImage) instanceof Button);
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp-port")
	public void rotationGetterStoresAPortraitDisplaysSize() {
		// Setup alone is enough: the asserted 320 and 470 match the qualifier's 320dp by 470dp
		// portrait display.
		Robolectric.buildActivity(RotationGetter.class).setup();

		SharedPreferences prefs = defaultPrefs();
		assertEquals(320, prefs.getInt("portraitWidth", -1));
		assertEquals(470, prefs.getInt("portraitHeight", -1));
	}

	@Test
	@Config(qualifiers = "w470dp-h320dp-land")
	public void rotationGetterTurnsALandscapeDisplayToPortraitAndThenStoresIt() {
		ActivityController<RotationGetter> controller = Robolectric.buildActivity(RotationGetter.class).setup();

		// In landscape nothing is stored yet; the activity only requests portrait orientation.
		assertFalse(defaultPrefs().contains("portraitWidth"));
		assertFalse(defaultPrefs().contains("portraitHeight"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());

		// Changing the qualifiers and recreating plays the part of the rotation that the request
		// causes, so the new instance sees a portrait display and stores its size.
		RuntimeEnvironment.setQualifiers("w320dp-h470dp-port");
		controller.recreate();
		assertEquals(320, defaultPrefs().getInt("portraitWidth", -1));
		assertEquals(470, defaultPrefs().getInt("portraitHeight", -1));
	}

	private static SharedPreferences defaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
