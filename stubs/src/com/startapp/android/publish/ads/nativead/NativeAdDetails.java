package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for StartApp's NativeAdDetails: one received native ad (none is received here).
 * getPackacgeName is StartApp's own spelling.
 */
public interface NativeAdDetails {

	void sendImpression(Context context);

	Bitmap getImageBitmap();

	Bitmap getSecondaryImageBitmap();

	String getTitle();

	String getDescription();

	float getRating();

	Boolean isApp();

	String getPackacgeName();

	void sendClick(Context context);
}
