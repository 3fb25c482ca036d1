package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for Google Mobile Ads' NativeAdOptions.
 */
public final class NativeAdOptions {

	private NativeAdOptions() {
	}

	/**
	 * The obfuscated setters (image and AdChoices options) are kept as written; a() is build.
	 */
	public static final class Builder {

		public Builder a(boolean value) {
			return this;
		}

		public Builder a(int value) {
			return this;
		}

		public Builder b(boolean value) {
			return this;
		}

		public Builder b(int value) {
			return this;
		}

		public Builder setVideoOptions(VideoOptions videoOptions) {
			return this;
		}

		public NativeAdOptions a() {
			return new NativeAdOptions();
		}
	}
}
