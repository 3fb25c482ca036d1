package com.applovin.sdk;

import java.util.Map;

/**
 * Stand-in for AppLovin's AppLovinAdRewardListener.
 */
public interface AppLovinAdRewardListener {

	void userRewardVerified(AppLovinAd ad, Map response);

	void userOverQuota(AppLovinAd ad, Map response);

	void userRewardRejected(AppLovinAd ad, Map response);

	void validationRequestFailed(AppLovinAd ad, int responseCode);

	void userDeclinedToViewAd(AppLovinAd ad);
}
