/*
 * Holds the views of one wallpaper grid cell so an adapter can fill them without looking them up
 * again on every bind.
 */
package com.cylatra.application.daily;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.drawing.AppResources;

public class BackgroundViewHolder extends RecyclerView.ViewHolder {

    public TextView textTitle;
    public TextView textDate;
    public TextView textDownloads;
    public ImageView imageView;
    public ImageView imageCheck;
    public TextView textCost;
    public TextView textDownload;
    public ImageView imageExtra;
    public ImageView imageDownloads;
    public View layoutBottom;

    /**
     * Each child is looked up by id once, when the holder is made. RecyclerView then reuses the
     * holder for other positions, so binding code has to set every field it uses rather than rely
     * on values left from an earlier item. findViewById gives null for an id the inflated layout
     * lacks, and the field then stays null.
     */
    public BackgroundViewHolder(View itemView) {
        super(itemView);
        textTitle = itemView.findViewById(AppResources.IdRes.text_title);
        imageView = itemView.findViewById(AppResources.IdRes.image);
        textCost = itemView.findViewById(AppResources.IdRes.background_cost);
        textDownload = itemView.findViewById(AppResources.IdRes.background_download);
        imageExtra = itemView.findViewById(AppResources.IdRes.background_extra);
        imageCheck = itemView.findViewById(AppResources.IdRes.image_check);
        textDate = itemView.findViewById(AppResources.IdRes.text_date);
        textDownloads = itemView.findViewById(AppResources.IdRes.text_downloads);
        imageDownloads = itemView.findViewById(AppResources.IdRes.image_downloads);
        layoutBottom = itemView.findViewById(AppResources.IdRes.layout_bottom);
    }

}
