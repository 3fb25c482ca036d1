package com.startapp.android.publish.ads.banner;

import android.view.View;

/**
 * Stand-in for StartApp's BannerListener.
 */
public interface BannerListener {

	void onReceiveAd(View banner);

	void onFailedToReceiveAd(View banner);

	void onClick(View banner);
}
