/*
 * Logs a non-fatal throwable under a fixed tag and returns.
 */
package com.cylatra.application;

import android.util.Log;

/** Non-fatal error sink: the error goes to the log and the app goes on. */
public class ErrorReporter {

	private static final String TAG = "ErrorReporter";

	public static void report(Throwable error) {
		Log.e(TAG, "non-fatal error", error);
	}
}
