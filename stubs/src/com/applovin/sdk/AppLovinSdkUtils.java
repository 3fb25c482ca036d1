package com.applovin.sdk;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for AppLovin's AppLovinSdkUtils. safePopulateImageView fetches the image at the uri
 * into the view; with no network here the view keeps what it shows.
 */
public final class AppLovinSdkUtils {

	public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSizeDp) {
	}
}
