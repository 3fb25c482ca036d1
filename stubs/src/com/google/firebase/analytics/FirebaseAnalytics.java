package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics: every event, user property and screen goes to the log under
 * the tag FirebaseAnalytics.
 */
public final class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder text = new StringBuilder("event ").append(name);
		if (params != null) {
			for (String key : params.keySet()) text.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i(TAG, text.toString());
	}

	public void setUserProperty(String name, String value) {
		Log.i(TAG, "user property " + name + "=" + value);
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		// The class override is ignored and the activity's class is logged, while Firebase reports
		// a given override as the screen class.
		Log.i(TAG, "screen " + screenName + " (" + activity.getClass().getSimpleName() + ")");
	}
}
