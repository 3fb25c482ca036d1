/*
 * Shows a rewarded video and reports the result through RewardAdCallback. It tries a preloaded
 * AppLovin ad first and otherwise requests an AdColony ad on demand behind a progress spinner.
 * preloadAll fills the static AppLovin, AdMob and AdColony slots ahead of time and is called again
 * after an AppLovin reward and after each AdColony request. start clears the per-request flags
 * before showReward, and dialogShown keeps the AdColony fallback to at most once per start,
 * whichever path triggers it. All state is static, so overlapping requests share the same flags
 * and a second start resets them.
 */
package com.cylatra.application.ads.reward;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.cylatra.application.AppSettings;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.R;
import com.cylatra.tools.analytics.AnalyticsEvents;

import java.util.Map;

public class RewardAdManager {

    // Reward ad instances
    private static AppLovinIncentivizedInterstitial appLovinAd;
    /**
     * Set or cleared by the result of preloadAdColony's request.
     */
    private static AdColonyInterstitial adColonyAd;
    /**
     * Fetched from MobileAds and loaded in preloadAdMob.
     */
    private static RewardedVideoAd adMobAd;
    /**
     * Holds the ad returned by the on-demand request in showAdColonyReward.
     */
    private static AdColonyInterstitial adColonyRewardAd;

    private static boolean rewardPending;
    private static boolean appLovinPending;
    /**
     * True once the AdColony fallback has started in the current start call; every fallback path
     * checks and sets it first.
     */
    private static boolean dialogShown;
    private static boolean rewardGranted;

    /**
     * onFailed may come before onRewarded: an AppLovin rejection reports failure and then starts
     * the AdColony fallback, which can still reward.
     */
    public interface RewardAdCallback {
        void onRewarded();
        void onFailed();
    }

    /**
     * The reset matters: without it, a dialogShown left over from an earlier request would block
     * the fallback.
     */
    public static void start(Context context, RewardAdCallback callback) {
        AnalyticsEvents.adRewardRequest();
        rewardPending = false;
        appLovinPending = false;
        dialogShown = false;
        rewardGranted = false;
        showReward(context, callback);
    }

    /**
     * Each preload catches and reports its own exceptions, so one failing network does not stop
     * the others.
     */
    public static void preloadAll(Context context) {
        preloadAdColony(context);
        preloadAdMob(context);
        preloadAppLovin(context);
    }

    private static void preloadAdColony(final Context context) {
        try {
            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    adColonyAd = ad;
                }
                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                    adColonyAd = null;
                }
                @Override
                public void onClicked(AdColonyInterstitial ad) {
                    super.onClicked(ad);
                    AnalyticsEvents.adRewardClkAc();
                }
            };
            AdColonyAdOptions options = new AdColonyAdOptions()
                    .enableConfirmationDialog(false)
                    .enableResultsDialog(false);
            AdColony.requestInterstitial(context.getString(R.string.adcolony_ad_reward_id), listener, options);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private static void preloadAdMob(final Context context) {
        try {
            adMobAd = MobileAds.getRewardedVideoAdInstance(context);
            AdRequest.Builder builder = new AdRequest.Builder();
            String[] deviceList = context.getResources().getStringArray(R.array.admob_test_devices);
            for (String device : deviceList) {
                builder.addTestDevice(device);
            }
            // "npa" = "1" asks AdMob for non-personalized ads
            Bundle extras = new Bundle();
            // With consent on, the value is "0"; otherwise it is "1".
            extras.putString("npa", AppSettings.consentSetting.getValue() ? "0" : "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adMobAd.loadAd(context.getString(R.string.admob_ad_reward), builder.build());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private static void preloadAppLovin(final Context context) {
        try {
            // Each preload replaces the previous instance in the static slot.
            appLovinAd = AppLovinIncentivizedInterstitial.create(context);
            appLovinAd.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                }
                @Override
                public void failedToReceiveAd(int errorCode) {
                    // Clearing the slot sends the next showReward straight to the AdColony
                    // fallback.
                    appLovinAd = null;
                    switch (errorCode) {
                        default:
                            return;
                    }
                }
            });
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    // Tries AppLovin first and falls back to AdColony once
    private static void showReward(final Context context, final RewardAdCallback callback) {
        try {
            // A null or not-yet-ready AppLovin ad goes to the fallback in the else branch.
            if (appLovinAd != null && appLovinAd.isAdReadyToDisplay()) {
                appLovinAd.show(context, new AppLovinAdRewardListener() {
                    @Override
                    public void userRewardVerified(AppLovinAd ad, Map map) {
                        // On a verified reward, the callback runs, the impression is logged, and
                        // all networks are preloaded for the next request.
                        if (callback != null)
                            callback.onRewarded();
                        AnalyticsEvents.adRewardImpAl();
                        preloadAll(context);
                    }
                    @Override
                    public void userOverQuota(AppLovinAd ad, Map map) {
                        // Each failure outcome reports onFailed and then tries AdColony once, so
                        // the caller can receive onFailed followed by onRewarded.
                        if (callback != null)
                            callback.onFailed();
                        if (!dialogShown) {
                            dialogShown = true;
                            showAdColonyReward(context, callback);
                        }
                    }
                    @Override
                    public void userRewardRejected(AppLovinAd ad, Map map) {
                        if (callback != null)
                            callback.onFailed();
                        if (!dialogShown) {
                            dialogShown = true;
                            showAdColonyReward(context, callback);
                        }
                    }
                    @Override
                    public void validationRequestFailed(AppLovinAd ad, int errorCode) {
                        if (callback != null)
                            callback.onFailed();
                        if (!dialogShown) {
                            dialogShown = true;
                            showAdColonyReward(context, callback);
                        }
                    }
                    @Override
                    public void userDeclinedToViewAd(AppLovinAd ad) {
                        if (callback != null)
                            callback.onFailed();
                        if (!dialogShown) {
                            dialogShown = true;
                            showAdColonyReward(context, callback);
                        }
                    }
                }, new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd ad) {
                    }
                    @Override
                    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                    }
                }, new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd ad) {
                    }
                    @Override
                    public void adHidden(AppLovinAd ad) {
                    }
                }, ad -> AnalyticsEvents.adRewardClkAl());
            } else {
                if (!dialogShown) {
                    dialogShown = true;
                    showAdColonyReward(context, callback);
                }
            }
        } catch (Exception e) {
            // An exception from the AppLovin show also falls back, guarded by the same flag.
            ErrorReporter.report(e);
            if (!dialogShown) {
                dialogShown = true;
                showAdColonyReward(context, callback);
            }
        }
    }

    private static void showAdColonyReward(final Context context, final RewardAdCallback callback) {
        // The spinner covers the wait for the on-demand AdColony request; it is shown before the
        // request and dismissed by either result.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading Your Reward. Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            // If the window token is bad, the error is reported and the request still goes ahead
            // without a spinner.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }
        try {
            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    // Each dismiss is in its own try, so failing to close the spinner cannot stop
                    // the ad from showing.
                    adColonyRewardAd = ad;
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                    try {
                        if (adColonyRewardAd != null) {
                            // Set just before show so the reward event reaches this request's
                            // callback.
                            AdColony.setRewardListener(rewardEvent -> {
                                if (callback != null)
                                    callback.onRewarded();
                                AnalyticsEvents.adRewardImpAc2();
                            });
                            adColonyRewardAd.show();
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                    // No fill ends the request: the caller gets onFailed and the no-reward event
                    // is logged.
                    if (callback != null)
                        callback.onFailed();
                    AnalyticsEvents.adRewardNone();
                }
                @Override
                public void onClicked(AdColonyInterstitial ad) {
                    super.onClicked(ad);
                    AnalyticsEvents.adRewardClkAc2();
                }
            };
            AdColonyAdOptions options = new AdColonyAdOptions()
                    .enableConfirmationDialog(false)
                    .enableResultsDialog(false);
            AdColony.requestInterstitial(context.getString(R.string.adcolony_ad_reward_id), listener, options);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Runs right after the request is issued, without waiting for its result, to refill the
        // slots for the next request.
        preloadAll(context);
    }
}
