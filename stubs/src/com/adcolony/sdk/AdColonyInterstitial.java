package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdColony's AdColonyInterstitial, here a rewarded video: show plays it to the end
 * and reports a successful reward to AdColony's reward listener, posted to the main looper. An ad
 * shows once.
 */
public final class AdColonyInterstitial {
	private boolean shown;

	AdColonyInterstitial() {
	}

	/**
	 * Nothing is displayed: the reward is posted at once, whereas AdColony plays the video first.
	 */
	public boolean show() {
		if (shown) return false;
		shown = true;
		final AdColonyRewardListener listener = AdColony.getRewardListener();
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onReward(new AdColonyReward()));
		}
		return true;
	}
}
