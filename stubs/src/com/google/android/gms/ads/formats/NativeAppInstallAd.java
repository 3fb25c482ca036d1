package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' NativeAppInstallAd. No ad is ever loaded here.
 */
public abstract class NativeAppInstallAd extends NativeAd {

	public abstract CharSequence getHeadline();

	public abstract List<NativeAd.Image> getImages();

	public abstract CharSequence getBody();

	public abstract NativeAd.Image getIcon();

	public abstract CharSequence getCallToAction();

	public abstract Double getStarRating();

	public abstract VideoController getVideoController();

	public abstract void destroy();

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
