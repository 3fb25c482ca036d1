package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' NativeAppInstallAd under its obfuscated name (f): b() headline,
 * c() images, d() body, e() icon, f() call to action, g() star rating, j() video controller, k()
 * destroy. No ad is ever loaded here.
 */
public abstract class f extends b_2 {

	public abstract CharSequence b();

	public abstract List<com.google.android.gms.ads.formats.b.b> c();

	public abstract CharSequence d();

	public abstract com.google.android.gms.ads.formats.b.b e();

	public abstract CharSequence f();

	public abstract Double g();

	public abstract VideoController j();

	public abstract void k();

	/**
	 * OnAppInstallAdLoadedListener.
	 */
	public interface a {
		void a(f ad);
	}
}
