/*
 * Caches one interstitial from each of four ad networks in static fields and shows whichever is
 * ready first. loadInterstitials starts a fresh request on each network its configuration allows,
 * and listeners later store each result in the matching field. showInterstitial checks the
 * networks in a fixed order (AdMob, Presage, AppLovin, AdColony) and shows at most one ad. It then
 * always calls loadInterstitials, so the cache is refilled for the next call. Because the fields
 * are static, the cache is shared across activities and outlives the activity that loaded it.
 */
package com.cylatra.application.ads.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cylatra.application.AppSettings;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;

import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

public class InterstitialAds {

    /**
     * Invoked when the AdMob ad loads and when an AdColony request finishes, filled or not. One
     * load can therefore call it twice, and a call does not mean an ad is ready.
     */
    public interface LoadCallback {
        void onLoaded();
    }

    private static InterstitialAd admobInterstitial = null;
    private static PresageInterstitial presageInterstitial = null;
    private static AppLovinAd appLovinAd = null;
    private static AdColonyInterstitial adColonyInterstitial = null;

    public static void showInterstitial(Activity context) {
        try {
            // Each branch needs its ad ready; if none is, nothing is shown and the method only
            // reloads. The AdColony branch counts as shown only when show() returns true.
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                Log.d("TAG", "adxtest show 01");
            } else if (!"".equals(context.getString(AppResources.StringRes.appstart_app_key)) && presageInterstitial != null && presageInterstitial.isLoaded()) {
                presageInterstitial.show();
                Log.d("TAG", "adxtest show 02");
            } else if (appLovinAd != null) {
                Log.d("TAG", "adxtest show 03");
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context).showAndRender(appLovinAd);
                Log.d("TAG", "adxtest show 04");
            } else if (adColonyInterstitial != null && adColonyInterstitial.show()) {
                Log.d("TAG", "adxtest show 05");
                Log.d("TAG", "adxtest show 06");
            } else {
                Log.d("TAG", "adxtest show 07");
            }
        } catch (Exception e) { ErrorReporter.report(e); }
        // Runs even after an exception, so a failed show still triggers a fresh round of loading.
        loadInterstitials(context, null);
    }

    @SuppressLint("MissingPermission")
    public static void loadInterstitials(Activity context, LoadCallback loadCallback) {
        try {
            // A new AdMob object replaces the old one on every call, dropping any ad the old one
            // had loaded.
            admobInterstitial = new InterstitialAd(context);
            admobInterstitial.setAdUnitId(context.getString(AppResources.StringRes.admob_ad_interstitial));
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (loadCallback != null) {
                        loadCallback.onLoaded();
                    }
                }
            });
        } catch (Exception e) { ErrorReporter.report(e); }
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extras = new Bundle();
            // "npa" = "1" asks for non-personalized ads when consent is not given
            extras.putString("npa", (AppSettings.consentSetting.getValue() ? "0" : "1"));
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            // If the setup above failed, admobInterstitial may be null or the previous instance.
            // Any exception from that is caught and reported here.
            admobInterstitial.loadAd(builder.build());
        } catch (Exception e) { ErrorReporter.report(e); }
        try {
            // Skipped when the interstitial zone id resource is empty, which leaves any earlier
            // AdColony ad in place.
            if (!"".equals(context.getString(AppResources.StringRes.adcolony_ad_interstitial_id))) {
                AdColony.requestInterstitial(context.getString(AppResources.StringRes.adcolony_ad_interstitial_id), new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial ad) {
                        adColonyInterstitial = ad;
                        if (loadCallback != null) {
                            loadCallback.onLoaded();
                        }
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone adColonyZone) {
                        super.onRequestNotFilled(adColonyZone);
                        // Clearing the field keeps showInterstitial from showing a stale AdColony
                        // ad. The callback still fires, marking the request as finished.
                        adColonyInterstitial = null;
                        if (loadCallback != null) {
                            loadCallback.onLoaded();
                        }
                    }
                });
            }
        } catch (Exception e) { ErrorReporter.report(e); }
        try {
            AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    appLovinAd = ad;
                }

                @Override
                public void failedToReceiveAd(int errorCode) {

                }
            });
        } catch (Exception e) { ErrorReporter.report(e); }
        try {
            if (!"".equals(context.getString(AppResources.StringRes.ogury_api_key))) {
                // Created only when the Ogury key resource is non-empty; each load builds a new
                // instance.
                presageInterstitial = new PresageInterstitial(context);
                presageInterstitial.setInterstitialCallback(new PresageInterstitialCallback() {
                    @Override
                    public void onAdAvailable() {
                        Log.i("Ogury", "on ad available");
                    }

                    @Override
                    public void onAdNotAvailable() {
                        Log.i("Ogury", "on ad not available");
                        // The error callbacks null the shared field, so showInterstitial skips
                        // Presage until the next load.
                        presageInterstitial = null;
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.i("Ogury", "on ad loaded");
                    }

                    @Override
                    public void onAdNotLoaded() {
                        Log.i("Ogury", "on ad not loaded");
                        presageInterstitial = null;
                    }

                    @Override
                    public void onAdDisplayed() {
                        Log.i("Ogury", "on ad displayed");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ogury", "on ad closed");
                    }

                    @Override
                    public void onAdError(int code) {
                        Log.i("Ogury", "on ad error " + code);
                        presageInterstitial = null;
                    }
                });
                presageInterstitial.load();
            }
        } catch (Exception e) { ErrorReporter.report(e); }
    }

    public static void noOp() {

    }
}
