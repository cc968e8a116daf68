/*
 * Reads the database name and version as string resources through the given context.
 */
package com.org.smtlabs.ghost.prank.utils;

import android.content.Context;

import com.org.smtlabs.ghost.prank.R;

public final class DatabaseConfig {

	public static String getDbName(Context context) {
		return context.getString(R.string.db_name);
	}

	public static String getDbVersion(Context context) {
		return context.getString(R.string.db_version);
	}

}
