package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's NativeAd under the obfuscated member names the app
 * calls: i() loadAd, v() unregisterView, n() title, o() body, l() hasCallToAction, p() call to
 * action, q() sponsored label. A load answers NO_FILL, posted to the main looper, so the ad never
 * holds any text.
 */
public class NativeAd implements Ad {
	private NativeAdListener adListener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(NativeAdListener adListener) {
		this.adListener = adListener;
	}

	public void i() {
		final NativeAdListener listener = adListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
		}
	}

	public void v() {
	}

	public String n() {
		return null;
	}

	public String o() {
		return null;
	}

	public boolean l() {
		return false;
	}

	public String p() {
		return null;
	}

	public String q() {
		return null;
	}

	public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
	}
}
