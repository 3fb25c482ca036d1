package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's StartAppAd: there is no splash ad here to disable.
 */
public final class StartAppAd {

	public static void disableSplash() {
	}
}
