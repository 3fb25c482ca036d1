package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for Google Mobile Ads' NativeAdOptions.
 */
public final class NativeAdOptions {
	public static final int ORIENTATION_LANDSCAPE = 2;
	public static final int ADCHOICES_TOP_RIGHT = 1;

	private NativeAdOptions() {
	}

	public static final class Builder {

		public Builder setReturnUrlsForImageAssets(boolean returnUrlsForImageAssets) {
			return this;
		}

		public Builder setImageOrientation(int imageOrientation) {
			return this;
		}

		public Builder setRequestMultipleImages(boolean requestMultipleImages) {
			return this;
		}

		public Builder setAdChoicesPlacement(int adChoicesPlacement) {
			return this;
		}

		public Builder setVideoOptions(VideoOptions videoOptions) {
			return this;
		}

		/**
		 * Every setter above drops its argument, so these options carry none of them, unlike the
		 * SDK's.
		 */
		public NativeAdOptions build() {
			return new NativeAdOptions();
		}
	}
}
