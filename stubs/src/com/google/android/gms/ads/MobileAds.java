package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google Mobile Ads' MobileAds: initialize does nothing here; hands out the rewarded
 * video ad object.
 */
public final class MobileAds {

	public static void initialize(Context context, String applicationCode) {
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		// Each call makes a new object here, while the SDK hands out one shared instance.
		return new RewardedVideoAd();
	}
}
