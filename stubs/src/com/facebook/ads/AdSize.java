package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize: only the 250 dp high rectangle.
 */
public final class AdSize {
	public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

	private AdSize() {
	}
}
