package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinErrorCodes;

/**
 * Stand-in for AppLovin's AppLovinNativeAdService: loadNativeAds answers "no fill", posted to the
 * main looper.
 */
public final class AppLovinNativeAdService {

	/**
	 * The count is ignored and nothing is fetched, whereas AppLovin requests native ads.
	 */
	public void loadNativeAds(int numberOfAdsToLoad, AppLovinNativeAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdsFailedToLoad(AppLovinErrorCodes.NO_FILL));
	}
}
