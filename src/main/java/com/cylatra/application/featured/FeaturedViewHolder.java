/*
 * Caches the views of one featured-app card: a preview image, an icon, a title and an install
 * button, looked up once so the adapter can rebind them for any position.
 */
package com.cylatra.application.featured;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.drawing.AppResources;

public class FeaturedViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageBackground;
    public ImageView iconView;
    public TextView titleView;
    public Button callToActionButton;

    public FeaturedViewHolder(View itemView) {
        super(itemView);
        imageBackground = itemView.findViewById(AppResources.IdRes.featured_img);
        // Backgrounds are cleared so only the bitmap set by the adapter shows.
        imageBackground.setBackground(null);
        iconView = itemView.findViewById(AppResources.IdRes.featured_icon);
        iconView.setBackground(null);
        titleView = itemView.findViewById(AppResources.IdRes.featured_title);
        callToActionButton = itemView.findViewById(AppResources.IdRes.featured_call_to_action);
    }

}
