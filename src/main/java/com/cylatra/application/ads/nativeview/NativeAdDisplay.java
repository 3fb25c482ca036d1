/*
 * Fills one native ad slot in an activity by trying ad sources in a chain of handlers, each a
 * NativeAdHandler subclass for one ad network or for bundled cross-promotion. A caller starts the
 * first handler with load, and that handler requests its ad. Where a handler binds a loaded ad
 * itself, it reveals the ad_unit_main container and its own child views and calls markDisplayed,
 * which fires the subclass's impression event once. A failed request, an empty ad unit string or
 * an exception while starting makes loadFallback pass the same activity and callback to the next
 * handler. Each handler keeps loading and displayed flags that stay set until reset is called, so
 * a handler must be reset before it can serve another load.
 */
package com.cylatra.application.ads.nativeview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.nativead.NativeAd;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.cylatra.application.AppSettings;
import com.cylatra.application.AppUtils;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.ReviewPrompt;
import com.cylatra.drawing.AppResources;
import com.cylatra.tools.analytics.AnalyticsEvents;
import com.cylatra.tools.remote.PromoApp;
import com.cylatra.util.RandomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static nested handler types, so handlers are built directly without an instance of
 * this class.
 */
public class NativeAdDisplay {

    /**
     * Loads into an AdMob AdView that already sits in the layout rather than creating one;
     * adUnitResId is not read in this method, only by the emptiness check in load.
     */
    static final class AdMobBannerHandler extends NativeAdHandler {
        AdMobBannerHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        @SuppressLint("MissingPermission")
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display admob banner");
            final RelativeLayout layout = activity.findViewById(AppResources.IdRes.ad_unit_main);
            final AdView adView = activity.findViewById(AppResources.IdRes.native_banner_layout_admob);
            // The listener is attached before the request is started at the end of this method.
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("TAG", "native ad admob banner on ad loaded");
                    // Any exception while revealing the banner or reporting success hands the slot
                    // to the fallback, even if the callback or markDisplayed already ran before
                    // the step that failed.
                    try {
                        layout.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                        if (callback != null) {
                            callback.onFinished();
                        }
                        AdMobBannerHandler.this.markDisplayed();
                        // Read-then-set counter of successful AdMob banner loads kept in
                        // AppSettings, so a stored 3 becomes 4.
                        AppSettings.admobBannerLoadCount.set(AppSettings.admobBannerLoadCount.get() + 1);
                    } catch (Exception exception) {
                        ErrorReporter.report(exception);
                        ThrowableExtension.printStackTrace(exception);
                        AdMobBannerHandler.this.loadFallback(activity, callback);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // The error code is only logged; every failure goes straight to the next
                    // handler.
                    Log.d("TAG", "ad failed to load with " + errorCode);
                    AdMobBannerHandler.this.loadFallback(activity, callback);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Opening the ad is what gets logged as the AdMob banner click.
                    AnalyticsEvents.adOpenClkAmBan();
                }
            });
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // Each entry of the admob_test_devices array is registered as a test device; an empty
            // array adds none.
            String[] testDevices = activity.getResources().getStringArray(AppResources.ArrayRes.admob_test_devices);
            for (String str : testDevices) {
                adRequestBuilder.addTestDevice(str);
            }
            Bundle extras = new Bundle();
            // npa is the AdMob extra for non-personalized ads: with consent it is sent as "0",
            // otherwise as "1", so only non-personalized ads are requested.
            extras.putString("npa", AppSettings.consentSetting.get() ? "0" : "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adView.loadAd(adRequestBuilder.build());
        }

        @Override
        protected void onDisplayed() {
            AnalyticsEvents.adOpenImpAmBan();
        }
    }

    /**
     * Builds a Facebook rectangle banner in code for each load and places it into
     * banner_facebook_container.
     */
    static final class FacebookBannerHandler extends NativeAdHandler {
        /**
         * Banner from the latest load, kept so the next load and onDestroy can destroy it.
         */
        com.facebook.ads.AdView bannerAd;

        FacebookBannerHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display facebook banner");
            // A banner from an earlier load is released before it is replaced.
            onDestroy();
            // The ad unit id comes from adUnitResId and the banner uses the 250-dp-high rectangle
            // size.
            this.bannerAd = new com.facebook.ads.AdView(activity, activity.getString(this.adUnitResId), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
            final LinearLayout adContainer = activity.findViewById(AppResources.IdRes.banner_facebook_container);
            // Clearing the container first leaves the new banner as its only child.
            adContainer.removeAllViews();
            adContainer.addView(this.bannerAd);
            this.bannerAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError error) {
                    // The error is not inspected; any error moves the slot to the fallback.
                    FacebookBannerHandler.this.loadFallback(activity, callback);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // View changes are posted to the UI thread so they run there whichever thread
                    // delivers the load result.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.findViewById(AppResources.IdRes.ad_unit_main).setVisibility(View.VISIBLE);
                            adContainer.setVisibility(View.VISIBLE);
                            if (callback != null) {
                                callback.onFinished();
                            }
                            FacebookBannerHandler.this.markDisplayed();
                        }
                    });
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    AnalyticsEvents.adOpenClkFbBan();
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            this.bannerAd.loadAd();
        }

        @Override
        public void onDestroy() {
            // Null before the first load, so calling this earlier does nothing.
            if (this.bannerAd != null) {
                this.bannerAd.destroy();
            }
        }

        @Override
        protected void onDisplayed() {
            AnalyticsEvents.adOpenImpFbBan();
        }
    }

    /**
     * Loads a Facebook native ad and binds its advertiser name, body, call to action, sponsored
     * label, media, icon and AdChoices into the prebuilt native_facebook_ad views.
     */
    static final class FacebookNativeHandler extends NativeAdHandler {
        FacebookNativeHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display facebook native");
            // A new native ad object is made for each load, and the listener checks results
            // against this exact instance.
            final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(activity, activity.getString(this.adUnitResId));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError error) {
                    FacebookNativeHandler.this.loadFallback(activity, callback);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    Log.d("TAG", "Native ad display facebook native onadloaded");
                    try {
                        // A result for any ad object other than the one requested here counts as a
                        // failure; the return also skips the callback and markDisplayed below.
                        if (ad != nativeAd) {
                            FacebookNativeHandler.this.loadFallback(activity, callback);
                            return;
                        } else {
                            Log.d("TAG", "Native ad display facebook native onadloaded starting to display");
                            // Unregistering first drops any earlier view binding before the
                            // container is registered again further down.
                            nativeAd.unregisterView();
                            RelativeLayout adUnitContainer = activity.findViewById(AppResources.IdRes.ad_unit_main);
                            adUnitContainer.setVisibility(View.VISIBLE);
                            adUnitContainer.findViewById(AppResources.IdRes.native_facebook_ad).setVisibility(View.VISIBLE);
                            AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
                            LinearLayout adChoicesContainer = adUnitContainer.findViewById(AppResources.IdRes.facebook_ad_adchoices);
                            adChoicesContainer.addView(adChoicesView, 0);
                            AdIconView nativeAdIcon = adUnitContainer.findViewById(AppResources.IdRes.facebook_ad_icon);
                            TextView nativeAdTitle = adUnitContainer.findViewById(AppResources.IdRes.facebook_ad_title);
                            TextView nativeAdBody = adUnitContainer.findViewById(AppResources.IdRes.facebook_textbody);
                            MediaView nativeAdMedia = adUnitContainer.findViewById(AppResources.IdRes.facebook_ad_media);
                            TextView nativeAdSponsoredLabel = adUnitContainer.findViewById(AppResources.IdRes.facebook_ad_sponsored);
                            Button nativeAdCallToAction = adUnitContainer.findViewById(AppResources.IdRes.facebook_ad_cta);
                            nativeAdTitle.setText(nativeAd.getAdvertiserName());
                            nativeAdBody.setText(nativeAd.getAdBodyText());
                            // With no call to action the button becomes INVISIBLE, not GONE, so it
                            // keeps its space in the layout.
                            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                            nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                            // Only title, body and button go in the clickable list; media and icon
                            // are passed to registerViewForInteraction as separate arguments.
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(nativeAdTitle);
                            clickableViews.add(nativeAdBody);
                            clickableViews.add(nativeAdCallToAction);
                            nativeAd.registerViewForInteraction(adUnitContainer, nativeAdMedia, nativeAdIcon, clickableViews);
                            Log.d("TAG", "Native ad display facebook native onadloaded finished loading");
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        Log.d("TAG", "Native ad display facebook native onadloaded look for exception!!!");
                        ThrowableExtension.printStackTrace(e);
                    }
                    if (callback != null) {
                        callback.onFinished();
                    }
                    FacebookNativeHandler.this.markDisplayed();
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    AnalyticsEvents.adOpenClkFbNat();
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            nativeAd.loadAd();
        }

        @Override
        protected void onDisplayed() {
            AnalyticsEvents.adOpenImpFbNat();
        }
    }

    /**
     * Loads the next ad into the AppLovin MREC view banner_mrec_applovin already in the layout; as
     * with the AdMob banner, adUnitResId is not read here.
     */
    static final class AppLovinBannerHandler extends NativeAdHandler {
        AppLovinBannerHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display applovin banner");
            final AppLovinAdView adView = activity.findViewById(AppResources.IdRes.banner_mrec_applovin);
            adView.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    Log.d("TAG", "native ad applovin banner on ad received");
                    activity.findViewById(AppResources.IdRes.ad_unit_main).setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.onFinished();
                    }
                    AppLovinBannerHandler.this.markDisplayed();
                }

                @Override
                public void failedToReceiveAd(int code) {
                    // The failure code is ignored; the chain simply moves on.
                    AppLovinBannerHandler.this.loadFallback(activity, callback);
                }
            });
            adView.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    AnalyticsEvents.adOpenClkAlMrec();
                }
            });
            adView.loadNextAd();
        }

        @Override
        protected void onDisplayed() {
            AnalyticsEvents.adOpenImpAlMrec();
        }
    }

    /**
     * Requests one AppLovin native ad through the SDK's native ad service and binds it by hand
     * into the shared native_layout_custom views, which the StartApp native and cross-promo
     * handlers also fill.
     */
    static final class AppLovinNativeHandler extends NativeAdHandler {
        AppLovinNativeHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display applovin");
            final AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
            // The count 1 asks for a single ad, and only the first list entry is used.
            sdk.getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
                @Override
                public void onNativeAdsLoaded(List list) {
                    try {
                        // If the list is null, empty or its first item is not an AppLovinNativeAd,
                        // the method ends without showing an ad, running the callback or starting
                        // the fallback.
                        if (list != null) {
                            if (list.size() >= 1) {
                                Object ad = list.get(0);
                                if (ad instanceof AppLovinNativeAd) {
                                    final AppLovinNativeAd lovinAd = (AppLovinNativeAd) ad;
                                    // The impression is reported by sending the ad's tracking URL
                                    // as a postback before the views are filled; the postback
                                    // result is ignored either way.
                                    final String impTrackingUrl = lovinAd.getImpressionTrackingUrl();
                                    sdk.getPostbackService().dispatchPostbackAsync(impTrackingUrl, new AppLovinPostbackListener() {
                                        @Override
                                        public void onPostbackSuccess(String url) {
                                        }

                                        @Override
                                        public void onPostbackFailure(String url, int reason) {
                                        }
                                    });
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                RelativeLayout layoutContainer = activity.findViewById(AppResources.IdRes.ad_unit_main);
                                                layoutContainer.setVisibility(View.VISIBLE);
                                                activity.findViewById(AppResources.IdRes.native_layout_custom).setVisibility(View.VISIBLE);
                                                ImageView appIcon = layoutContainer.findViewById(AppResources.IdRes.native_ad_icon);
                                                TextView headline = layoutContainer.findViewById(AppResources.IdRes.native_ad_title);
                                                TextView textbody = layoutContainer.findViewById(AppResources.IdRes.native_ad_textbody);
                                                Button appInstall = layoutContainer.findViewById(AppResources.IdRes.native_ad_call_to_action);
                                                ImageView image = layoutContainer.findViewById(AppResources.IdRes.native_ad_image);
                                                RatingBar rating = layoutContainer.findViewById(AppResources.IdRes.native_ad_rating);
                                                rating.setVisibility(View.VISIBLE);
                                                appInstall.setText(lovinAd.getCtaText());
                                                headline.setText(lovinAd.getTitle());
                                                textbody.setText(lovinAd.getDescriptionText());
                                                rating.setRating(lovinAd.getStarRating());
                                                // Image and icon are loaded from the ad's URLs
                                                // through AppLovinSdkUtils, with 800 and 100 passed
                                                // as the size arguments.
                                                AppLovinSdkUtils.safePopulateImageView(image, Uri.parse(lovinAd.getImageUrl()), 800);
                                                AppLovinSdkUtils.safePopulateImageView(appIcon, Uri.parse(lovinAd.getIconUrl()), 100);
                                                // One listener serves the container, icon, title,
                                                // button and main image; each click opens the ad's
                                                // click target and logs the AppLovin native click.
                                                View.OnClickListener clickListener = new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        lovinAd.launchClickTarget(activity);
                                                        AnalyticsEvents.adOpenClkAlNat();
                                                    }
                                                };
                                                layoutContainer.setOnClickListener(clickListener);
                                                appIcon.setOnClickListener(clickListener);
                                                headline.setOnClickListener(clickListener);
                                                appInstall.setOnClickListener(clickListener);
                                                image.setOnClickListener(clickListener);
                                                if (callback != null) {
                                                    callback.onFinished();
                                                }
                                                AppLovinNativeHandler.this.markDisplayed();
                                            } catch (Exception e) {
                                                ErrorReporter.report(e);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }

                @Override
                public void onNativeAdsFailedToLoad(int code) {
                    AppLovinNativeHandler.this.loadFallback(activity, callback);
                }
            });
        }

        @Override
        protected void onDisplayed() {
            AnalyticsEvents.adOpenImpAlNat();
        }
    }

    /**
     * Loads an AdMob native advanced ad through an AdLoader made by NativeAdBinder, using the
     * fixed admob_ad_native_advanced_main_bigbutton string as the ad unit, not adUnitResId.
     */
    static final class AdMobNativeAdvancedHandler extends NativeAdHandler {
        /**
         * None of these view fields or mNativeAd is assigned in this class; the handler itself is
         * passed to NativeAdBinder.buildAdLoader.
         */
        protected View adView;
        protected TextView titleView;
        protected TextView bodyView;
        protected ImageView iconView;
        protected RatingBar ratingView;
        protected TextView callToActionView;
        protected ImageView imageView;
        protected com.google.android.gms.ads.formats.MediaView mediaView;
        AdLoader adLoader;
        /**
         * Read by onDestroy, which destroys it according to its native ad format.
         */
        com.google.android.gms.ads.formats.NativeAd mNativeAd;
        RelativeLayout adContainer;

        AdMobNativeAdvancedHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        @SuppressLint("MissingPermission")
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display admob native advanced");
            this.adContainer = activity.findViewById(AppResources.IdRes.ad_unit_main);
            // buildAdLoader receives this handler, the ad unit string, the activity and the
            // callback; this method then adds the listener and options. The options ask for one
            // landscape image that the SDK downloads itself instead of returning URLs, AdChoices
            // at the top right, and video that starts muted.
            this.adLoader = NativeAdBinder.buildAdLoader(this, activity.getString(AppResources.StringRes.admob_ad_native_advanced_main_bigbutton), activity, callback).withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    AdMobNativeAdvancedHandler.this.loadFallback(activity, callback);
                }

                @Override
                public void onAdLoaded() {
                    // Only calls super; success handling is not added in this listener.
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Opening the ad is logged as the AdMob native advanced click.
                    AnalyticsEvents.adOpenClkAmNatAv();
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(false)
                    .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE).setRequestMultipleImages(false)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build()).build();
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            Bundle extras = new Bundle();
            // Same npa consent extra as the AdMob banner; unlike the banner, no test devices are
            // registered here.
            extras.putString("npa", AppSettings.consentSetting.get() ? "0" : "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            this.adLoader.loadAd(adRequestBuilder.build());
        }

        @Override
        public void onDestroy() {
            // The stored ad is destroyed through whichever of the two formats it is; when it is
            // null neither instanceof matches and nothing happens.
            if (mNativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) mNativeAd).destroy();
            } else if (mNativeAd instanceof NativeContentAd) {
                ((NativeContentAd) mNativeAd).destroy();
            }
        }

        @Override
        protected void onDisplayed() {
            AnalyticsEvents.adOpenImpAmNatAv();
        }
    }

    /**
     * Loads a Smaato native ad into the native_main_smaato views, which are registered with the
     * Smaato ad object before the asynchronous load starts.
     */
    static final class SmaatoNativeHandler extends NativeAdHandler {
        NativeAd smaatoAd;
        RelativeLayout smaatoLayout;
        ImageView smaatoIcon;
        ImageView smaatoImage;
        TextView smaatoBody;
        Button smaatoCta;
        TextView smaatoHeadline;
        RatingBar smaatoRating;

        SmaatoNativeHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        @SuppressLint("MissingPermission")
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display smaato native");
            // Views are looked up again on each load and kept in fields so the listener can reveal
            // them.
            this.smaatoLayout = activity.findViewById(AppResources.IdRes.native_main_smaato);
            this.smaatoIcon = this.smaatoLayout.findViewById(AppResources.IdRes.smaato_app_icon);
            this.smaatoImage = this.smaatoLayout.findViewById(AppResources.IdRes.smaato_image);
            this.smaatoBody = this.smaatoLayout.findViewById(AppResources.IdRes.smaato_body);
            this.smaatoHeadline = this.smaatoLayout.findViewById(AppResources.IdRes.smaato_headline);
            this.smaatoRating = this.smaatoLayout.findViewById(AppResources.IdRes.smaato_stars);
            this.smaatoCta = this.smaatoLayout.findViewById(AppResources.IdRes.smaato_call_to_action);
            this.smaatoAd = new NativeAd(activity);
            // Every load result arrives here; only ErrorCode.NO_ERROR counts as success, and any
            // other code moves the slot to the fallback.
            this.smaatoAd.setAdListener((AdDownloaderInterface downloader, ReceivedBannerInterface banner) -> {
                if (banner.getErrorCode() == ErrorCode.NO_ERROR) {
                    Log.d("TAG", "Native ad display smaato native successfully " + banner.getErrorMessage());
                    activity.findViewById(AppResources.IdRes.ad_unit_main).setVisibility(View.VISIBLE);
                    SmaatoNativeHandler.this.smaatoLayout.setVisibility(View.VISIBLE);
                    SmaatoNativeHandler.this.smaatoIcon.setVisibility(View.VISIBLE);
                    SmaatoNativeHandler.this.smaatoImage.setVisibility(View.VISIBLE);
                    SmaatoNativeHandler.this.smaatoBody.setVisibility(View.VISIBLE);
                    SmaatoNativeHandler.this.smaatoCta.setVisibility(View.VISIBLE);
                    SmaatoNativeHandler.this.smaatoHeadline.setVisibility(View.VISIBLE);
                    SmaatoNativeHandler.this.smaatoRating.setVisibility(View.VISIBLE);
                    // The impression is registered once all bound views are visible.
                    SmaatoNativeHandler.this.smaatoAd.registerImpression();
                    SmaatoNativeHandler.this.markDisplayed();
                    return;
                }
                Log.d("TAG", "Native ad display smaato native with error " + banner.getErrorMessage());
                SmaatoNativeHandler.this.loadFallback(activity, callback);
            });
            // Publisher and adspace ids are parsed as integers; a non-numeric string throws
            // NumberFormatException, which load catches, reports and turns into the fallback.
            this.smaatoAd.getAdSettings().setPublisherId(Integer.parseInt(activity.getString(AppResources.StringRes.smaato_ad_publisher)));
            this.smaatoAd.getAdSettings().setAdspaceId(Integer.parseInt(activity.getString(this.adUnitResId)));
            // Each view is handed to the ad object through its chained setters before
            // asyncLoadNewBanner is called.
            this.smaatoAd.setIconImageView(this.smaatoIcon).setClickToActionButton(this.smaatoCta).setMainImageView(this.smaatoImage).setTextView(this.smaatoBody).setTitleView(this.smaatoHeadline).setMainLayout(this.smaatoLayout).setRatingBar(this.smaatoRating);
            this.smaatoAd.asyncLoadNewBanner();
        }

        @Override
        public void onDestroy() {
            // Null until the first load, so calling this earlier does nothing.
            if (this.smaatoAd != null) {
                this.smaatoAd.destroy();
            }
        }

        @Override
        protected void onDisplayed() {
        }
    }

    /**
     * Loads one StartApp native ad, binds its bitmaps, title, description and rating into the
     * shared native_layout_custom views, and sends clicks to the advertised app's Play Store page.
     */
    static final class StartAppNativeHandler extends NativeAdHandler {
        /**
         * Ad object created on each load; the listener reads its returned ads from here.
         */
        private StartAppNativeAd startAppAd;
        /**
         * The ad being shown; the click listener reads it each time a click happens.
         */
        private NativeAdDetails adDetails;

        StartAppNativeHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        @SuppressLint("MissingPermission")
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display startapp native");
            this.startAppAd = new StartAppNativeAd(activity);
            AdEventListener adListener = new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    Log.d("TAG", "StartApp native received new ad native");
                    // Only the first returned ad is stored; the null check below sends the slot to
                    // the fallback when no ad has been stored.
                    ArrayList<NativeAdDetails> nativeAds = StartAppNativeHandler.this.startAppAd.getNativeAds();
                    if (nativeAds.size() > 0) {
                        StartAppNativeHandler.this.adDetails = nativeAds.get(0);
                    }
                    if (StartAppNativeHandler.this.adDetails != null) {
                        // The impression is reported to StartApp before the views are filled.
                        StartAppNativeHandler.this.adDetails.sendImpression(activity);
                        RelativeLayout layoutContainer = activity.findViewById(AppResources.IdRes.ad_unit_main);
                        layoutContainer.setVisibility(View.VISIBLE);
                        layoutContainer.findViewById(AppResources.IdRes.native_layout_custom).setVisibility(View.VISIBLE);
                        layoutContainer.findViewById(AppResources.IdRes.native_ad_image).setVisibility(View.VISIBLE);
                        ImageView appIcon = layoutContainer.findViewById(AppResources.IdRes.native_ad_icon);
                        TextView headline = layoutContainer.findViewById(AppResources.IdRes.native_ad_title);
                        TextView textbody = layoutContainer.findViewById(AppResources.IdRes.native_ad_textbody);
                        Button appInstall = layoutContainer.findViewById(AppResources.IdRes.native_ad_call_to_action);
                        ImageView image = layoutContainer.findViewById(AppResources.IdRes.native_ad_image);
                        RatingBar rating = layoutContainer.findViewById(AppResources.IdRes.native_ad_rating);
                        // Bitmaps can be read directly because the request turns on automatic
                        // bitmap download.
                        image.setImageBitmap(StartAppNativeHandler.this.adDetails.getImageBitmap());
                        appIcon.setImageBitmap(StartAppNativeHandler.this.adDetails.getSecondaryImageBitmap());
                        headline.setText(StartAppNativeHandler.this.adDetails.getTitle());
                        textbody.setText(StartAppNativeHandler.this.adDetails.getDescription());
                        rating.setRating(StartAppNativeHandler.this.adDetails.getRating());
                        // isApp returns a Boolean, so it is null-checked before unboxing; null or
                        // false gives the VIEW PAGE label.
                        if (StartAppNativeHandler.this.adDetails.isApp() != null && StartAppNativeHandler.this.adDetails.isApp()) {
                            appInstall.setText("DOWNLOAD NOW");
                        } else {
                            appInstall.setText("VIEW PAGE");
                        }
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.d("TAG", "startapp open link " + StartAppNativeHandler.this.adDetails.getPackacgeName());
                                // The click builds a view intent for the Play Store details page
                                // of the ad's package and starts it in a new task.
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                        + StartAppNativeHandler.this.adDetails.getPackacgeName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    ErrorReporter.report(e);
                                    ReviewPrompt.showStoreMissing(activity);
                                }
                                StartAppNativeHandler.this.adDetails.sendClick(activity);
                            }
                        };
                        layoutContainer.setOnClickListener(clickListener);
                        appInstall.setOnClickListener(clickListener);
                        StartAppNativeHandler.this.markDisplayed();
                    } else {
                        StartAppNativeHandler.this.loadFallback(activity, callback);
                    }
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    Log.d("TAG", "StartApp native error receiving new add native");
                    StartAppNativeHandler.this.loadFallback(activity, callback);
                }
            };
            // Asks for exactly one ad and for its bitmaps to be downloaded automatically.
            this.startAppAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(4)
                    .setSecondaryImageSize(2), adListener);
        }

        @Override
        protected void onDisplayed() {
        }

        @Override
        public void onDestroy() {
        }
    }

    /**
     * Shows the StartApp Mrec banner placed in the layout as banner_mrec_startapp; adUnitResId is
     * not read in this method.
     */
    static final class StartAppBannerHandler extends NativeAdHandler {
        Mrec bannerView;

        StartAppBannerHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        @SuppressLint("MissingPermission")
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            Log.d("TAG", "Native ad display startapp banner");
            this.bannerView = activity.findViewById(AppResources.IdRes.banner_mrec_startapp);
            // The banner is made visible and shown before its listener is attached.
            this.bannerView.setVisibility(View.VISIBLE);
            this.bannerView.showBanner();
            this.bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    StartAppBannerHandler.this.bannerView.setVisibility(View.VISIBLE);
                    StartAppBannerHandler.this.markDisplayed();
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    // The fallback is started first, and only then is this banner hidden and
                    // stopped.
                    StartAppBannerHandler.this.loadFallback(activity, callback);
                    StartAppBannerHandler.this.bannerView.setVisibility(View.GONE);
                    StartAppBannerHandler.this.bannerView.hideBanner();
                }

                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        protected void onDisplayed() {
        }

        @Override
        public void onDestroy() {
        }
    }

    /**
     * Fills the slot with no network request, from a randomly chosen entry of the bundled
     * featured-app resources, and counts it as displayed at once.
     */
    static final class CrossPromoHandler extends NativeAdHandler {
        CrossPromoHandler(int adUnitResId) {
            super(adUnitResId);
        }

        @Override
        protected void onDisplayed() {
            AnalyticsEvents.adOpenImpCp();
        }

        // Shows a randomly picked app from the bundled featured-app arrays.
        @Override
        protected void loadNativeAd(final Activity activity, final NativeAdRefresher.Callback callback) {
            try {
                Log.d("TAG", "Native ad display Cross");
                // The index is drawn from the length of featured_packages and then reused for
                // featured_names, featured_icons and featured_images, so all four arrays must
                // match in length and order; with 4 packages, each of the other arrays needs at
                // least 4 entries.
                final int index = RandomUtils.randomIndex(activity.getResources()
                        .getStringArray(AppResources.ArrayRes.featured_packages).length);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // markDisplayed runs before any binding, so the impression is logged even
                        // if a later lookup or binding step fails.
                        markDisplayed();
                        RelativeLayout layoutContainer = activity.findViewById(AppResources.IdRes.ad_unit_main);
                        layoutContainer.setVisibility(View.VISIBLE);
                        layoutContainer.findViewById(AppResources.IdRes.native_layout_custom).setVisibility(View.VISIBLE);
                        layoutContainer.findViewById(AppResources.IdRes.native_ad_image).setVisibility(View.VISIBLE);
                        ImageView appIcon = layoutContainer.findViewById(AppResources.IdRes.native_ad_icon);
                        TextView headline = layoutContainer.findViewById(AppResources.IdRes.native_ad_title);
                        Button appInstall = layoutContainer.findViewById(AppResources.IdRes.native_ad_call_to_action);
                        ImageView image = layoutContainer.findViewById(AppResources.IdRes.native_ad_image);
                        ((TextView) layoutContainer.findViewById(AppResources.IdRes.text_sponsored)).setText("AD");
                        // Name, package, icon and image are read at the same index, so one
                        // position across the four arrays describes one app.
                        String name = activity.getResources().getStringArray(AppResources.ArrayRes.featured_names)[index];
                        String packageName = activity.getResources().getStringArray(AppResources.ArrayRes.featured_packages)[index];
                        String icon = activity.getResources().getStringArray(AppResources.ArrayRes.featured_icons)[index];
                        String imageName = activity.getResources().getStringArray(AppResources.ArrayRes.featured_images)[index];
                        // The second argument is the package name with a referrer suffix, so
                        // com.example.app becomes
                        // com.example.app&referrer=utm_source%3Dnative_app_local.
                        PromoApp promoApp = new PromoApp(name,
                                packageName + "&referrer=utm_source%3Dnative_app_local", icon, imageName);
                        // The preview and icon values are looked up as drawable names in this
                        // app's own package; getIdentifier returns 0 when no drawable has that
                        // name.
                        image.setImageResource(activity.getResources()
                                .getIdentifier(promoApp.previewUrl, "drawable", activity.getPackageName()));
                        appIcon.setImageResource(activity.getResources()
                                .getIdentifier(promoApp.iconUrl, "drawable", activity.getPackageName()));
                        headline.setText(promoApp.appName);
                        // Only the main image and the install button open the link; the icon and
                        // headline get no listener.
                        FeaturedAppClickListener clickListener = new FeaturedAppClickListener(activity, promoApp.link);
                        image.setOnClickListener(clickListener);
                        appInstall.setOnClickListener(clickListener);
                        appInstall.setText("Install");
                    }
                });
            } catch (Exception e) {
            }
        }

        /**
         * Holds the context and link given at construction; each click logs the cross-promo click
         * and opens the link tagged with the NATIVE analytics location.
         */
        class FeaturedAppClickListener implements View.OnClickListener {
            private Context context;
            private String url;

            public FeaturedAppClickListener(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View v) {
                AnalyticsEvents.adOpenClkCp();
                AppUtils.openLink(this.context, this.url, AnalyticsEvents.AnalyticsLocation.NATIVE);
            }
        }
    }

    // One ad source in a chain: when its ad unit is empty or loading fails, the fallback handler runs.
    static class NativeAdHandler {
        /**
         * String resource id read by load; most network subclasses also pass its value to their
         * SDK as the ad unit or adspace id.
         */
        protected int adUnitResId;
        /**
         * Set by markDisplayed so onDisplayed fires only once until reset.
         */
        protected boolean displayed;
        /**
         * Next handler in the chain; null ends the chain.
         */
        protected NativeAdHandler fallback;
        /**
         * Set when load starts and cleared only by reset; while set, further load calls on this
         * handler only log. This also stops a chain that leads back to a handler: in A to B to A,
         * the second A.load returns at once.
         */
        protected boolean loading;
        /**
         * Label used only in debug log lines.
         */
        protected String tag;

        /**
         * Private, yet the subclasses above can call it because they are nested in the same
         * top-level class.
         */
        private NativeAdHandler(int adUnitResId) {
            this.adUnitResId = adUnitResId;
        }

        /**
         * Returns this so chains can be built inline: first.setFallback(second.setFallback(third))
         * tries first, then second, then third.
         */
        public NativeAdHandler setFallback(NativeAdHandler fallback) {
            this.fallback = fallback;
            return this;
        }

        public NativeAdHandler setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Clears both flags, so the next load runs again and the next success logs a new
         * impression.
         */
        public void reset() {
            this.loading = false;
            this.displayed = false;
        }

        /**
         * Runs the request at most once per reset. An exception while reading the resource or
         * starting the network request is reported and treated as a failure; errors raised later
         * inside SDK listeners are not caught here.
         */
        public void load(Activity activity, NativeAdRefresher.Callback callback) {
            Log.d("TAG", "native ad debugging " + this.tag + "  --  run");
            if (!this.loading) {
                Log.d("TAG", "native ad debugging " + this.tag + "  --  run false");
                this.loading = true;
                try {
                    if ("".equals(activity.getResources().getString(this.adUnitResId))) {
                        loadFallback(activity, callback);
                    } else {
                        loadNativeAd(activity, callback);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    loadFallback(activity, callback);
                }
            } else {
                Log.d("TAG", "native ad debugging " + this.tag + "  --  run true");
            }
        }

        /**
         * With no fallback the chain stops here: nothing else is tried and this method does not
         * run the callback. Only ArrayIndexOutOfBoundsException is caught, since the next
         * handler's load already catches exceptions from starting its own request.
         */
        protected void loadFallback(Activity activity, NativeAdRefresher.Callback callback) {
            if (this.fallback != null) {
                try {
                    this.fallback.load(activity, callback);
                } catch (ArrayIndexOutOfBoundsException e) {
                    ThrowableExtension.printStackTrace(e);
                    ErrorReporter.report(e);
                }
            }
        }

        /**
         * Two successes without a reset in between log one impression; after reset the next
         * success logs again.
         */
        protected void markDisplayed() {
            if (!this.displayed) {
                this.displayed = true;
                onDisplayed();
            }
        }

        /**
         * Hook for the subclass's impression analytics, called only from markDisplayed; empty by
         * default.
         */
        protected void onDisplayed() {
        }

        /**
         * Subclasses start their network request here; the default does nothing, so a plain
         * NativeAdHandler neither shows an ad nor falls back.
         */
        protected void loadNativeAd(Activity activity, NativeAdRefresher.Callback callback) {
        }

        /**
         * Subclasses release the ad objects they hold here; the default holds none.
         */
        public void onDestroy() {
        }
    }
}
