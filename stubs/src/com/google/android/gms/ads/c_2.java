package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads' AdRequest under its obfuscated name (c), as the interstitial
 * code uses it.
 */
public final class c_2 {

	private c_2() {
	}

	/**
	 * AdRequest.Builder: a(Class, Bundle) is addNetworkExtrasBundle and a() is build.
	 */
	public static final class a_2 {

		public a_2 a(Class<?> adapterClass, Bundle networkExtras) {
			return this;
		}

		public c_2 a() {
			return new c_2();
		}
	}
}
