package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for AppLovin's AppLovinPrivacySettings: consent is accepted and needs nothing here.
 */
public final class AppLovinPrivacySettings {

	/**
	 * Ignored here, whereas AppLovin stores the consent flag.
	 */
	public static void setHasUserConsent(boolean hasUserConsent, Context context) {
	}
}
