package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AppLovin's AppLovinAdService: loadNextAd answers "no fill", posted to the main
 * looper.
 */
public final class AppLovinAdService {

	AppLovinAdService() {
	}

	/**
	 * The size is ignored and no ad is requested.
	 */
	public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL));
	}
}
