/*
 * Gives access to the private preferences file behind AppSettings.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own settings file, which AppSettings reads and writes. */
public class PreferenceStore {

	private static final String NAME = "app_settings";

	public static SharedPreferences getPreferences() {
		// The file is looked up through App's context on each call, so App.onCreate must have run
		// first.
		return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
