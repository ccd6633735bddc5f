/*
 * Live wallpaper engine that turns gyroscope rates into clamped parallax offsets and feeds them to
 * a ParallaxWallpaperListener scene, together with the home-screen scroll position and the display
 * rotation. The callbacks below use the scene that onCreateApplication creates. State is shared
 * through the ParallaxOffsets instance, the sensor registration, and the locked and trial state,
 * which both onCreateApplication and TrialBroadcastReceiver write. Preference changes reload the
 * scene settings and can switch the gyroscope on or off at runtime.
 */
package com.torrilio.ios7parallax;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;
import com.badlogic.gdx.math.Matrix4;
import com.eightbitmage.gdxlw.LibdgxWallpaperService;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Live wallpaper engine that handles sensor events, x offset changes and trial status.
 */
public final class ParallaxWallpaper extends com.eightbitmage.gdxlw.LibdgxWallpaperEngine implements
		SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener {
	/**
	 * Owns the shared rotation limits, the debug flag and the flag that decides the initial lock
	 * state.
	 */
	final TdWallpaperService service;
	private long lastSensorTime = 0L;
	private int frameCounter = 0;
	private int pendingFrames = 0;
	private int pendingUpdates = 0;
	private SensorManager sensorManager;
	private final float[] gravity = new float[3];
	private boolean firstBoot = true;
	private final float[] quaternion = new float[4];
	private boolean paused;
	private boolean ready;
	private boolean running;
	private boolean persistentOrientation = true;
	private int maxFps;
	/**
	 * Mirrors the "useGyro" preference: it gates sensor setup in onCreateApplication and onResume
	 * and is updated when that preference changes.
	 */
	private boolean useGyro = true;
	private float[] angles = new float[3];
	private Matrix rotationMatrix = new Matrix();
	private float[] projectionMatrix = new float[16];
	private float[] viewMatrix = new float[16];
	/**
	 * Copy of the latest gyroscope values, replaced under the engine lock in onSensorChanged.
	 */
	private float[] gyroValues = new float[3];
	private double[] doubleValues = new double[3];
	private float[] lastAccel = new float[3];
	private float[] lastMagnetic = new float[3];
	/**
	 * Becomes true once the first gyroscope event has run the one-time matrix setup.
	 */
	private boolean initialized = false;
	private float[] tempMatrix = new float[16];
	private float[] tempVector = new float[4];
	private Matrix4 transform = new Matrix4();
	private float[] tiltValues = new float[3];
	float[] orientationVector = new float[3];
	float pitch = 0.0f;
	private float[] modelMatrix = new float[16];
	private float[] gyroMatrix = new float[16];
	private float smoothing = 0.0f;
	/**
	 * Package-visible so TrialBroadcastReceiver can write it; every write is paired with setting
	 * the scene's locked state.
	 */
	boolean trialExpired = false;
	
	/**
	 * Null until onCreateApplication creates the scene.
	 */
	ParallaxWallpaperListener listener;
	
	private ParallaxOffsets offsets;
	private BroadcastReceiver trialReceiver;
	TweenManager tweenManager;

	protected final long animationDuration = 850L;
	private long lastOffsetTime = 0L;
	private long lastTimeStamp = 0L;

	public ParallaxWallpaper(TdWallpaperService tdService,
			LibdgxWallpaperService gdxLiveWallpaperService) {
		super(tdService, gdxLiveWallpaperService);
		service = tdService;
		paused = false;
		ready = true;
		running = false;
		maxFps = 50;
		offsets = new ParallaxOffsets(this);
		trialReceiver = new TrialBroadcastReceiver(this);
		// Registered here and unregistered in onDestroy; unregistering a receiver that was never
		// registered would throw.
		tdService.registerReceiver(trialReceiver, new IntentFilter("com.torrilio.3d.trial"));

		transform = new Matrix4();
		// Transform starts at identity; the first gyroscope event overwrites it.
		transform.idt();

		// The tween engine keeps accessors in a static registry, so each new engine registers
		// again.
		Tween.registerAccessor(OffsetAccessor.class, new OffsetAccessor(this));
		tweenManager = new TweenManager();
	}

	/**
	 * Registers the gyroscope, handles the first boot flag, creates the scene
	 * listener and starts the wallpaper application with its configuration.
	 */
	@Override
	protected final void onCreateApplication(final AndroidApplicationLW livewallpaper) {
		this.modelMatrix = new float[16];
		this.gyroMatrix = new float[16];
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(service.getApplicationContext());
		// Defaults to true, so the gyroscope is used until the user turns it off.
		this.useGyro = prefs.getBoolean("useGyro", true);

		if (useGyro) {
			sensorManager = (SensorManager) service
					.getSystemService(service.SENSOR_SERVICE);
			Sensor gyro = sensorManager
					.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

			boolean useCorrectedSensor = prefs.getBoolean("usecorrectedgyro",
					true);
			if (useCorrectedSensor) {
				// The loop keeps the last listed gyroscope whose name contains the word in any
				// case. When none match, the default gyroscope stays selected.
				List<Sensor> sensors = sensorManager
						.getSensorList(Sensor.TYPE_GYROSCOPE);

				// prefer a gyroscope whose name contains "Corrected"
				for (int i = 0; i < sensors.size(); i++) {
					Pattern p = Pattern.compile(
							Pattern.quote("Corrected"),
							Pattern.CASE_INSENSITIVE);
					String name = sensors.get(i).getName();
					Matcher m = p.matcher(name);
					if (m.find()) {
						gyro = sensors.get(i);

					}
				}
			}
			sensorManager.registerListener(this, gyro,
					TdWallpaperService.sensorDelay);
		}

		SharedPreferences preferences = service.getSharedPreferences(
				"com.torrilio.starfieldLWP_preferences",
				TdWallpaperService.MODE_PRIVATE);
		// firstBoot lives in a separately named preferences file: the first creation reads true
		// and stores false, so later creations read false.
		firstBoot = preferences.getBoolean("firstBoot", true);
		if (firstBoot) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("firstBoot", false);
			editor.commit();
		}

		// Create the "Main" scene
		this.listener = new ParallaxWallpaperListener();
		listener.setDeviceModel(Build.DEVICE);
		listener.setExternalDir(service.getExternalFilesDir(null));
		// The base engine gets the scene before initialize runs.
		setWallpaperListener(listener);

		// From here on, changes to the default preferences call onSharedPreferenceChanged;
		// onDestroy removes this registration.
		prefs.registerOnSharedPreferenceChangeListener(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();


		config.numSamples =
			Integer.parseInt(prefs.getString("antiAliasing", "2"));
		if ((firstBoot) && isSamsungGalaxy())
			config.numSamples = 0;

		config.numSamples = 0;
		config.useGL20 = false;
		// Accelerometer on, compass off, OpenGL ES 2.0 off.
		config.useAccelerometer = true;
		config.useCompass = false;

		livewallpaper.initialize(listener, config);

		// Set initial orientation
		int orientation = 0;
		// Display.getRotation exists from API 8 on; older versions keep orientation 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { // 8
			Display display = null;
			display = ((WindowManager) service
					.getSystemService("window"))
					.getDefaultDisplay();
			orientation = display.getRotation();
		}
		if (listener != null) 
			listener.setRotationMode(orientation);

		// When wallpaperFlagH is set, the scene starts locked with trialExpired true; otherwise it
		// starts unlocked. Trial broadcasts can later flip both.
		if (service.wallpaperFlagH) {
			listener.setLocked(true);
			trialExpired = true;
		} else {
			listener.setLocked(false);
			trialExpired = false;
		}
	}

	@Override
	public final void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

	}

	@Override
	public final void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		// Preview always shows the centre offset 0.5 and does not forward to the base engine. On
		// the home screen xOffset runs from 0 to 1 across pages, e.g. 0.5 on the middle of three
		// pages.
		if (isPreview()) {
			listener.setTargetOffset(0.5f, true);
		} else {
			// Scrolling on desktop or homescreen
			listener.setTargetOffset(xOffset, true);
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}
	}
	

	/**
	 * Resets the offsets and re-registers the gyroscope listener.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		// Only with the gyroscope on: the scene tweens back to zero and the stored offsets are
		// reset, so motion accumulated before the pause does not carry over.
		if (useGyro) {
			listener.startZeroTween();

			//Reset positioning to 0, 0
			offsets.setOffsetX(0.0f);
			offsets.setOffsetY(0.0f);
			//Reset sensor manager
			sensorManager = (SensorManager) service
					.getSystemService(service.SENSOR_SERVICE);
			// unregisterListener(this) drops every registration for this engine, so the sensor
			// below is the only one registered after resume.
			sensorManager.unregisterListener(this);

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(service.getApplicationContext());
			Sensor gyro = sensorManager
					.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

			// Same sensor choice as onCreateApplication: the default gyroscope, or the last one
			// named with the word when "usecorrectedgyro" is on.
			boolean useCorrectedSensor = prefs.getBoolean("usecorrectedgyro",
					true);
			if (useCorrectedSensor) {
				List<Sensor> sensors = sensorManager
						.getSensorList(Sensor.TYPE_GYROSCOPE);

				// prefer a gyroscope whose name contains "Corrected"
				for (int i = 0; i < sensors.size(); i++) {
					Pattern p = Pattern.compile(
							Pattern.quote("Corrected"),
							Pattern.CASE_INSENSITIVE);
					String name = sensors.get(i).getName();
					Matcher m = p.matcher(name);
					if (m.find()) {
						gyro = sensors.get(i);
					}
				}
			}
			boolean success = sensorManager.registerListener(this, gyro,
					TdWallpaperService.sensorDelay);
			if (!success && !service.debugMode) {

				boolean debug = service.debugMode;
			}
			if (gyro != null) {
				if (service.debugMode) {
					String gyroName = "using sensor: "
							+ gyro.getName();
				}
			}
		}

	}

	/**
	 * Unregisters the sensor listener.
	 */
	@Override
	public final void onPause() {
		super.onPause();

		// sensorManager is set only when gyroscope setup has run, so it can still be null here.
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
		PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext())
				.unregisterOnSharedPreferenceChangeListener(this);
		service.unregisterReceiver(trialReceiver);
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// "userkey" changes are ignored. Every other key reloads the scene preferences and resets
		// zoom, whatever the key concerns.
		if (!key.equals("userkey")) {
			//Then we can assume it was a settings change
			listener.loadPreferences();
			listener.resetZoom();
			
			// A new default image choice releases the loaded background.
			if ((key.equals("defaultimage"))
					|| (key.equals("defaultimageindex"))) {
				listener.releaseBackground();
			}
			
			// maxRotation defaults to 180, and both clamp ranges take this value, so moveX and
			// moveY then clamp to -180..180.
			service.maxRotation = sharedPreferences.getInt("maxrotation", 180);
			service.rotationLimit = service.maxRotation;

			if (key.equals("hiddenimagetoggle"))
				listener.releaseBackground();

			// Editing the foreground colour marks the preset as "custom".
			if (key.equals("foregroundcolor")) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
	            editor.putString("presetColour", "custom");
	            editor.commit();
		}
			// color1 and color2 edits turn the picker off, while primaryColour and secondaryColour
			// edits turn it on. Each commit made here calls this method again with the written key
			// when the stored value changes, so the scene preferences reload again.
			if (!(key.equals("usePicker"))) {
				if (key.equals("color1")
						|| key.equals("color2")) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("usePicker", false);
					editor.commit();
				} else if (key.equals("primaryColour")
						|| key.equals("secondaryColour")) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("usePicker", true);
					editor.commit();
				}
			}
			if (key.equals("image_custom")) {
				String newImage = sharedPreferences.getString("image_custom",
						"Bad Image");
			}
			if (key.equals("persistentOrientation")) {
				persistentOrientation = sharedPreferences.getBoolean(
						"persistentOrientation", true);
			}
			// Turning the gyroscope on registers only the default gyroscope, without the
			// corrected-sensor choice. Turning it off drops every sensor registration for this
			// engine.
			if (key.equals("useGyro")) {
				useGyro = sharedPreferences.getBoolean(
						"useGyro", true);
				sensorManager = (SensorManager) service
						.getSystemService(service.SENSOR_SERVICE);
				if (!useGyro) {
					sensorManager.unregisterListener(this);
				} else {
					Sensor gyro = sensorManager
							.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
					sensorManager.registerListener(this, gyro,
							TdWallpaperService.sensorDelay);
				}
			}
			
		
		}
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
	}

	/**
	 * Needs both words in the model string and matches only lower-case or capitalised spellings,
	 * so an all-caps model name returns false.
	 */
	private static boolean isSamsungGalaxy() {
		String model = Build.MODEL;
		return ((model.contains("Samsung") || model.contains("samsung")) && (model
				.contains("Galaxy") || model.contains("galaxy")));
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Only gyroscope events are used; their values are rotation rates in rad/s around the x, y
		// and z axes.
		if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {

			// Locking on the engine keeps offset updates and the one-time setup from interleaving
			// between two deliveries.
			synchronized (this) {

				// Copied because the framework may reuse the event's value array.
				gyroValues = (float[]) event.values.clone();

				// Each event adds the raw rate with no scaling by time, so the offset is a running
				// sum of samples. For example, x rates of 0.2, 0.3 and 0.5 give offsetX 1.0, which
				// is then clamped to plus or minus rotationLimit.
				offsets.moveX(gyroValues[0]);
				offsets.moveY(gyroValues[1]);
				// The scene receives the clamped totals, not the raw rates.
				listener.setRotation(offsets.getOffsetX(), offsets.getOffsetY());

				// Runs once: copies viewMatrix into transform, sets modelMatrix to the 16-float
				// identity, and passes the first reading to the scene as its offset vector.
				if (!initialized) {
					// one-time setup on the first gyroscope event
					transform.set((float[]) viewMatrix.clone());
					modelMatrix = (float[]) gyroMatrix.clone();
					modelMatrix = new Matrix4().idt().val;
					listener.setOffsetVector(gyroValues);
					if (service.debugMode) {
						String log = "" + Arrays.toString(modelMatrix);
					}

					for (int i = 0; i < 4; i++) {
						if (service.debugMode) {
							String log = " " + modelMatrix[i * 4 + 0] + " "
									+ modelMatrix[i * 4 + 1] + " "
									+ modelMatrix[i * 4 + 2] + " "
									+ modelMatrix[i * 4 + 3];
						}

					}

					initialized = true;
				}

			}

		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Passes the current display rotation to the listener.
	 */
	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Rereads the display rotation on each surface change and hands it to the scene before the
		// base engine handles the change.
		int orientation = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { // 8
			Display display = null;
			display = ((WindowManager) service
					.getSystemService("window"))
					.getDefaultDisplay();
			orientation = display.getRotation();
		}
		if (listener != null)
			listener.setRotationMode(orientation);
		super.onSurfaceChanged(holder, format, width, height);
	}

}
