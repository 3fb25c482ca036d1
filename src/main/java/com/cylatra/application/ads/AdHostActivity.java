/*
 * Starts the app's ad networks and keeps their consent flags in step with the consent setting.
 * onCreate registers test devices and shows a loader dialog. It then initializes each SDK in its
 * own try block, so one failure does not stop the rest, and starts reward and interstitial
 * preloading. A preference listener calls applyConsent when the consent key changes, and onDestroy
 * releases native ads and removes that listener. requestShow schedules the loader to be dismissed
 * one second later.
 */
package com.cylatra.application.ads;

import aa.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.cylatra.application.AppSettings;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.PreferenceStore;
import com.cylatra.application.ads.interstitial.InterstitialAds;
import com.cylatra.application.ads.nativeview.NativeAdRefresher;
import com.cylatra.application.ads.nativeview.NativeAdManager;
import com.cylatra.application.ads.reward.RewardAdManager;
import com.cylatra.application.open.LoaderDialog;
import com.cylatra.drawing.AppResources;
import com.cylatra.tools.analytics.AnalyticsEvents;

import io.presage.Presage;

public class AdHostActivity extends AppCompatActivity {

    private boolean showPending = false;
    private LoaderDialog loaderDialog;
    private SharedPreferences.OnSharedPreferenceChangeListener consentListener = (sharedPreferences, key) -> {
        if (key != null && AppSettings.consentSetting.key.equals(key)) {
            applyConsent();
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registers the devices in the resource array, plus one fixed id, with Facebook's
        // AdSettings before any ad is requested below.
        String[] testDevices = getResources().getStringArray(AppResources.ArrayRes.facebook_test_devices);
        for (String testDevice : testDevices) {
            AdSettings.addTestDevice(testDevice);
        }
        AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");

        super.onCreate(savedInstanceState);

        // SharedPreferences holds listeners weakly, so the listener is kept in a field to stay
        // registered for the activity's lifetime; onDestroy unregisters it.
        PreferenceStore.getPreferences().registerOnSharedPreferenceChangeListener(consentListener);

        loaderDialog = createLoaderDialog(this);
        // When the dialog reports back, trackLoaderTime sends how long it was open to analytics.
        loaderDialog.setListener(() -> trackLoaderTime());
        try {
            // Showing a dialog on a finishing activity is skipped. Any other failure is reported
            // rather than crashing start-up.
            if (!isFinishing()) {
                loaderDialog.show();
            }
        } catch (Exception e) { ErrorReporter.report(e);
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        try {
            AppLovinSdk.initializeSdk(this);
            AppLovinPrivacySettings.setHasUserConsent(AppSettings.consentSetting.getValue(), this);
        } catch (Exception e) { ErrorReporter.report(e); }
        try {
            MobileAds.initialize(this, getString(AppResources.StringRes.admob_ad_app_id));
        } catch (Exception e) { ErrorReporter.report(e); }
        try {
            // AdColony takes consent as "1" or "0"; applyConsent repeats this mapping, so both
            // must change together.
            String consentString = AppSettings.consentSetting.getValue() ? "1" : "0";
            AdColonyAppOptions options = new AdColonyAppOptions().setGDPRConsentString(consentString).setGDPRRequired(true);
            // When the interstitial zone id resource is empty, only the app and reward zones are
            // configured; otherwise the interstitial zone is added.
            if (getString(AppResources.StringRes.adcolony_ad_interstitial_id).equals("")) {
                AdColony.configure(this, options, getString(AppResources.StringRes.adcolony_ad_app_id), getString(AppResources.StringRes.adcolony_ad_reward_id));
            } else {
                AdColony.configure(this, options, getString(AppResources.StringRes.adcolony_ad_app_id), getString(AppResources.StringRes.adcolony_ad_reward_id), getString(AppResources.StringRes.adcolony_ad_interstitial_id));
            }
        } catch (Exception e) { ErrorReporter.report(e); }
        Log.d("TAG", "adxtest init stuff");
        // Posted 100 ms later on this thread's looper, so reward preloading starts after onCreate
        // returns. It uses the application context, not the activity.
        new Handler().postDelayed(() -> RewardAdManager.preloadAll(getApplicationContext()), 100);
        // With a null callback nobody is told when an interstitial arrives; the ads are only
        // cached for a later showInterstitial.
        InterstitialAds.loadInterstitials(this, null);
        ad.a(this, "APP_ID_PLACEHOLDER");
        String oguryKey = getString(AppResources.StringRes.ogury_api_key);
        // Ogury and StartApp start only when their key resources are non-empty, so a blank key
        // leaves that network off.
        if (!"".equals(oguryKey)) {
            Presage.getInstance().start(oguryKey, this);
        }
        String startAppKey = getString(AppResources.StringRes.appstart_app_key);
        if (!"".equals(startAppKey)) {
            StartAppSDK.init(this, startAppKey, false);
            StartAppAd.disableSplash();
            StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), AppSettings.consentSetting.getValue());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases native ads and cancels their scheduled reload before the activity goes away.
        NativeAdManager.destroyAll();
        NativeAdRefresher.cancelReload();
        PreferenceStore.getPreferences().unregisterOnSharedPreferenceChangeListener(consentListener);
        InterstitialAds.noOp();
        super.onDestroy();
    }


    /**
     * Public, so a subclass can supply its own loader dialog. onCreate calls it once and keeps the
     * result in loaderDialog.
     */
    public LoaderDialog createLoaderDialog(Context context) {
        return new LoaderDialog(context);
    }

    /**
     * Reapplies the current consent to AppLovin, AdColony (by configuring it again) and StartApp.
     * AdMob is not updated here; InterstitialAds reads consent into each AdMob request. Errors
     * here are only printed, not sent to ErrorReporter.
     */
    private void applyConsent() {
        try {
            AppLovinPrivacySettings.setHasUserConsent(AppSettings.consentSetting.getValue(), this);
            String consentString = AppSettings.consentSetting.getValue() ? "1" : "0";
            AdColonyAppOptions options = new AdColonyAppOptions().setGDPRConsentString(consentString).setGDPRRequired(true);
            if (getString(AppResources.StringRes.adcolony_ad_interstitial_id).equals("")) {
                AdColony.configure(this, options, getString(AppResources.StringRes.adcolony_ad_app_id), getString(AppResources.StringRes.adcolony_ad_reward_id));
            } else {
                AdColony.configure(this, options, getString(AppResources.StringRes.adcolony_ad_app_id), getString(AppResources.StringRes.adcolony_ad_reward_id), getString(AppResources.StringRes.adcolony_ad_interstitial_id));
            }
            StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), AppSettings.consentSetting.getValue());
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Called from the loader dialog's listener. It reads the dialog's elapsed time, so
     * loaderDialog must already be set.
     */
    public void trackLoaderTime() {

        try {
            AnalyticsEvents.unusedRate(loaderDialog.getElapsedTime());
        } catch (Exception e) { ErrorReporter.report(e);
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * showPending is never cleared, so each call schedules another dismissal. That dismissal runs
     * one second later and only if the loader is still showing.
     */
    public void requestShow() {
        showPending = true;
        showWhenReady();
    }

    private void showWhenReady() {
        if (showPending) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                try {
                    // After the delay the dialog may already be gone, hence the null and isShowing
                    // checks and the catch.
                    if (loaderDialog != null && loaderDialog.isShowing()) {
                        loaderDialog.dismissDelayed();
                    }
                } catch (Exception e) { ErrorReporter.report(e); }
            }, 1000);
        }
    }
}
