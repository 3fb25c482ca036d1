package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' native AdLoader, built by b.a. loadAd answers "no fill" through
 * the builder's listener, posted to the main looper; a() (isLoading) is false.
 */
public final class AdLoader {
	private final AdListener adListener;

	AdLoader(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (adListener != null) {
			new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
		}
	}

	public boolean a() {
		return false;
	}
}
