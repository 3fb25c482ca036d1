/*
 * Feeds a RecyclerView with promo tiles for other apps, each opening a link when tapped. The
 * constructor fixes the list once. A supplied list gets a server referrer appended, while a null
 * list is replaced by entries built from bundled package and icon arrays with a local referrer.
 * Either way the list is then passed through PromoApp.removeByLink with this app's package name,
 * and the tile layout is picked from the placement. In the OPTIONS placement row 0 is an extra
 * "more" tile, so each later row sits one past its promo index. Clicks go through
 * PromoClickListener, which opens the link under the placement's analytics location.
 */
package com.cylatra.application.open;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatra.application.AppUtils;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.drawing.AppResources;
import com.cylatra.tools.analytics.AnalyticsEvents;
import com.cylatra.tools.remote.AssetLoader;
import com.cylatra.tools.remote.PromoApp;

import java.util.ArrayList;
import java.util.List;

/**
 * App promotion module
 */

public class PromoIconAdapter extends RecyclerView.Adapter<PromoViewHolder> {

    /**
     * Optional handler for the "more" tile; while it is null, that tile opens FeaturedActivity
     * instead.
     */
    private MoreClickListener listener;
    /**
     * True for the server-supplied list, whose icons are bitmaps loaded through AssetLoader. False
     * for the bundled list, whose iconUrl names a drawable resource.
     */
    private boolean remoteIcons = true;

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(PromoViewHolder holder, int i) {
        bindHolder(holder, i);
    }

    public interface MoreClickListener {
        void onMoreClick();
    }

    /**
     * Where the strip is shown. Each constant carries the analytics location passed with every
     * link opened from its tiles, and MAIN also gets the smaller tile layout.
     */
    public enum PromoPlacement {
        MAIN(AnalyticsEvents.AnalyticsLocation.ICON_MAIN),
        OPTIONS(AnalyticsEvents.AnalyticsLocation.ICON_PAGER);

        AnalyticsEvents.AnalyticsLocation location;
        PromoPlacement(AnalyticsEvents.AnalyticsLocation location) {
            this.location = location;
        }
    }

    private Context context;
    private final String packageName;
    private List<PromoApp> promos;
    private int layoutRes;
    private PromoPlacement placement;

    public PromoIconAdapter(Context context, List<PromoApp> promos, PromoPlacement placement) {
        super();
        this.context = context;
        this.placement = placement;
        packageName = this.context.getPackageName();

        if (promos == null) {
            String[] packages = context.getResources().getStringArray(AppResources.ArrayRes.promo_packages);
            String[] icons = context.getResources().getStringArray(AppResources.ArrayRes.promo_icons);

            this.promos = new ArrayList<>();

            // If the two arrays differ in length, no local promo is added and the list stays
            // empty, because entries are paired by index.
            if (icons.length == packages.length) {
                for (int i = 0; i < icons.length; i++) {
                    this.promos.add(new PromoApp(packages[i] +
                            "&referrer=utm_source%3Dicon_apps_local",
                            packages[i] +
                                    "&referrer=utm_source%3Dicon_apps_local",
                            icons[i], icons[i]));
                }
            }

            remoteIcons = false;
        } else {
            this.promos = promos;

            // The passed objects are changed in place, so the caller's list also sees the appended
            // referrer.
            for (PromoApp app : this.promos) {
                app.appName += "&referrer=utm_source%3Dicon_apps_server";
                app.link += "&referrer=utm_source%3Dicon_apps_server";
            }

            remoteIcons = true;
        }

        // Applied to whichever source was used, after the referrer is appended and before any row
        // is counted.
        PromoApp.removeByLink(this.promos, packageName);

        if (this.placement == PromoPlacement.MAIN) {
            layoutRes = AppResources.LayoutRes.item_more_smaller;
        } else {
            layoutRes = AppResources.LayoutRes.item_more;
        }
    }

    /**
     * Returns the adapter so the call can be chained onto the constructor.
     */
    public PromoIconAdapter setListener(MoreClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every row inflates the layout chosen in the constructor, so viewType has no effect.
     */
    public PromoViewHolder createHolder(ViewGroup parent, int viewType) {
        View theView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new PromoViewHolder(theView);
    }

    /**
     * Rows are resolved from holder.getAdapterPosition() rather than the position argument. Only
     * in OPTIONS does row 0 become the "more" tile.
     */
    public void bindHolder(final PromoViewHolder holder, final int position) {
        if (holder.getAdapterPosition() == 0 && placement == PromoPlacement.OPTIONS) {
            // A recycled promo holder's badge, with that promo's link, is hidden here.
            holder.downloadImage.setVisibility(View.GONE);

            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(AppResources.DrawableRes.ic_more);
            holder.image.setOnClickListener((View v) -> {
                    if (this.listener != null) {
                        this.listener.onMoreClick();
                    } else {
                        context.startActivity(new Intent(context, FeaturedActivity.class));
                    }
                });
        } else {
            // Example: in OPTIONS, adapter position 3 binds promos index 2; in MAIN it binds index
            // 3.
            final int promoPosition;

            if (placement == PromoPlacement.OPTIONS) {
                promoPosition = holder.getAdapterPosition() - 1;
            } else {
                promoPosition = holder.getAdapterPosition();
            }

            // The badge is shown again on every promo row, since a holder last bound as the "more"
            // tile had it set to GONE.
            holder.downloadImage.setVisibility(View.VISIBLE);

            if (remoteIcons) {
                // A promo that already holds a bitmap is shown at once. Otherwise the image is
                // cleared first, so a reused holder does not keep the previous icon while
                // AssetLoader fetches this one from under /cross_promo/icon/.
                if (promos.get(promoPosition).iconBitmap == null) {
                    holder.image.setImageBitmap(null);
                    AssetLoader.loadPromoImage("/cross_promo/icon/" + promos.get(promoPosition).iconUrl,
                            holder.image, promos.get(promoPosition), 0);
                } else {
                    holder.image.setImageBitmap(promos.get(promoPosition).iconBitmap);
                }
            } else {
                // Local icons are drawable names from the bundled icon array, resolved by name
                // within this app's package.
                int resId = context.getResources().getIdentifier(this.promos.get(promoPosition).iconUrl, "drawable", context.getPackageName());

                holder.image.setImageResource(resId);
            }

            // One listener serves both the icon and the download badge, so either opens the same
            // link.
            PromoClickListener listener = new PromoClickListener(promos.get(promoPosition).link);
            holder.image.setOnClickListener(listener);
            holder.downloadImage.setOnClickListener(listener);

            holder.downloadImage.setImageResource(AppResources.DrawableRes.ic_download);
        }
    }


    /**
     * OPTIONS adds one row for the "more" tile: with 4 promos, MAIN reports 4 rows and OPTIONS
     * reports 5.
     */
    @Override
    public int getItemCount() {
        return placement == PromoPlacement.MAIN ? (promos == null ? 0 : this.promos.size()) :
                (promos == null ? 1 : this.promos.size() + 1);
    }

    /**
     * Opens its fixed URL through AppUtils.openLink, tagged with the enclosing adapter's placement
     * location.
     */
    private class PromoClickListener implements View.OnClickListener {
        private String url;

        public PromoClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            AppUtils.openLink(context, url, placement.location);
        }
    }

}
