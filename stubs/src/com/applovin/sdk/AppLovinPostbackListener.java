package com.applovin.sdk;

/**
 * Stand-in for AppLovin's AppLovinPostbackListener.
 */
public interface AppLovinPostbackListener {

	void onPostbackSuccess(String url);

	void onPostbackFailure(String url, int errorCode);
}
