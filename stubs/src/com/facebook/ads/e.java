package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSettings under its obfuscated name (e): a is
 * addTestDevice, and does nothing here.
 */
public final class e {

	public static void a(String deviceIdHash) {
	}
}
