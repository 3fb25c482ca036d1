package com.smaato.soma;

/**
 * Stand-in for Smaato's ErrorCode: the outcome of a banner request.
 */
public enum ErrorCode {
	NO_ERROR,
	NO_AD_AVAILABLE
}
