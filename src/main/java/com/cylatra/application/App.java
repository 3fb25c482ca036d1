/*
 * Holds the single Application instance in a static field for context access elsewhere, then
 * starts the analytics and remote services.
 */
package com.cylatra.application;

import android.app.Application;
import android.content.Context;

import com.cylatra.tools.analytics.AnalyticsTracker;
import com.cylatra.tools.feedback.ReviewSubmitter;
import com.cylatra.tools.remote.AssetLoader;

/**
 * The application object. Settings classes read it in their static initializers, so it is set
 * first thing in onCreate.
 */
public class App extends Application {

	private static App instance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static App getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is stored before the init calls, so anything they reach through getInstance
		// already has a context.
		instance = this;
		AnalyticsTracker.init(this);
		AssetLoader.initFirebase();
		ReviewSubmitter.initFirebase();
	}
}
