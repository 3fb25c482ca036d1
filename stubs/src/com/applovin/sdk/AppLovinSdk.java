package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

/**
 * Stand-in for AppLovin's AppLovinSdk: initialisation does nothing; the services it hands out
 * answer every request with "no fill".
 */
public final class AppLovinSdk {
	private static final AppLovinSdk instance = new AppLovinSdk();

	private final AppLovinAdService adService = new AppLovinAdService();
	private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();
	private final AppLovinPostbackService postbackService = new AppLovinPostbackService();

	private AppLovinSdk() {
	}

	public static void initializeSdk(Context context) {
	}

	/**
	 * The context is ignored; one shared instance is returned.
	 */
	public static AppLovinSdk getInstance(Context context) {
		return instance;
	}

	public AppLovinAdService getAdService() {
		return adService;
	}

	public AppLovinNativeAdService getNativeAdService() {
		return nativeAdService;
	}

	public AppLovinPostbackService getPostbackService() {
		return postbackService;
	}
}
