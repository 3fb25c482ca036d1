/*
 * Thin wrapper over one static FirebaseAnalytics instance; init must run before any logging or
 * screen call, since every other method dereferences the field it sets.
 */
package com.cylatra.tools.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    private static FirebaseAnalytics analytics;

    static void logEvent(String label) {
        analytics.logEvent(label, new Bundle());
    }

    static void logEventWithValue(String label, String value) {
        Bundle bundle = new Bundle();
        // Every valued event uses this one parameter key.
        bundle.putString("tornado_value", value);
        analytics.logEvent(label, bundle);
    }

    public static void setScreen(Activity activity, String name) {
        analytics.setCurrentScreen(activity, name, null);
    }

    @SuppressLint("MissingPermission")
    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        // Later events carry the package name as the app_id user property.
        analytics.setUserProperty("app_id", context.getPackageName());
    }

}
