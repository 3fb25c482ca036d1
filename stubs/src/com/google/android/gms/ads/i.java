package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoController under its obfuscated name (i): a(i.a) is
 * setVideoLifecycleCallbacks and b() hasVideoContent.
 */
public abstract class i {

	public abstract void a(a videoLifecycleCallbacks);

	public abstract boolean b();

	/**
	 * VideoController.VideoLifecycleCallbacks: d() is called when the video ends.
	 */
	public abstract static class a {

		public void d() {
		}
	}
}
