package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' NativeContentAd under its obfuscated name (g): b() headline, c()
 * images, d() body, e() logo, f() call to action, h() video controller, i() destroy. No ad is
 * ever loaded here.
 */
public abstract class g extends b_2 {

	public abstract CharSequence b();

	public abstract List<com.google.android.gms.ads.formats.b.b> c();

	public abstract CharSequence d();

	public abstract com.google.android.gms.ads.formats.b.b e();

	public abstract CharSequence f();

	public abstract VideoController h();

	public abstract void i();

	/**
	 * OnContentAdLoadedListener.
	 */
	public interface a {
		void a(g ad);
	}
}
