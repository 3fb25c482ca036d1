package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the banner and native-ad listener. Every method does
 * nothing until overridden.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}
}
