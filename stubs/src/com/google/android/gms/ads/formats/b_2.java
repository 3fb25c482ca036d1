package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' NativeAd under its obfuscated name (b): the common type of the
 * app-install (f) and content (g) ads.
 */
public abstract class b_2 {
}
