package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Stand-in for StartApp's StartAppNativeAd: loadAd answers "no ad", posted to the main looper, and
 * the list of received ads stays empty.
 */
public class StartAppNativeAd extends Ad {
	private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

	public StartAppNativeAd(Context context) {
	}

	public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
		}
		return true;
	}

	public ArrayList<NativeAdDetails> getNativeAds() {
		return nativeAds;
	}
}
