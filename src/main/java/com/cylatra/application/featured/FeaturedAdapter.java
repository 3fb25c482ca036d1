/*
 * Feeds the featured-apps list. The constructor picks one of two sources. One is a downloaded
 * PromoApp list, whose images are fetched by path. The other, used when given null, is built from
 * four parallel string arrays whose entries are looked up as drawable names. Each link gets a
 * referrer suffix that depends on its source, and entries matching this app's package name are
 * passed to removeByLink. Binding fills the title and images and puts one click handler, which
 * opens the item's link, on both the card and its button.
 */
package com.cylatra.application.featured;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.AppResources;
import com.cylatra.tools.analytics.AnalyticsEvents;
import com.cylatra.tools.remote.AssetLoader;
import com.cylatra.tools.remote.PromoApp;

import java.util.ArrayList;
import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<PromoApp> featuredItems;

    /**
     * Decides how bindItem loads images: downloaded for server items, resolved by drawable name
     * for local ones.
     */
    private boolean serverList = true;

    private final String packageName;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FeaturedViewHolder) holder, position);
    }


    public FeaturedAdapter(Activity a, List<PromoApp> items) {
        activity = a;
        packageName = activity.getPackageName();
        if(items == null) {
            String[] featuredApps = activity.getResources().getStringArray(AppResources.ArrayRes.featured_names);
            String[] featuredLinks = activity.getResources().getStringArray(AppResources.ArrayRes.featured_packages);
            String[] featuredIcons = activity.getResources().getStringArray(AppResources.ArrayRes.featured_icons);
            String[] featuredImages = activity.getResources().getStringArray(AppResources.ArrayRes.featured_images);
            featuredItems = new ArrayList<>();
            // The length check runs on every pass. If any of the four arrays differ in length, no
            // local item is added at all, e.g. three names but two icons yields an empty list.
            for(int i = 0; i < featuredApps.length; i++) {
                if(featuredIcons.length == featuredLinks.length
                        && featuredApps.length == featuredImages.length
                        && featuredIcons.length == featuredApps.length) {
                    featuredItems.add(new PromoApp(featuredApps[i], featuredLinks[i] + "&referrer=utm_source%3Dfeatured_apps_local", featuredIcons[i], featuredImages[i]));
                }
            }
            serverList = false;
        } else {
            featuredItems = items;
            // Edits the caller's PromoApp objects in place rather than copies, so the same objects
            // passed again get the suffix again.
            for(PromoApp app : featuredItems) {
                app.link += "&referrer=utm_source%3Dfeatured_apps_server";
            }
            serverList = true;
        }

        // Applies to both sources, with this app's own package name as the link to remove.
        PromoApp.removeByLink(featuredItems, packageName);
    }

    public FeaturedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_featured, parent, false);
        return new FeaturedViewHolder(view);
    }

    public void bindItem(FeaturedViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        if(serverList) {
            // With no stored bitmap, the view is cleared first so a recycled holder does not keep
            // showing the previous item's image, then a load starts that is handed the item, with
            // 0 for the icon and 1 for the preview. A stored bitmap is reused without loading.
            if(featuredItems.get(pos).iconBitmap == null) {
                holder.iconView.setImageBitmap(null);
                AssetLoader.loadPromoImage("/cross_promo/featured/" + featuredItems.get(pos).iconUrl,
                        holder.iconView, featuredItems.get(pos), 0);
            } else {
                holder.iconView.setImageBitmap(featuredItems.get(pos).iconBitmap);
            }
            if(featuredItems.get(pos).previewBitmap == null) {
                holder.imageBackground.setImageBitmap(null);
                AssetLoader.loadPromoImage("/cross_promo/featured/" + featuredItems.get(pos).previewUrl,
                        holder.imageBackground, featuredItems.get(pos), 1);
            } else {
                holder.imageBackground.setImageBitmap(featuredItems.get(pos).previewBitmap);
            }
        } else {
            // Local items hold drawable names in iconUrl and previewUrl, resolved to resource ids
            // at bind time; getIdentifier returns 0 for a name it cannot find.
            int resId = activity.getResources().getIdentifier(featuredItems.get(pos).previewUrl,
                    "drawable", activity.getPackageName());
            holder.imageBackground.setImageResource(resId);
            resId = activity.getResources().getIdentifier(featuredItems.get(pos).iconUrl,
                    "drawable", activity.getPackageName());
            holder.iconView.setImageResource(resId);
        }
        holder.titleView.setText(featuredItems.get(pos).appName);
        holder.titleView.setTypeface(AppUtils.getTypeface(activity));
        holder.callToActionButton.setTypeface(AppUtils.getTypeface(activity));
        // One listener serves both the card and its button, so either tap opens the same link.
        InstallClickListener clickListener = new InstallClickListener(featuredItems.get(pos).link);
        holder.itemView.setOnClickListener(clickListener);
        holder.callToActionButton.setOnClickListener(clickListener);
        holder.callToActionButton.setText("Install");
    }

    @Override
    public int getItemCount() {
        return featuredItems == null ? 0 : featuredItems.size();
    }

    /**
     * Holds the link captured at bind time and opens it through AppUtils, tagged with the featured
     * location for analytics.
     */
    private class InstallClickListener implements View.OnClickListener {

        private String url;

        public InstallClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            AppUtils.openLink(activity, url, AnalyticsEvents.AnalyticsLocation.FEATURED);
        }
    }

}
