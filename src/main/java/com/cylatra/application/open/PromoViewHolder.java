/*
 * Holds a promo tile's icon, whose background is cleared on creation, and its download badge. The
 * adapter sets their images and clicks on each bind.
 */
package com.cylatra.application.open;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cylatra.drawing.AppResources;

public class PromoViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public ImageView downloadImage;

    public PromoViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(AppResources.IdRes.image);
        image.setBackground(null);
        downloadImage = itemView.findViewById(AppResources.IdRes.image_download);
    }

}
