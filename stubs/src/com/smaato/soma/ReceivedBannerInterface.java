package com.smaato.soma;

/**
 * Stand-in for Smaato's ReceivedBannerInterface: the answer to a banner request.
 */
public interface ReceivedBannerInterface {

	ErrorCode getErrorCode();

	String getErrorMessage();
}
