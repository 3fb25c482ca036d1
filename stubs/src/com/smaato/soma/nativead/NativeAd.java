package com.smaato.soma.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;

/**
 * Stand-in for Smaato's NativeAd: asyncLoadNewBanner answers NO_AD_AVAILABLE through the
 * listener, posted to the main looper, so the views handed to it stay as they are.
 */
public class NativeAd implements AdDownloaderInterface {
	private final AdSettings adSettings = new AdSettings();
	private AdListenerInterface adListener;

	public NativeAd(Context context) {
	}

	public void setAdListener(AdListenerInterface adListener) {
		this.adListener = adListener;
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public NativeAd setIconImageView(ImageView view) {
		return this;
	}

	public NativeAd setClickToActionButton(Button button) {
		return this;
	}

	public NativeAd setMainImageView(ImageView view) {
		return this;
	}

	public NativeAd setTextView(TextView view) {
		return this;
	}

	public NativeAd setTitleView(TextView view) {
		return this;
	}

	public NativeAd setMainLayout(RelativeLayout layout) {
		return this;
	}

	public NativeAd setRatingBar(RatingBar ratingBar) {
		return this;
	}

	/**
	 * Never fetches, unlike Smaato's network request; the listener is read now, so a later destroy
	 * does not stop the posted answer.
	 */
	public void asyncLoadNewBanner() {
		final AdListenerInterface listener = adListener;
		if (listener == null) return;
		ReceivedBannerInterface banner = new ReceivedBannerInterface() {
			@Override
			public ErrorCode getErrorCode() {
				return ErrorCode.NO_AD_AVAILABLE;
			}

			@Override
			public String getErrorMessage() {
				return "No ad available";
			}
		};
		new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveAd(this, banner));
	}

	/**
	 * Reports nothing here, unlike Smaato's.
	 */
	public void registerImpression() {
	}

	public void destroy() {
		adListener = null;
	}
}
