/*
 * Robolectric tests of the live wallpaper: TdWallpaperService, its ParallaxWallpaper engine, and
 * the renderer held in engine.listener. startEngine first uses hostAs to give the engine a host
 * flagged as preview or not, then runs the callbacks a wallpaper host would, in order: create,
 * surface created, surface changed to 480 by 800, and visible. The tests then feed offsets,
 * gyroscope events, preference changes and broadcasts to it. They advance the main looper's clock
 * with frames and read the renderer's private state through the reflective field helper. setUp
 * reports external storage as mounted and registers a named gyroscope.
 */
package com.torrilio.ios7parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.torrilio.cache.WallpaperCache;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

/** The live wallpaper as the wallpaper host runs it: service, engine, listener and renderer. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private Context context;
	private SharedPreferences prefs;
	private File externalDir;
	private Sensor gyroscope;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		externalDir = context.getExternalFilesDir(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		shadowOf(gyroscope).setName("Gyroscope");
		// The gyroscope is added to the shadow sensor manager so the engine can find and register
		// for it.
		shadowOf(sensorManager()).addSensor(gyroscope);
	}

	@Test
	public void serviceStartWritesTheDefaultBackgroundOnce() {
		Robolectric.setupService(TdWallpaperService.class);

		// The first service start writes built-in background 1 and clears firstboot.
		assertTrue(new File(externalDir, "defaultBackground1.jpg").exists());
		assertFalse(prefs.getBoolean("firstboot", true));
	}

	@Test
	public void firstBootWithSeveralCachedFilesClearsThemAndTurnsTheDefaultImageOn() throws Exception {
		// Two leftover files make the first boot clear the cache, select image index 1 and turn
		// the built-in image on.
		File stale1 = new File(externalDir, "old1.jpg"), stale2 = new File(externalDir, "old2.jpg");
		assertTrue(stale1.createNewFile() && stale2.createNewFile());

		Robolectric.setupService(TdWallpaperService.class);

		assertFalse(stale1.exists() || stale2.exists());
		assertEquals("1", prefs.getString("defaultimageindex", null));
		assertTrue(prefs.getBoolean("defaultimage", false));
	}

	@Test
	public void theWallpaperLoadsItsBackgroundAndRendersFrames() throws Exception {
		prefs.edit().putBoolean("defaultimage", true).commit();
		ParallaxWallpaper engine = startEngine(false);

		// The cached image is 640 x 470 (twice the 320 x 470 display): padded to 1024 x 512.
		Texture texture = field(engine.listener, "texture1");
		assertEquals(1024, texture.getWidth());
		assertEquals(512, texture.getHeight());
		Camera camera = field(engine.listener, "camera");
		// The viewport width is the 480-pixel surface width; its height scales 800 by the
		// texture's 1024/512 ratio, giving 1600.
		assertEquals(480f, camera.viewportWidth, 0.01f);
		assertEquals(800f * 1024 / 512, camera.viewportHeight, 0.01f);

		// Advancing the clock 1000 ms should add about one second to elapsedTime.
		frames(1000);
		float elapsed = field(engine.listener, "elapsedTime");
		assertEquals(1f, elapsed, 0.05f);
	}

	@Test
	public void homeScreenScrollPansTheImageAndPreviewKeepsItCentred() throws Exception {
		prefs.edit().putBoolean("defaultimage", true).putBoolean("usepanning", true).commit();
		ParallaxWallpaper engine = startEngine(false);
		Camera camera = field(engine.listener, "camera");

		// Arguments are xOffset 0.25, yOffset 0, xOffsetStep 0.25, yOffsetStep 0 and zero pixel
		// offsets; 0.25 is not 0, 0.5 or 1, so the launcher counts as scrolling.
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		frames(100);

		// Pan range 352: 1024 less the 480-unit camera, less half the 384 units of padding.
		assertEquals(0.25f * 352 - 176, camera.position.x, 0.01f);

		// A preview engine ignores the same offset and keeps the camera at 0.
		ParallaxWallpaper preview = startEngine(true);
		camera = field(preview.listener, "camera");
		preview.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		frames(100);
		assertEquals(0f, camera.position.x, 0.001f);
	}

	@Test
	public void gyroscopeTiltsTheImageAndBecomingVisibleBringsItBack() throws Exception {
		ParallaxWallpaper engine = startEngine(false);
		frames(100);

		// The first values add up to 300 but Y stops at 180, while X takes the full 3 times -40,
		// which is -120.
		for (int i = 0; i < 3; i++)
			engine.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyroscope)
					.setValues(new float[] { 100, -40, 0 }).build());

		com.torrilio.parallax.Position position = field(engine.listener, "ypr");
		assertEquals(180f, position.getY(), 0.001f);
		assertEquals(-120f, position.getX(), 0.001f);

		// Hiding and showing the wallpaper again starts the tween back to 0, which has finished
		// after 1000 ms.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertTrue(engine.listener.tweening);
		frames(1000);
		assertFalse(engine.listener.tweening);
		assertEquals(0f, position.getY(), 0.001f);
		assertEquals(0f, position.getX(), 0.001f);

		assertTrue(shadowOf(sensorManager()).hasListener(engine, gyroscope));
		// Turning useGyro off unregisters the engine from the gyroscope at once.
		prefs.edit().putBoolean("useGyro", false).commit();
		assertFalse(shadowOf(sensorManager()).hasListener(engine, gyroscope));
	}

	@Test
	public void withTheGyroscopeSettingOffNoSensorIsUsedUntilItIsTurnedOn() throws Exception {
		prefs.edit().putBoolean("useGyro", false).commit();
		ParallaxWallpaper engine = startEngine(false);
		assertFalse(shadowOf(sensorManager()).hasListener(engine, gyroscope));
		// The first engine still registers when useGyro turns on, even after a second, preview
		// engine was created and destroyed.
		startEngine(true).onDestroy();

		prefs.edit().putBoolean("useGyro", true).commit();
		assertTrue(shadowOf(sensorManager()).hasListener(engine, gyroscope));
		// onDestroy unregisters the sensor listener.
		engine.onDestroy();
		assertFalse(shadowOf(sensorManager()).hasListener(engine, gyroscope));
	}

	@Test
	public void aSettingsChangeLoadsTheOtherImage() throws Exception {
		prefs.edit().putBoolean("defaultimage", true).commit();
		ParallaxWallpaper engine = startEngine(false);

		prefs.edit().putInt("portraitWidth", 200).putInt("portraitHeight", 300).commit();
		// Image 2 is rescaled for a 200 by 300 portrait, and selecting index 2 reloads a texture 2
		// times 200, that is 400, wide.
		WallpaperCache.resizeDefaultBackground(context, 2);
		prefs.edit().putString("defaultimageindex", "2").commit();
		assertEquals(400, ((Texture) field(engine.listener, "texture1")).getWidth());

		writeImage("tempBackground.png", 100, 50);
		// With the built-in image off, the renderer loads tempBackground.png at its own 100-pixel
		// width.
		prefs.edit().putBoolean("defaultimage", false).commit();
		assertEquals(100, ((Texture) field(engine.listener, "texture1")).getWidth());

		writeImage("tempBackground.png", 60, 40);
		// A change of hiddenimagetoggle alone reloads tempBackground.png, now 60 pixels wide.
		prefs.edit().putBoolean("hiddenimagetoggle", true).commit();
		assertEquals(60, ((Texture) field(engine.listener, "texture1")).getWidth());
	}

	@Test
	public void trialBroadcastsLockAndUnlockTheWallpaper() throws Exception {
		ParallaxWallpaper engine = startEngine(false);

		context.sendBroadcast(new Intent("com.torrilio.3d.trial").putExtra("trialexpired", true));
		// Broadcasts are delivered on the main looper, so it is idled before the lock state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(engine.trialExpired);
		assertTrue((Boolean) field(engine.listener, "locked"));

		context.sendBroadcast(new Intent("com.torrilio.3d.trial").putExtra("trialexpired", false));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(engine.trialExpired);
		assertFalse((Boolean) field(engine.listener, "locked"));

		// After onDestroy the broadcast no longer changes trialExpired.
		engine.onDestroy();
		context.sendBroadcast(new Intent("com.torrilio.3d.trial").putExtra("trialexpired", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(engine.trialExpired);
	}

	@Test
	public void renderingRules() throws Exception {
		prefs.edit().putBoolean("defaultimage", true).putBoolean("usepanning", true).commit();
		ParallaxWallpaper engine = startEngine(false);
		com.torrilio.parallax.ParallaxWallpaper renderer = engine.listener;

		// Gyro offsets clamp at -maxrotation as at +maxrotation.
		ParallaxOffsets offsets = new ParallaxOffsets(engine);
		offsets.moveY(-500);
		offsets.moveX(-500);
		assertEquals(-180f, offsets.getOffsetY(), 0);
		assertEquals(-180f, offsets.getOffsetX(), 0);

		// Launcher offsets of 0, 0.5 and 1 don't prove a scrolling launcher.
		for (float offset : new float[] { 0f, 0.5f, 1f })
			engine.onOffsetsChanged(offset, 0, 0.25f, 0, 0, 0);
		assertFalse(renderer.fromLauncher);
		assertEquals(0.5f, (Float) field(renderer, "targetOffset"), 0);

		// A target outside 0..1 is dropped: the camera stays.
		Camera camera = field(renderer, "camera");
		float before = camera.position.x;
		// A target of 1.5 is ignored, so 100 ms of frames leaves the camera where it was.
		renderer.setTargetOffset(1.5f, false);
		frames(100);
		assertEquals(before, camera.position.x, 0);

		// 640 x 470 is padded to 1024 x 512 with the image centred.
		Rectangle texRect = field(renderer, "texRect");
		// Padding is 1024 - 640 = 384 across and 512 - 470 = 42 down. In integer arithmetic this
		// gives x -416, y 10 - 512 = -502, width 832 and height 1003.
		assertEquals(192 / 2 - 512, texRect.x, 0);
		assertEquals(21 / 2 - 512, texRect.y, 0);
		assertEquals(1024 - 192, texRect.width, 0);
		assertEquals(1024 - 21, texRect.height, 0);
	}

	/** Starts the service and an engine as the wallpaper host does, and shows it. */
	private ParallaxWallpaper startEngine(boolean preview) throws Exception {
		// Each call sets up a new service instance and engine.
		TdWallpaperService service = Robolectric.setupService(TdWallpaperService.class);
		ParallaxWallpaper engine = (ParallaxWallpaper) service.onCreateEngine();
		hostAs(engine, preview);
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		// Surface size 480 by 800 is what sets the camera viewport checked elsewhere.
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Robolectric attaches no host: give the engine one that says whether it is a preview. */
	private static void hostAs(WallpaperService.Engine engine, boolean preview) throws Exception {
		// The host wrapper is allocated without running its constructor. Its mIsPreview flag is
		// set and it is stored in the engine's mIWallpaperEngine, where Engine.isPreview reads it.
		Class<?> wrapper = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object host = ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(wrapper);
		Field isPreview = wrapper.getDeclaredField("mIsPreview");
		isPreview.setAccessible(true);
		isPreview.setBoolean(host, preview);
		Field engineHost = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
		engineHost.setAccessible(true);
		engineHost.set(engine, host);
	}

	private static void frames(long millis) {
		// idleFor advances the looper's clock by that many milliseconds and runs every task that
		// comes due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private SensorManager sensorManager() {
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	private void writeImage(String name, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(externalDir, name))) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// Walks up from the object's class until a class declares the field. If no class does, it
		// rethrows NoSuchFieldException from the topmost class.
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw e;
			}
		}
	}
}
