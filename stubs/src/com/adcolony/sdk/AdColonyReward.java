package com.adcolony.sdk;

/**
 * Stand-in for AdColony's AdColonyReward: the reward of a video watched to the end.
 */
public final class AdColonyReward {

	AdColonyReward() {
	}
}
