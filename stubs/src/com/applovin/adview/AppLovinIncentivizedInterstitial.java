package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin's rewarded video. preload loads a video; show plays it to the end: it
 * reports display, playback of 100 %, the verified reward and the hide, each posted to the main
 * looper. A shown video is used up until the next preload.
 */
public final class AppLovinIncentivizedInterstitial {
	private AppLovinAd ad;

	private AppLovinIncentivizedInterstitial() {
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	/**
	 * Loads at once with no network and always succeeds, whereas AppLovin may report a failure to
	 * the listener.
	 */
	public void preload(AppLovinAdLoadListener listener) {
		final AppLovinAd loaded = new AppLovinAd() {
		};
		ad = loaded;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(loaded));
		}
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener videoPlaybackListener,
			AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
		final AppLovinAd shown = ad;
		if (shown == null) return;
		ad = null;
		// This reward response is fixed here, whereas AppLovin's comes from its server.
		Map<String, String> response = new HashMap<>();
		response.put("currency", "coins");
		response.put("amount", "10");
		// All callbacks run in one posted task with nothing on screen.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (displayListener != null) displayListener.adDisplayed(shown);
			if (videoPlaybackListener != null) videoPlaybackListener.videoPlaybackBegan(shown);
			if (videoPlaybackListener != null) videoPlaybackListener.videoPlaybackEnded(shown, 100d, true);
			if (rewardListener != null) rewardListener.userRewardVerified(shown, response);
			if (displayListener != null) displayListener.adHidden(shown);
		});
	}
}
