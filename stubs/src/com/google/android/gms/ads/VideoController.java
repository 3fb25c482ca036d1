package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoController.
 */
public abstract class VideoController {

	public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks);

	public abstract boolean hasVideoContent();

	/**
	 * Every method does nothing until overridden.
	 */
	public abstract static class VideoLifecycleCallbacks {

		public void onVideoEnd() {
		}
	}
}
