/*
 * Wraps one SharedPreferences file and a single editor made at construction. putObject stages Gson
 * JSON in that editor, and nothing reaches the file until commit is called. getObject reads only
 * what was committed.
 */
package com.lorvovo.driver.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects as JSON strings in a SharedPreferences file. Values put are saved by commit.
 */
public class AppPreferences
{

	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;
	private final Gson gson = new Gson();

	private AppPreferences(SharedPreferences preferences)
	{
		this.preferences = preferences;
		this.editor = preferences.edit();
	}

	/**
	 * @param name name of the preferences file
	 * @param mode mode of the preferences file, e.g. 0 for private
	 */
	public static AppPreferences getInstance(Context context, String name, int mode)
	{
		// Each call builds a new wrapper with its own editor, so values put through one instance
		// are not committed by another.
		return new AppPreferences(context.getSharedPreferences(name, mode));
	}

	public void putObject(String key, Object value)
	{
		editor.putString(key, gson.toJson(value));
	}

	/**
	 * @return the stored object, or null when nothing is stored under key
	 */
	public <T> T getObject(String key, Class<T> type)
	{
		return gson.fromJson(preferences.getString(key, null), type);
	}

	public void commit()
	{
		editor.commit();
	}
}
