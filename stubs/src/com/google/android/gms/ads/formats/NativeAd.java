package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' NativeAd: the common type of the app-install and content ads.
 */
public abstract class NativeAd {

	/**
	 * An image asset of an ad.
	 */
	public abstract static class Image {

		public abstract Drawable getDrawable();
	}
}
