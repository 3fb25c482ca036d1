/*
 * Keeps one counter per sizeSpec key in a private preferences file: load reports it through a
 * callback, record adds one.
 */
package com.cylatra.tools.content.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylatra.application.App;

/**
 * The download count of each daily wallpaper, keyed by its sizeSpec and kept in the app's own
 * preferences file "sort_orders".
 */
public class SortOrders {

	public interface Callback {
		void onLoaded(int sortOrder);
	}

	private static SharedPreferences getPreferences() {
		return App.getInstance().getSharedPreferences("sort_orders", Context.MODE_PRIVATE);
	}

	public static void load(String sizeSpec, Callback callback) {
		// A key never recorded reads as 0, and the callback runs before load returns.
		callback.onLoaded(getPreferences().getInt(sizeSpec, 0));
	}

	public static void record(String sizeSpec) {
		SharedPreferences preferences = getPreferences();
		// apply updates the in-memory preferences at once and writes to disk later, so a load
		// right after sees the new count.
		preferences.edit().putInt(sizeSpec, preferences.getInt(sizeSpec, 0) + 1).apply();
	}
}
