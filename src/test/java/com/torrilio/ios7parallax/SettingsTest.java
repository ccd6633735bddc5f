/*
 * Robolectric tests of the Settings preference screen, with the test acting as the image picker,
 * the crop apps and the store. Each test opens a fresh Settings, clicks a preference or delivers
 * an activity result with receiveResult, and then checks what Settings started next, which dialog
 * or toast appeared, and what it wrote to the default preferences or the external files dir.
 * pickImage and pickAnImage chain the pick request (code 3) into the crop request (code 2).
 * installCropApps registers fake apps for the crop intent, so the one-app, several-app and no-app
 * branches can each be reached.
 */
package com.torrilio.ios7parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen as the wallpaper picker opens it; the test plays the other apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * A fixed picked-image URI, so the crop intent's data and settings.imageUri can be compared
	 * against it.
	 */
	private static final Uri PICKED = Uri.parse("file:///sdcard/DCIM/picked.jpg");

	private Context context;
	private SharedPreferences prefs;
	private File externalDir;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		externalDir = context.getExternalFilesDir(null);
	}

	@Test
	public void pickAnImageThenCropItWithTheOneCropApp() {
		Settings settings = open();
		installCropApps("com.crop.one");

		// The pick goes through a chooser that wraps a GET_CONTENT request for any image type.
		Intent picker = pickImage(settings);
		assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
		Intent target = picker.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
		assertEquals("image/*", target.getType());

		// With exactly one crop app installed, delivering the pick starts that app directly, and
		// no dialog is shown.
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PICKED));

		ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		assertEquals(new ComponentName("com.crop.one", "com.crop.one.Crop"), crop.intent.getComponent());
		assertEquals(PICKED, crop.intent.getData());
		// The cropper is told to write to tempBackground.png in the external files dir.
		assertEquals(Uri.fromFile(new File(externalDir, "tempBackground.png")),
				crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The expected outputX is twice a 320-pixel portrait width, matching the double-width
		// backgrounds.
		assertEquals(2 * 320, crop.intent.getIntExtra("outputX", 0));
	}

	@Test
	public void severalCropAppsAreOfferedInADialog() {
		Settings settings = open();
		installCropApps("com.crop.one", "com.crop.two");

		pickAnImage(settings);
		// With two crop apps installed, a dialog lists them both.
		ShadowAlertDialog shadow = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Select App to Crop", shadow.getTitle().toString());
		assertEquals(2, shadow.getAdapter().getCount());
		// Row 1 shows the second app's label, which installCropApps set to its package name.
		View row = shadow.getAdapter().getView(1, null, new android.widget.FrameLayout(context));
		assertEquals("com.crop.two", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

		shadow.clickOnItem(1);
		ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		assertEquals("com.crop.two", crop.intent.getComponent().getPackageName());

		// Cancelling the choice drops the picked image.
		pickAnImage(settings);
		assertEquals(PICKED, settings.imageUri);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel is delivered through a message on the main looper, so the looper is idled before
		// checking that the picked URI was cleared.
		assertNull(settings.imageUri);
	}

	@Test
	public void withoutACropAppAToastSaysSo() {
		Settings settings = open();

		// With no crop app installed, nothing is started, so pickAnImage returns null.
		assertNull(pickAnImage(settings));
		assertEquals("Image crop app not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCropResultSwitchesToTheCroppedImage() throws Exception {
		Settings settings = open();
		installCropApps("com.crop.one");
		Intent crop = pickAnImage(settings).intent;
		// defaultimage is set first so the test can see the crop result turn it off.
		prefs.edit().putBoolean("defaultimage", true).commit();

		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent());

		assertTrue(prefs.getBoolean("hiddenimagetoggle", false));
		assertFalse(prefs.getBoolean("defaultimage", true));
		assertFalse(((CheckBoxPreference) settings.findPreference("defaultimage")).isChecked());

		// A cropper may give no result intent: the file it wrote is still taken.
		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, null);
		assertFalse(prefs.getBoolean("hiddenimagetoggle", true));
	}

	@Test
	public void choosingABuiltInImageWritesItAndTurnsItOn() {
		Settings settings = open();
		// Clicking list item 1 picks built-in image 2, so this is the file expected to be written.
		File second = new File(externalDir, "defaultBackground2.jpg");

		settings.findPreference("defaultimageindex").performClick(settings.getPreferenceScreen());
		AlertDialog images = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(images).clickOnItem(1);
		// The list posts its dismissal to a window that Robolectric never attaches.
		images.dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		Bitmap image = BitmapFactory.decodeFile(second.getAbsolutePath());
		// The written image is twice the stored portrait width by the portrait height, as
		// resizeDefaultBackground scales it.
		assertEquals(2 * prefs.getInt("portraitWidth", 0), image.getWidth());
		assertEquals(prefs.getInt("portraitHeight", 0), image.getHeight());
		assertTrue(prefs.getBoolean("defaultimage", false));
		assertTrue(((CheckBoxPreference) settings.findPreference("defaultimage")).isChecked());

		// Unticking writes nothing; ticking writes the chosen image.
		assertTrue(second.delete());
		Preference defaultImage = settings.findPreference("defaultimage");
		// The first click unticks the box, which was on; the second click ticks it again.
		defaultImage.performClick(settings.getPreferenceScreen());
		assertFalse(second.exists());
		defaultImage.performClick(settings.getPreferenceScreen());
		assertTrue(second.exists());
	}

	@Test
	public void aboutShowsTheVersionChangelogAndCredits() {
		Settings settings = open();

		settings.findPreference("about").performClick(settings.getPreferenceScreen());

		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(about.getTitle().toString().endsWith("v1.0"));
		String text = ((TextView) about.getView().findViewById(R.id.textView1)).getText().toString();
		// trim allows for whitespace around the resource text inside the dialog.
		assertTrue(text.contains(context.getString(R.string.changelog).trim()));
		assertTrue(text.contains(context.getString(R.string.credits).trim()));
	}

	@Test
	public void theRatePromptComesFromTheSecondLaunchThreeDaysOn() {
		SharedPreferences rater = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		open();
		assertNull(ShadowDialog.getLatestDialog());
		// The first open records date_firstlaunch and shows no prompt. Moving that date three days
		// back makes the next open show it.
		long firstLaunch = rater.getLong("date_firstlaunch", 0);
		rater.edit().putLong("date_firstlaunch", firstLaunch - Duration.ofDays(3).toMillis()).commit();

		open();
		// "Remind me later" closes the prompt without setting dontshowagain; "No, thanks" and
		// "Rate" both set it.
		click(ShadowDialog.getLatestDialog(), "Remind me later");
		assertFalse(rater.contains("dontshowagain"));

		open();
		click(ShadowDialog.getLatestDialog(), "No, thanks");
		assertTrue(rater.getBoolean("dontshowagain", false));

		// Removing the flag lets the prompt appear again on the next open.
		rater.edit().remove("dontshowagain").commit();
		Settings settings = open();
		click(ShadowDialog.getLatestDialog(), "Rate");
		assertTrue(rater.getBoolean("dontshowagain", false));
		Intent market = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.torrilio.ios7parallax", market.getDataString());

		// Without a store app the prompt still closes.
		rater.edit().remove("dontshowagain").commit();
		open();
		// checkActivities(true) makes startActivity throw when nothing resolves the intent, so
		// this Rate click finds no store app; the prompt must still close.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Dialog prompt = ShadowDialog.getLatestDialog();
		click(prompt, "Rate");
		assertFalse(prompt.isShowing());
	}

	@Test
	public void theRecommendEntryOpensTheStorePage() {
		Settings settings = open();

		PreferenceCategory other = (PreferenceCategory) settings.findPreference("other");
		// The recommend entry is the last one in the "other" category, and its click opens its
		// store URL.
		Preference recommend = other.getPreference(other.getPreferenceCount() - 1);
		recommend.performClick(settings.getPreferenceScreen());

		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.torrilio.ios7parallax", store.getDataString());
	}

	@Test
	public void cancelledPickOrCropChangesNothing() {
		Settings settings = open();
		installCropApps("com.crop.one");
		Intent crop = pickAnImage(settings).intent;
		// Starting the crop left tempBackground.png in place, so it is removed here; the later
		// check then shows that the cancelled results wrote nothing.
		assertTrue(new File(externalDir, "tempBackground.png").delete());
		prefs.edit().putBoolean("defaultimage", true).commit();

		shadowOf(settings).receiveResult(pickImage(settings), Activity.RESULT_CANCELED, null);
		shadowOf(settings).receiveResult(crop, Activity.RESULT_CANCELED, null);

		// Cancelled pick and crop results start no further activity and leave the preferences as
		// they were.
		assertNull(shadowOf(settings).getNextStartedActivityForResult());
		assertFalse(new File(externalDir, "tempBackground.png").exists());
		assertFalse(prefs.contains("hiddenimagetoggle"));
		assertTrue(prefs.getBoolean("defaultimage", false));
	}

	private Settings open() {
		// setup runs the activity through create, start and resume; each call builds a new
		// instance.
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	/** Clicks "pick image" and returns the picker it starts with request 3. */
	private static Intent pickImage(Settings settings) {
		settings.findPreference("pickimage").performClick(settings.getPreferenceScreen());
		ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(3, picker.requestCode);
		return picker.intent;
	}

	/** Delivers a picked image and returns what Settings starts next, if anything. */
	private static ShadowActivity.IntentForResult pickAnImage(Settings settings) {
		// receiveResult matches the given intent to the request it was started with, so the result
		// reaches that request's handler.
		shadowOf(settings).receiveResult(pickImage(settings), Activity.RESULT_OK, new Intent().setData(PICKED));
		return shadowOf(settings).getNextStartedActivityForResult();
	}

	/** Installs apps that answer the crop action, each labelled with its package name. */
	private void installCropApps(String... packageNames) {
		// Each fake app needs an activityInfo with an applicationInfo; the label set on it is what
		// the chooser dialog shows.
		List<ResolveInfo> apps = new ArrayList<>();
		for (String packageName : packageNames) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = packageName;
			info.activityInfo.name = packageName + ".Crop";
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = packageName;
			info.activityInfo.applicationInfo.nonLocalizedLabel = packageName;
			apps.add(info);
		}
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.camera.action.CROP").setType("image/*"), apps);
	}

	private static void click(Dialog dialog, String text) {
		// Searches the dialog's decor view for the button with that text and clicks it.
		find((ViewGroup) dialog.getWindow().getDecorView(), text).performClick();
	}

	/**
	 * Depth-first search through the view tree that returns the first Button whose text equals
	 * text, or null when none does.
	 */
	private static Button find(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && text.contentEquals(((Button) child).getText()))
				return (Button) child;
			if (child instanceof ViewGroup && find((ViewGroup) child, text) != null)
				return find((ViewGroup) child, text);
		}
		return null;
	}
}
