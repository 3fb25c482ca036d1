package com.adcolony.sdk;

/**
 * Stand-in for AdColony's AdColonyAppOptions: the consent settings passed to configure.
 */
public final class AdColonyAppOptions {

	/**
	 * Ignored here, whereas AdColony keeps the consent string for its requests.
	 */
	public AdColonyAppOptions setGDPRConsentString(String consentString) {
		return this;
	}

	public AdColonyAppOptions setGDPRRequired(boolean required) {
		return this;
	}
}
