package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize: e is the obfuscated name of the 250 dp high
 * rectangle (RECTANGLE_HEIGHT_250).
 */
public final class AdSize {
	public static final AdSize e = new AdSize();

	private AdSize() {
	}
}
