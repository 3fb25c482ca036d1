/*
 * Resets the started and tracked flags of every NativeAdOption, then runs the AdMob banner option,
 * logging the ad-options request event at most once per start.
 */
package com.cylatra.application.ads.banner;

import android.app.Activity;

import com.cylatra.tools.analytics.AnalyticsEvents;

public class NativeAdController {

    /**
     * Cleared by start, so startBanner logs the request event only on its first call after each
     * start.
     */
    private static boolean requestLogged;

    public static void start(final Activity activity, final NativeAdCallback callback) {
        for (final NativeAdOption option : NativeAdOption.values()) {
            option.reset();
        }
        requestLogged = false;
        startBanner(activity, callback);
    }

    public interface NativeAdCallback {
        void onFinished();
    }

    private static void startBanner(Activity activity, NativeAdCallback callback) {
        if (!requestLogged) {
            requestLogged = true;
            AnalyticsEvents.adOptionsRequest();
        }
        NativeAdOption.ADMOB_BANNER.run(activity, callback);
    }
}
