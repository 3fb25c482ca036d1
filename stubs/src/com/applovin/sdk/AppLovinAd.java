package com.applovin.sdk;

/**
 * Stand-in for AppLovin's AppLovinAd: the type of a loaded ad.
 */
public interface AppLovinAd {
}
