package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds under its obfuscated name (h): a is initialize, and
 * does nothing here.
 */
public final class h {

	public static void a(Context context, String applicationCode) {
	}
}
