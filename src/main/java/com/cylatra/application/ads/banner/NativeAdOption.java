/*
 * Implements banner ad sources as a chain of enum constants. Each constant shows an ad in a view
 * of the activity and falls back to its nextOption when its resource string is empty, loading
 * fails or an exception is thrown. The started flag lets run visit each constant once per pass
 * until reset, and trackOnce does the same for the impression event. The single constant loads an
 * AdMob banner, calls the callback once the ad loads, and fires noAdListener with a null view when
 * it gives up.
 */
package com.cylatra.application.ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cylatra.application.AppSettings;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.R;
import com.cylatra.tools.analytics.AnalyticsEvents;

public enum NativeAdOption {
    ADMOB_BANNER(R.string.admob_ad_banner_mrec_options) {
        @Override
        @SuppressLint("MissingPermission")
        protected void show(final Activity activity, final NativeAdController.NativeAdCallback callback) {
            Log.d("TAG", "options Native ad display admob banner");
            // The AdView must exist in the activity's layout; if it is null, the next call throws,
            // and run's catch reports it and moves to the next option.
            final AdView adView = activity.findViewById(R.id.native_banner_layout_admob);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Only the visibility change goes through runOnUiThread; the callback and
                        // the impression event run right away without waiting for it.
                        activity.runOnUiThread(() -> adView.setVisibility(View.VISIBLE));
                        if (callback != null) {
                            callback.onFinished();
                        }
                        // Repeated onAdLoaded calls log the impression only once until reset.
                        trackOnce();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        Log.d("TAG", "options native ad options on ad loaded crashed");
                        e.printStackTrace();
                        // Any exception after loading, including one thrown by the callback, hands
                        // control to the next option.
                        runNext(activity, callback);
                    }
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    Log.d("TAG", "options native ad options on ad failed to load");
                    try {
                        Log.d("TAG", "options native ad options on ad failed to load set to gone");
                        adView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        Log.d("TAG", "options native ad options on ad failed to load some exception got in the way");
                        e.printStackTrace();
                    }
                    // Runs whether or not hiding the view succeeded.
                    runNext(activity, callback);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AnalyticsEvents.adOptionsClkAmBan();
                }
            });
            AdRequest.Builder builder = new AdRequest.Builder();
            String[] deviceList = activity.getResources().getStringArray(R.array.admob_test_devices);
            for (String device : deviceList) {
                builder.addTestDevice(device);
            }
            // "npa" = "1" asks AdMob for non-personalized ads
            Bundle extras = new Bundle();
            // With consent on, the value is "0"; otherwise it is "1".
            extras.putString("npa", AppSettings.consentSetting.getValue() ? "0" : "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            // Loading is asynchronous; the listener above decides what happens next.
            adView.loadAd(builder.build());
        }

        @Override
        protected void track() {
            Log.d("TAG", "options native ad options track");
            AnalyticsEvents.adOptionsImpAmBan();
        }

        @Override
        protected void runNext(Activity activity, NativeAdController.NativeAdCallback callback) {
            super.runNext(activity, callback);
            // Fires after the chain moves on; when nextOption is null, super.runNext does nothing
            // and this listener is the only failure signal.
            if (noAdListener != null) {
                noAdListener.onClick(null);
            }
        }
    };

    /**
     * Next source tried by runNext; null ends the chain.
     */
    protected NativeAdOption nextOption;
    /**
     * Set on the first run after reset so later run calls only log.
     */
    protected boolean started;
    /**
     * Checked by trackOnce so track fires once per reset.
     */
    protected boolean tracked;
    /**
     * String resource read by run; an empty value makes this option skip straight to the next one.
     */
    protected int optionsResId;
    /**
     * Public hook called with a null view when this option gives up.
     */
    public View.OnClickListener noAdListener;

    /**
     * The default does nothing; constants override it to request and display their ad.
     */
    protected void show(Activity activity, NativeAdController.NativeAdCallback nativeAdCallback) {
    }

    NativeAdOption(int optionsResId) {
        this.optionsResId = optionsResId;
    }

    public void reset() {
        this.started = false;
        this.tracked = false;
    }

    // Runs once per reset; an empty ad unit string skips to the next option
    public void run(Activity activity, NativeAdController.NativeAdCallback callback) {
        Log.d("TAG", "options native ad " + name() + "  --  run");
        if (!this.started) {
            Log.d("TAG", "options native ad " + name() + "  --  run false");
            this.started = true;
            try {
                // getString throws for a missing resource, and the catch below treats that like a
                // failed load.
                if ("".equals(activity.getResources().getString(this.optionsResId))) {
                    runNext(activity, callback);
                } else {
                    show(activity, callback);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                runNext(activity, callback);
            }
        } else
            Log.d("TAG", "options native ad " + name() + "  --  run true");
    }

    /**
     * Continues the chain with the same activity and callback.
     */
    protected void runNext(Activity activity, NativeAdController.NativeAdCallback callback) {
        if (this.nextOption != null) {
            this.nextOption.run(activity, callback);
        }
    }

    protected void trackOnce() {
        if (!this.tracked) {
            this.tracked = true;
            track();
        }
    }

    /**
     * Default no-op for sources without an impression event.
     */
    protected void track() {
    }
}
