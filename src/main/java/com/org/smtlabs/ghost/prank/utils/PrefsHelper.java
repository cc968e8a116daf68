package com.org.smtlabs.ghost.prank.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {

	/**
	 * A helper method used to get the reference to the SharedPreferences.
	 * 
	 * @param context
	 *            {@link Context}
	 * @return {@link SharedPreferences} preferences
	 */
	private static SharedPreferences getPrefs(Context context) {
		// Every helper here reads and writes this one private preferences file.
		return context.getSharedPreferences("robodroid_pref",
				Context.MODE_PRIVATE);
	}

	/**
	 * A helper method used to get the reference to the SharedPreferences Editor
	 * .
	 * 
	 * @param context
	 *            {@link Context}
	 * @return {@link SharedPreferences.Editor} {@link SharedPreferences} editor
	 */
	private static SharedPreferences.Editor getEditor(Context context) {
		return getPrefs(context).edit();
	}

	/**
	 * A helper method used to fetch the value for a particular key in SharedPreferences,
	 * with default value as null.
	 * 
	 * @param context
	 *            {@link Context}
	 * @param key
	 *            {@link String} key
	 * @return value {@link String} value at particular key in SharedPreferences
	 */
	public static String getString(Context context, String key) {
		// Returns null when the key is absent, so callers must handle null.
		return getPrefs(context).getString(key, null);
	}
	
	/**
	 * A helper method used to fetch the value for a particular key in SharedPreferences,
	 * with default value as false.
	 * 
	 * @param context
	 *            {@link Context}
	 * @param key
	 *            {@link String} key
	 * @return value boolean value at particular key in SharedPreferences
	 */
	public static boolean getBoolean(Context context, String key) {
		// Returns false when the key is absent, so it cannot tell a missing key from a stored
		// false.
		return getPrefs(context).getBoolean(key, false);
	}

	/**
	 * A helper method used to update the value for a particular key
	 * in SharedPreferences.
	 * 
	 * @param context
	 *            {@link Context}
	 * @param key
	 *            {@link String} key
	 * @param value
	 *            {@link String} value
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(key, value);
		// commit() writes synchronously, so the value is on disk when this returns. Its result is
		// ignored.
		editor.commit();
	}
	
	/**
	 * Writes synchronously through commit(), like putString.
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Removes the value for particular key in SharedPreferences.
	 * 
	 * @param context
	 *            {@link Context}
	 * @param key
	 *            {@link String} key
	 */
	public static void remove(Context context, String key) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.remove(key);
		// apply() returns before the disk write. Reads through getPrefs see the removal at once.
		editor.apply();
	}
	
	
}
