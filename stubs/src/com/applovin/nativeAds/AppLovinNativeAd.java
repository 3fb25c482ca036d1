package com.applovin.nativeAds;

import android.content.Context;

/**
 * Stand-in for AppLovin's AppLovinNativeAd: the type of a loaded native ad (none loads here).
 */
public interface AppLovinNativeAd {

	String getImpressionTrackingUrl();

	String getCtaText();

	String getTitle();

	String getDescriptionText();

	float getStarRating();

	String getImageUrl();

	String getIconUrl();

	void launchClickTarget(Context context);
}
