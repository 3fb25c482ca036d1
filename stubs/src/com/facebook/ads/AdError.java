package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError. Here every request gets NO_FILL.
 */
public final class AdError {
	public static final AdError NO_FILL = new AdError();

	private AdError() {
	}
}
