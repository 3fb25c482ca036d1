package com.applovin.sdk;

/**
 * Stand-in for AppLovin's AppLovinErrorCodes: the codes the stand-ins answer with.
 */
public final class AppLovinErrorCodes {
	public static final int NO_FILL = 204;
	public static final int NO_NETWORK = -103;

	private AppLovinErrorCodes() {
	}
}
