package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for StartApp's Mrec banner, a view from the layouts. showBanner asks for an ad; the
 * answer, "no ad", goes to the banner listener, posted to the main looper, whether the listener
 * is set before or after showBanner.
 */
public class Mrec extends FrameLayout {
	private BannerListener bannerListener;
	private boolean requested;

	public Mrec(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showBanner() {
		requested = true;
		answer();
	}

	public void hideBanner() {
		requested = false;
	}

	public void setBannerListener(BannerListener bannerListener) {
		this.bannerListener = bannerListener;
		answer();
	}

	private void answer() {
		final BannerListener listener = bannerListener;
		if (requested && listener != null) {
			requested = false;
			new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
		}
	}
}
