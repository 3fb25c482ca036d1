package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' RewardedVideoAd. The app sets no listener on it and never shows
 * it, so a load has no one to answer.
 */
public final class RewardedVideoAd {

	public void loadAd(String adUnitId, AdRequest adRequest) {
	}
}
