/* Stand-in for the live-wallpaper backend: the application's configuration, which this host keeps
 * but does not need. */
package com.badlogic.gdx.backends.android;

public final class AndroidApplicationConfiguration {
	public boolean a;
	/** Antialiasing samples. */
	public int h;
	public boolean i;
	public boolean j;
}
