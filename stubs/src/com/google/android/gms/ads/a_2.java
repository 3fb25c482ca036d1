package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener under its obfuscated name (a), as the interstitial
 * code uses it. Every method does nothing until overridden.
 */
public abstract class a_2 {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
