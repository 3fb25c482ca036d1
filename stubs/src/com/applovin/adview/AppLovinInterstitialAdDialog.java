package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

/**
 * Stand-in for AppLovin's AppLovinInterstitialAdDialog. No interstitial ever loads here, so there
 * is nothing to show.
 */
public final class AppLovinInterstitialAdDialog {

	AppLovinInterstitialAdDialog() {
	}

	/**
	 * Shows nothing, whereas AppLovin displays the given ad.
	 */
	public void showAndRender(AppLovinAd ad) {
	}
}
