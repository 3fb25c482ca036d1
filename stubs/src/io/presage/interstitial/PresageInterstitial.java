package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Ogury's PresageInterstitial: load answers "not available", posted to the main
 * looper, so the ad is never loaded.
 */
public final class PresageInterstitial {
	private PresageInterstitialCallback callback;

	public PresageInterstitial(Context context) {
	}

	public void setInterstitialCallback(PresageInterstitialCallback callback) {
		this.callback = callback;
	}

	public void load() {
		final PresageInterstitialCallback listener = callback;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(listener::onAdNotAvailable);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
