package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stand-in for Google Mobile Ads' native AdLoader, built by its Builder. loadAd answers "no fill"
 * through the builder's listener, posted to the main looper; isLoading is false.
 */
public final class AdLoader {
	private final AdListener adListener;

	AdLoader(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * The request is ignored and nothing is fetched, whereas Google's loader requests native ads.
	 */
	public void loadAd(AdRequest adRequest) {
		if (adListener != null) {
			new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
		}
	}

	/**
	 * Always false, whereas Google's is true while a request is running.
	 */
	public boolean isLoading() {
		return false;
	}

	/**
	 * The ad listeners are kept by nobody: no ad is ever loaded.
	 */
	public static final class Builder {
		private AdListener adListener;

		public Builder(Context context, String adUnitId) {
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener onAppInstallAdLoadedListener) {
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener onContentAdLoadedListener) {
			return this;
		}

		public Builder withAdListener(AdListener adListener) {
			this.adListener = adListener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader(adListener);
		}
	}
}
