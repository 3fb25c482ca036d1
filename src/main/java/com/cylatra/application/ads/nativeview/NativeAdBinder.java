/*
 * Builds the AdMob ad loader for the native-advanced handler, with one listener for app-install
 * ads and one for content ads. Each listener stores the ad on the handler and swaps a freshly
 * inflated unified layout into that ad type's placeholder. It then caches the asset views on the
 * handler, fills them from the ad, and registers the ad with the view. Only after that does it
 * fire the optional callback and mark the handler displayed. The handler is shared state: both
 * listeners overwrite its view fields, and its adLoader must be set before any ad arrives because
 * each listener reads it.
 */
package com.cylatra.application.ads.nativeview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.cylatra.drawing.AppResources;

import java.util.List;

public class NativeAdBinder {
    /**
     * Returns the configured builder, not a loader, so the caller must build it and start a
     * request. Both listeners close over handler, activity and callback, so whichever ad type
     * arrives is bound through the same handler. A null callback is allowed.
     */
    static AdLoader.Builder buildAdLoader(final NativeAdDisplay.AdMobNativeAdvancedHandler handler, String admobId, Activity activity, final NativeAdRefresher.Callback callback) {
        return
                new AdLoader.Builder(activity, admobId)
                        .forAppInstallAd(ad -> {
                                // The ad is stored before this check. While the loader still
                                // reports loading, the ad is kept but nothing is bound, the
                                // callback does not fire and markDisplayed is not reached.
                                handler.mNativeAd = ad;
                                if (handler.adLoader.isLoading()) {
                                    return;
                                }
                                // The install ad view is looked up in the container on every
                                // delivery, so the container must already hold a view with this
                                // id.
                                final NativeAppInstallAdView adView = handler.adContainer.findViewById(AppResources.IdRes.native_main_admob_install);

                                RelativeLayout nativeAdLayout = adView.findViewById(AppResources.IdRes.native_install_placeholder);
                                // Clearing first keeps a later delivery from stacking another
                                // unified layout beside the earlier one. Inflating with
                                // attachToRoot false lets the placeholder supply layout params,
                                // and the view is then added by hand.
                                nativeAdLayout.removeAllViews();
                                RelativeLayout content = (RelativeLayout) LayoutInflater.from(activity).inflate(AppResources.LayoutRes.native_main_admob_unified, nativeAdLayout, false);
                                nativeAdLayout.addView(content);

                                // These lookups run after the new layout is added, so they return
                                // views from the fresh inflation and replace any views the handler
                                // kept from an earlier ad.
                                handler.adView = adView.findViewById(AppResources.IdRes.admob_unified_layout);
                                handler.titleView = adView.findViewById(AppResources.IdRes.admob_unified_textheadline);
                                handler.bodyView = adView.findViewById(AppResources.IdRes.admob_unified_textbody);
                                handler.iconView = adView.findViewById(AppResources.IdRes.admob_unified_imageicon);
                                handler.ratingView = adView.findViewById(AppResources.IdRes.admob_unified_rating);
                                handler.callToActionView = adView.findViewById(AppResources.IdRes.admob_unified_cta);
                                handler.imageView = adView.findViewById(AppResources.IdRes.admob_unified_imagemedia);
                                handler.mediaView = adView.findViewById(AppResources.IdRes.admob_unified_viewmedia);

                                // refresh in NativeAdRefresher sets these containers to GONE, so
                                // both must be made visible again here.
                                handler.adContainer.setVisibility(View.VISIBLE);
                                adView.setVisibility(View.VISIBLE);

                                VideoController videoController = ad.getVideoController();

                                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                    @Override
                                    public void onVideoEnd() {
                                        super.onVideoEnd();
                                    }
                                });

                                // The asset views are registered before any text is set, because
                                // the setText calls below read them back through these getters.
                                adView.setHeadlineView(handler.titleView);
                                adView.setBodyView(handler.bodyView);
                                adView.setCallToActionView(handler.callToActionView);
                                adView.setIconView(handler.iconView);
                                adView.setStarRatingView(handler.ratingView);

                                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                                ((TextView) adView.getBodyView()).setText(ad.getBody());
                                ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
                                ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

                                // With video content the media view is used and the image view is
                                // hidden. Otherwise the first image from getImages() is shown, and the
                                // image stays unset if the list is empty.
                                if (videoController.hasVideoContent()) {
                                    adView.setMediaView(handler.mediaView);
                                    handler.imageView.setVisibility(View.GONE);
                                } else {
                                    adView.setImageView(handler.imageView);
                                    handler.mediaView.setVisibility(View.GONE);

                                    List<NativeAd.Image> images = ad.getImages();
                                    if (images.size() > 0)
                                        ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());

                                }

                                // INVISIBLE rather than GONE keeps the rating's space in the
                                // layout. With a rating of 4.5 the bar is set to 4.5f and shown.
                                if (ad.getStarRating() == null) {
                                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                                } else {
                                    ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                                }

                                // Called after every asset view is registered and filled, so the
                                // SDK ties the ad to the views populated above.
                                adView.setNativeAd(ad);

                                if (callback != null) {
                                    callback.onFinished();
                                }
                                // Reached only when a bind completes, and only after the callback;
                                // the early return above skips both.
                                handler.markDisplayed();
                        })
                        .forContentAd(ad -> {
                                // Same flow as the install listener, but with content-ad assets: a
                                // logo takes the icon's place and there is no star rating.
                                handler.mNativeAd = ad;
                                if (handler.adLoader.isLoading()) {
                                    return;
                                }

                                NativeContentAdView adView = handler.adContainer.findViewById(AppResources.IdRes.native_main_admob_content);

                                RelativeLayout nativeAdLayout = adView.findViewById(AppResources.IdRes.native_content_placeholder);
                                nativeAdLayout.removeAllViews();
                                // The same unified layout is used as for install ads, so the same
                                // view ids are looked up below.
                                RelativeLayout content = (RelativeLayout) LayoutInflater.from(activity).inflate(AppResources.LayoutRes.native_main_admob_unified, nativeAdLayout, false);
                                nativeAdLayout.addView(content);

                                handler.adView = handler.adContainer.findViewById(AppResources.IdRes.admob_unified_layout);
                                handler.titleView = adView.findViewById(AppResources.IdRes.admob_unified_textheadline);
                                handler.bodyView = adView.findViewById(AppResources.IdRes.admob_unified_textbody);
                                handler.iconView = adView.findViewById(AppResources.IdRes.admob_unified_imageicon);
                                handler.ratingView = adView.findViewById(AppResources.IdRes.admob_unified_rating);
                                handler.callToActionView = adView.findViewById(AppResources.IdRes.admob_unified_cta);
                                handler.imageView = adView.findViewById(AppResources.IdRes.admob_unified_imagemedia);
                                handler.mediaView = adView.findViewById(AppResources.IdRes.admob_unified_viewmedia);
                                // Content ads set no rating, so the rating view in the shared
                                // unified layout is hidden; INVISIBLE keeps its space.
                                handler.ratingView.setVisibility(
                                        View.INVISIBLE);

                                // Both containers are made visible again for the same reason as in
                                // the install listener.
                                handler.adContainer.setVisibility(View.VISIBLE);
                                adView.setVisibility(View.VISIBLE);

                                VideoController videoController = ad.getVideoController();

                                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                    @Override
                                    public void onVideoEnd() {
                                        super.onVideoEnd();
                                    }
                                });

                                adView.setHeadlineView(handler.titleView);
                                adView.setImageView(handler.imageView);
                                adView.setBodyView(handler.bodyView);
                                adView.setCallToActionView(handler.callToActionView);
                                // The icon view of the shared layout serves as the logo view for
                                // content ads.
                                adView.setLogoView(handler.iconView);
                                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                                ((TextView) adView.getBodyView()).setText(ad.getBody());
                                ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
                                // As for install ads, video content goes to the media view;
                                // otherwise the first image is shown, if there is one.
                                if (videoController.hasVideoContent()) {
                                    adView.setMediaView(handler.mediaView);
                                    handler.imageView.setVisibility(View.GONE);
                                } else {
                                    adView.setImageView(handler.imageView);
                                    handler.mediaView.setVisibility(View.GONE);
                                    List<NativeAd.Image> images = ad.getImages();
                                    if (images.size() > 0)
                                        ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                                }

                                // A missing logo leaves the view INVISIBLE and keeps its space;
                                // otherwise the drawable is set and the view is shown.
                                if (ad.getLogo() == null) {
                                    adView.getLogoView().setVisibility(View.INVISIBLE);
                                } else {
                                    ((ImageView) adView.getLogoView()).setImageDrawable(ad.getLogo().getDrawable());
                                    adView.getLogoView().setVisibility(View.VISIBLE);
                                }

                                // As in the install listener, the ad is registered only after all
                                // asset views are set.
                                adView.setNativeAd(ad);

                                if (callback != null) {
                                    callback.onFinished();
                                }
                                handler.markDisplayed();
                        });
    }
}
