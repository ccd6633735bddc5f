/* Stand-in for the live-wallpaper backend: the application's configuration, which this host keeps
 * but does not need. */
package com.badlogic.gdx.backends.android;

public final class AndroidApplicationConfiguration {
	public boolean useGL20;
	public int numSamples;
	public boolean useAccelerometer;
	public boolean useCompass;
}
