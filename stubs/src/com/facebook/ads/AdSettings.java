package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSettings: addTestDevice does nothing here.
 */
public final class AdSettings {

	/**
	 * Facebook's records the hash so this device gets test ads.
	 */
	public static void addTestDevice(String deviceIdHash) {
	}
}
