package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdColony. configure does nothing. A plain interstitial request is answered "not
 * filled"; a request made with ad options (the reward flow's) is filled with a rewarded video,
 * whose show reports the reward to the listener set here. Answers are posted to the main looper.
 */
public final class AdColony {
	private static AdColonyRewardListener rewardListener;

	public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
		return true;
	}

	/**
	 * Unlike AdColony, which asks its servers for an ad, this stub never requests one: it only
	 * posts "not filled" and ignores the zone id.
	 */
	public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone()));
		return true;
	}

	/**
	 * The options are ignored; only this overload's presence decides that the request is filled.
	 */
	public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(new AdColonyInterstitial()));
		return true;
	}

	public static boolean setRewardListener(AdColonyRewardListener listener) {
		rewardListener = listener;
		return true;
	}

	static AdColonyRewardListener getRewardListener() {
		return rewardListener;
	}
}
