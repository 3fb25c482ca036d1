/*
 * Chooses which ad handlers run, and in what order, from string resources. Each network and format
 * has one shared static handler, and getAdByConfig maps a configured value to one of them.
 * buildChain runs once during class initialization. It links every handler to its configured
 * fallback and records the walk from the first-open handler in a list. destroyAll and resetAll
 * iterate that list, and showFirstOpen loads only the first-open handler.
 */
package com.cylatra.application.ads.nativeview;

import android.app.Activity;
import android.util.Log;

import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;

import java.util.LinkedList;
import java.util.List;

public class NativeAdManager {
    /**
     * Each handler is a single static instance, so the fallback links, the chain and getAdByConfig
     * all hand out these same objects.
     */
    public static final NativeAdDisplay.NativeAdHandler
            facebookNative = (new NativeAdDisplay.FacebookNativeHandler(AppResources.StringRes.facebook_ad_native)).setTag("FACEBOOK_NATIVE"),
            facebookBanner = (new NativeAdDisplay.FacebookBannerHandler(AppResources.StringRes.facebook_ad_banner)).setTag("FACEBOOK_BANNER"),
            admobNativeAdvanced = (new NativeAdDisplay.AdMobNativeAdvancedHandler(AppResources.StringRes.admob_ad_native_advanced_main)).setTag("ADMOB_NATIVE_ADVANCED"),
            admobBanner = (new NativeAdDisplay.AdMobBannerHandler(AppResources.StringRes.admob_ad_banner_mrec)).setTag("ADMOB_BANNER"),
            applovinNative = (new NativeAdDisplay.AppLovinNativeHandler(AppResources.StringRes.applovin_native)).setTag("APPLOVIN_NATIVE"),
            applovinBanner = (new NativeAdDisplay.AppLovinBannerHandler(AppResources.StringRes.applovin_banner)).setTag("APPLOVIN_BANNER"),
            startappNative = (new NativeAdDisplay.StartAppNativeHandler(AppResources.StringRes.no_id)).setTag("STARTAPP_NATIVE"),
            startappBanner = (new NativeAdDisplay.StartAppBannerHandler(AppResources.StringRes.no_id)).setTag("STARTAPP_BANNER"),
            smaatoNative   = (new NativeAdDisplay.SmaatoNativeHandler(AppResources.StringRes.smaato_ad_native)).setTag("SMAATO_NATIVE"),
            crossPromo     = (new NativeAdDisplay.CrossPromoHandler(AppResources.StringRes.no_id)).setTag("CROSS_PROMO");

    /**
     * Declared before the static block. Java runs static initializers in textual order, so the
     * handler fields and this list already exist when buildChain runs; placed after the block,
     * they would still be null.
     */
    private static List<NativeAdDisplay.NativeAdHandler> chain = new LinkedList<>();

    static {
        //Mediation PS: order of this statement is important:
        buildChain();
    }

    /**
     * Each onDestroy is guarded on its own, so a failing handler is reported and the remaining
     * handlers are still destroyed.
     */
    public static void destroyAll(){
        for (NativeAdDisplay.NativeAdHandler handler : getChain()) {
            try {
                handler.onDestroy();
            } catch (Exception ex) {
                ErrorReporter.report(ex);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the same instance.
     */
    public static List<NativeAdDisplay.NativeAdHandler> getChain() {
        return chain;
    }

    /**
     * Unlike destroyAll, an exception from reset here ends the loop and reaches the caller.
     */
    public static void resetAll(){
        for (NativeAdDisplay.NativeAdHandler handler : getChain()) {
            handler.reset();
        }
    }

    /**
     * Loads only the head of the configured order. When first_open_native matches no handler,
     * nothing is loaded and the callback is never invoked.
     */
    public static void showFirstOpen(Activity activity, NativeAdRefresher.Callback callback){
        NativeAdDisplay.NativeAdHandler handler = getAdByConfig(AppResources.StringRes.first_open_native);
        if (handler != null)
            handler.load(activity,callback);
    }

    /**
     * Compares the configured string with each option string in turn, and the first match wins. A
     * null value, or one matching none, yields null. For example, a value equal to the
     * open_native_smaato_native string returns smaatoNative.
     */
    public static NativeAdDisplay.NativeAdHandler getAdByConfig(int idRes){
        NativeAdDisplay.NativeAdHandler handler = null;
        String value = App.getInstance().getString(idRes);

        if (value!= null){
            if(value.equals(App.getInstance().getString(AppResources.StringRes.open_native_admob_banner))){
                handler = admobBanner;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_admob_native_advanced))){
                handler = admobNativeAdvanced;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_facebook_native))){
                handler = facebookNative;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_facebook_banner))){
                handler = facebookBanner;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_applovin_native))){
                handler = applovinNative;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_applovin_banner))){
                handler = applovinBanner;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_startapp_native))){
                handler = startappNative;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_startapp_banner))){
                handler = startappBanner;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_smaato_native))){
                handler = smaatoNative;
            } else if (value.equals(App.getInstance().getString(AppResources.StringRes.open_native_cross_promo))){
                handler = crossPromo;
            }
        }

        return handler;
    }

    /**
     * Works in two passes. First, every handler gets the fallback named by its own
     * next_open_native resource, where null ends the chain. Then the list is filled by walking
     * those links from the first-open handler.
     */
    public static void buildChain(){
        facebookNative.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_facebook_native));
        facebookBanner.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_facebook_banner));
        admobNativeAdvanced.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_admob_native_advanced));
        admobBanner.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_admob_banner));
        applovinNative.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_applovin_native));
        applovinBanner.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_applovin_banner));
        startappNative.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_startapp_native));
        startappBanner.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_startapp_banner));
        smaatoNative.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_smaato_native));
        crossPromo.setFallback(getAdByConfig(AppResources.StringRes.next_open_native_cross_promo));

        // The walk needs first_open_native to resolve to a handler, because current is
        // dereferenced in the loop test.
        NativeAdDisplay.NativeAdHandler current = getAdByConfig(AppResources.StringRes.first_open_native);
        chain.add(current);
        while (current.fallback != null){
            //safety check to avoid circular dependency
            if (!chain.contains(current.fallback)){
                chain.add(current.fallback);
                current = current.fallback;
                continue;
            }
            throw new RuntimeException("Circular dependency in native open mediation");
        }
        // Logs the final order once it is built.
        Log.d("TAG", "native ad display all " + chain.toString());
    }
}
