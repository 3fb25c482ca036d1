/*
 * Runs the first-open native ad on a repeating 30-minute timer. refresh hides every ad container
 * and resets the handlers. It cancels any pending reload and clears the logging flag before
 * showing again. Each showAd displays the ad and schedules the next showAd, so the chain runs
 * until refresh or cancelReload removes it. State is static, so one chain is shared across
 * activities.
 */
package com.cylatra.application.ads.nativeview;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.startapp.android.publish.ads.banner.Mrec;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;
import com.cylatra.tools.analytics.AnalyticsEvents;

/**
 * Shows the first-open native ad and reloads it on a timer.
 */
public class NativeAdRefresher {

    /**
     * Makes adOpenRequest fire once per refresh, not on every timed reload.
     */
    private static boolean requestLogged;
    /**
     * Holds the pending reload, so refresh and cancelReload can remove it.
     */
    private static Handler reloadHandler;

    /**
     * Passed through to NativeAdManager and reused for every timed reload.
     */
    public interface Callback {
        void onFinished();
    }

    /**
     * Every container is hidden first, so only the one a handler binds becomes visible.
     */
    public static void refresh(Activity activity, final Callback callback) {
        //make sure all views are set to their default visibility:
        activity.findViewById(AppResources.IdRes.native_main_admob_content).setVisibility(View.GONE);
        activity.findViewById(AppResources.IdRes.native_main_admob_install).setVisibility(View.GONE);
        activity.findViewById(AppResources.IdRes.banner_facebook_container).setVisibility(View.GONE);
        activity.findViewById(AppResources.IdRes.banner_mrec_applovin).setVisibility(View.GONE);
        activity.findViewById(AppResources.IdRes.native_banner_layout_admob).setVisibility(View.GONE);
        activity.findViewById(AppResources.IdRes.native_layout_custom).setVisibility(View.GONE);
        activity.findViewById(AppResources.IdRes.native_facebook_ad).setVisibility(View.GONE);
        activity.findViewById(AppResources.IdRes.native_main_smaato).setVisibility(View.GONE);
        activity.findViewById(AppResources.IdRes.banner_mrec_startapp).setVisibility(View.GONE);

        ((Mrec)activity.findViewById(AppResources.IdRes.banner_mrec_startapp)).hideBanner();

        // Handlers are reset before the flag is cleared and the ad is loaded again.
        NativeAdManager.resetAll();
        // The old pending reload is removed first, so only the new chain keeps running.
        cancelReload();
        // Cleared so the coming showAd logs one request for this refresh.
        requestLogged = false;
        showAd(activity,callback);
    }

    /**
     * Removes the pending reload; the host activity calls this from onDestroy.
     */
    public static void cancelReload() {
        if (reloadHandler != null)
            reloadHandler.removeCallbacksAndMessages(null);
    }

    private static void showAd(Activity activity, Callback callback) {
        try {
            // Only the first showAd after a refresh logs the request; the timed reloads skip it.
            if (!requestLogged) {
                requestLogged = true;
                AnalyticsEvents.adOpenRequest();
            }
            // The next reload is scheduled only after this returns, so an exception here stops the
            // timed chain.
            NativeAdManager.showFirstOpen(activity, callback);
            scheduleReload(activity, callback);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex);
        }
    }

    // shows the ad again every 30 minutes
    private static void scheduleReload(final Activity activity, final Callback callback) {
        // The runnable holds the activity and callback until it runs or is removed.
        Runnable reload = new Runnable() {

            @Override
            public void run() {

                // Re-enters showAd, which posts the following reload, keeping the loop going.
                showAd(activity, callback);

            }
        };

        // Uses the calling thread's Looper, so this must run on a looper thread. Each run posts
        // the next, until refresh or cancelReload removes it.
        if (reloadHandler == null)
            reloadHandler = new Handler();
        // 30 * 60 * 1000 = 1,800,000 ms.
        reloadHandler.postDelayed(reload, 30 * 60 * 1000);
    }
}
