package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinErrorCodes;

/**
 * Stand-in for AppLovin's AppLovinAdView, a view from the layouts: loadNextAd answers "no fill"
 * through the load listener, posted to the main looper.
 */
public class AppLovinAdView extends FrameLayout {
	private AppLovinAdLoadListener adLoadListener;
	private AppLovinAdClickListener adClickListener;

	public AppLovinAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
		this.adLoadListener = adLoadListener;
	}

	public void setAdClickListener(AppLovinAdClickListener adClickListener) {
		this.adClickListener = adClickListener;
	}

	/**
	 * AppLovin fetches a banner into the view; here nothing is requested and no ad is ever shown.
	 */
	public void loadNextAd() {
		final AppLovinAdLoadListener listener = adLoadListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL));
		}
	}
}
