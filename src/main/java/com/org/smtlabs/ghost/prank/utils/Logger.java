package com.org.smtlabs.ghost.prank.utils;

import android.util.Log;

public final class Logger {

	/**
	 * Writes an Exception into the log
	 * 
	 * @param TAG
	 *            {@link String} Class Name
	 * @param e
	 *            {@link Exception} exception
	 */
	public static void logException(String TAG, Exception e) {

		if (e != null && e.getStackTrace() != null) {
			StringBuilder builder = new StringBuilder();

			StackTraceElement[] trace = e.getStackTrace();

			if (e.toString() != null) {
				builder.append("------ ").append(e.toString()).append(" -----");

				logError(TAG, builder.toString());
			}

			if (e.getCause() != null) {
				// The builder is reused, so it is cleared before each new line.
				builder.setLength(0);

				builder.append("------ ").append(e.getCause().getMessage())
						.append(" -----");

				logError(TAG, builder.toString());
			}

			if (e.getMessage() != null) {
				builder.setLength(0);

				builder.append("------ ").append(e.getMessage())
						.append(" -----");

				logError(TAG, builder.toString());
			}

			for (StackTraceElement aStackTraceElement : trace) {
				builder.setLength(0);
				builder.append(aStackTraceElement.getClassName()).append(" - ");
				builder.append(aStackTraceElement.getMethodName()).append(" - ");
				builder.append(aStackTraceElement.getLineNumber());
				logError(TAG, builder.toString());
			}

		} else {
			logError(TAG, "Error - No Message");
		}

	}

	/**
	 * Writes a debug level log
	 * 
	 * @param tag
	 *            {@link String} Class Name
	 * @param log
	 *            {@link String} logMessage
	 */
	public static void logDebug(String tag, String log) {
		// Prefixing "" turns a null tag into the text "null". Every message carries the same
		// "[FakeCallLog]" prefix.
		Log.d("" + tag, "[FakeCallLog] " + log);
	}

	/**
	 * Writes an error level log
	 * 
	 * @param tag
	 *            {@link String} Class Name
	 * @param log
	 *            {@link String} logMessage
	 */
	public static void logError(String tag, String log) {
	     Log.e("" + tag, "[FakeCallLog] " + log);
	}
	
}
