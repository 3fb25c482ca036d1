package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.f;
import com.google.android.gms.ads.formats.g;

/**
 * Stand-in for Google Mobile Ads' AdLoader under its obfuscated name (b), which holds its Builder
 * (a). The ad listeners are kept by nobody: no ad is ever loaded.
 */
public final class b {

	private b() {
	}

	/**
	 * AdLoader.Builder: a(f.a) is forAppInstallAd, a(g.a) forContentAd and a() build.
	 */
	public static final class a {
		private AdListener adListener;

		public a(Context context, String adUnitId) {
		}

		public a a(f.a onAppInstallAdLoadedListener) {
			return this;
		}

		public a a(g.a onContentAdLoadedListener) {
			return this;
		}

		public a withAdListener(AdListener adListener) {
			this.adListener = adListener;
			return this;
		}

		public a withNativeAdOptions(NativeAdOptions nativeAdOptions) {
			return this;
		}

		public AdLoader a() {
			return new AdLoader(adListener);
		}
	}
}
