package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Stand-in for Facebook Audience Network's banner AdView: loadAd answers NO_FILL through the
 * listener, posted to the main looper.
 */
public class AdView extends RelativeLayout implements Ad {
	private AdListener adListener;

	/**
	 * The placement id and size are ignored, so no banner is ever requested.
	 */
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		final AdListener listener = adListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
		}
	}

	public void destroy() {
		adListener = null;
	}
}
