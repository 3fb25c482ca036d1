package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's NativeAd. A load answers NO_FILL, posted to the main
 * looper, so the ad never holds any text.
 */
public class NativeAd implements Ad {
	private NativeAdListener adListener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(NativeAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		final NativeAdListener listener = adListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
		}
	}

	public void unregisterView() {
	}

	/**
	 * These getters give null or false because no ad ever loads; Facebook's give the loaded ad's
	 * text.
	 */
	public String getAdvertiserName() {
		return null;
	}

	public String getAdBodyText() {
		return null;
	}

	public boolean hasCallToAction() {
		return false;
	}

	public String getAdCallToAction() {
		return null;
	}

	public String getSponsoredTranslation() {
		return null;
	}

	/**
	 * Does nothing, whereas Facebook makes the views clickable for the ad.
	 */
	public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
	}
}
