/* Stand-in for libgdx (renderer side): a SharedPreferences file read under libgdx's names. */
package com.badlogic.gdx;

import android.content.SharedPreferences;

public final class Preferences {
	private final SharedPreferences preferences;

	public Preferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public float getFloat(String key, float defaultValue) {
		return preferences.getFloat(key, defaultValue);
	}

	/** False when the key is absent. */
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
