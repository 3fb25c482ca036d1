package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AppLovin's AppLovinPostbackService: with no network here, a postback fails,
 * reported on the main looper.
 */
public final class AppLovinPostbackService {

	AppLovinPostbackService() {
	}

	/**
	 * Nothing is sent, whereas AppLovin dispatches the request to the url.
	 */
	public void dispatchPostbackAsync(String url, AppLovinPostbackListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onPostbackFailure(url, AppLovinErrorCodes.NO_NETWORK));
	}
}
