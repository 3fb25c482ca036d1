package com.adcolony.sdk;

/**
 * Stand-in for AdColony's AdColonyAdOptions: the dialogs around a rewarded video.
 */
public final class AdColonyAdOptions {

	/**
	 * The flag is ignored here, whereas AdColony keeps it for the ad's dialogs.
	 */
	public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
		return this;
	}

	public AdColonyAdOptions enableResultsDialog(boolean enable) {
		return this;
	}
}
