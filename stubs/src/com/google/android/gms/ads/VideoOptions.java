package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions.
 */
public final class VideoOptions {

	private VideoOptions() {
	}

	/**
	 * a(boolean) is setStartMuted and a() build.
	 */
	public static final class Builder {

		public Builder a(boolean startMuted) {
			return this;
		}

		public VideoOptions a() {
			return new VideoOptions();
		}
	}
}
