package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' AdMobAdapter: only its class names the extras bundle of a
 * request.
 */
public final class AdMobAdapter {

	private AdMobAdapter() {
	}
}
