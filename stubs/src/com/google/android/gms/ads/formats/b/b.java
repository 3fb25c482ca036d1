package com.google.android.gms.ads.formats.b;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' NativeAd.Image (obfuscated b.b): a() is getDrawable.
 */
public abstract class b {

	public abstract Drawable a();
}
