package io.presage.interstitial;

/**
 * Stand-in for Ogury's PresageInterstitialCallback.
 */
public interface PresageInterstitialCallback {

	void onAdAvailable();

	void onAdNotAvailable();

	void onAdLoaded();

	void onAdNotLoaded();

	void onAdDisplayed();

	void onAdClosed();

	void onAdError(int code);
}
