/*
 * Stores and reads booleans in a private SharedPreferences file that is picked by name on each
 * call; no handle is cached.
 */
package com.pelvarel.preferences;

import android.content.Context;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public class PreferenceHelper {

	/**
	 * @param context any context
	 * @param name name of the preferences file
	 * @param key key of the value
	 * @param value value to store
	 */
	public static void putBoolean(Context context, String name, String key, boolean value) {
		// apply writes to disk in the background, but a getBoolean right after it already sees the
		// new value in memory.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	/**
	 * @return the stored value, or defaultValue when none is stored
	 */
	public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}
}
