package com.smaato.soma;

/**
 * Stand-in for Smaato's AdSettings: the publisher and ad space a request is for.
 */
public final class AdSettings {

	/**
	 * Both ids are dropped here, while Smaato's settings keep them for the request.
	 */
	public void setPublisherId(long publisherId) {
	}

	public void setAdspaceId(long adspaceId) {
	}
}
