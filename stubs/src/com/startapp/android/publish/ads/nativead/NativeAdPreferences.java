package com.startapp.android.publish.ads.nativead;

/**
 * Stand-in for StartApp's NativeAdPreferences: what a native request asks for.
 */
public final class NativeAdPreferences {

	public NativeAdPreferences setAdsNumber(int adsNumber) {
		// Every setter drops its value here.
		return this;
	}

	public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
		return this;
	}

	public NativeAdPreferences setPrimaryImageSize(int size) {
		return this;
	}

	public NativeAdPreferences setSecondaryImageSize(int size) {
		return this;
	}
}
