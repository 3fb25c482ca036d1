package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for StartApp's StartAppSDK: initialisation and consent do nothing here.
 */
public final class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAdsEnabled) {
	}

	public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
	}
}
