package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' NativeContentAd. No ad is ever loaded here.
 */
public abstract class NativeContentAd extends NativeAd {

	public abstract CharSequence getHeadline();

	public abstract List<NativeAd.Image> getImages();

	public abstract CharSequence getBody();

	public abstract NativeAd.Image getLogo();

	public abstract CharSequence getCallToAction();

	public abstract VideoController getVideoController();

	public abstract void destroy();

	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}
}
