package com.adcolony.sdk;

/**
 * Stand-in for AdColony's AdColonyInterstitialListener.
 */
public abstract class AdColonyInterstitialListener {

	public abstract void onRequestFilled(AdColonyInterstitial ad);

	public void onRequestNotFilled(AdColonyZone zone) {
	}

	public void onClicked(AdColonyInterstitial ad) {
	}
}
