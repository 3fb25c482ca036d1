package com.adcolony.sdk;

/**
 * Stand-in for AdColony's AdColonyRewardListener.
 */
public interface AdColonyRewardListener {

	void onReward(AdColonyReward reward);
}
