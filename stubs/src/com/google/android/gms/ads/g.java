package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd under its obfuscated name (g): a(String) is
 * setAdUnitId, a(AdListener) setAdListener, a(AdRequest) loadAd, a() isLoaded and b() show. A load answers "no
 * fill", posted to the main looper, so the ad is never loaded.
 */
public final class g {
	private AdListener adListener;

	public g(Context context) {
	}

	public void a(String adUnitId) {
	}

	public void a(AdListener adListener) {
		this.adListener = adListener;
	}

	public void a(AdRequest adRequest) {
		final AdListener listener = adListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
		}
	}

	public boolean a() {
		return false;
	}

	public void b() {
	}
}
