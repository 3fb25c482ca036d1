package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' NativeContentAdView, a view from the layouts: it keeps the asset
 * views and the ad bound to it.
 */
public class NativeContentAdView extends FrameLayout {
	private View headlineView;
	private View bodyView;
	private View callToActionView;
	private View imageView;
	private View logoView;
	private MediaView mediaView;
	private NativeAd nativeAd;

	public NativeContentAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public View getHeadlineView() {
		return headlineView;
	}

	public void setBodyView(View view) {
		bodyView = view;
	}

	public View getBodyView() {
		return bodyView;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public View getCallToActionView() {
		return callToActionView;
	}

	public void setImageView(View view) {
		imageView = view;
	}

	public View getImageView() {
		return imageView;
	}

	public void setLogoView(View view) {
		logoView = view;
	}

	public View getLogoView() {
		return logoView;
	}

	public void setMediaView(MediaView view) {
		mediaView = view;
	}

	/**
	 * Only stores the ad, while the SDK's view also registers it for impression and click
	 * tracking.
	 */
	public void setNativeAd(NativeAd ad) {
		nativeAd = ad;
	}
}
