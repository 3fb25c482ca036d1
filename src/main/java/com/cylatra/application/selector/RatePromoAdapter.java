/*
 * Fills a page with a rating and feedback form, a promo heading, a "more" tile, one tile per
 * promoted app and a privacy policy link. loadCatalog lays out the rows at once, then asks
 * AssetLoader for the promo list. On success it parses JSON into PromoApp entries with downloaded
 * icons; on failure it builds them from two string arrays with drawable icons. Either way
 * rebuildItems redoes the row types and refreshes the list. promoItems and useRemoteIcons are
 * shared between these callbacks and bindPromo, which maps a promo row back to its list entry by
 * position.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.application.AppSettings;
import com.cylatra.application.AppUtils;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.ReviewPrompt;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.gdpr.GDPRDetailActivity;
import com.cylatra.drawing.AppResources;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.tools.analytics.AnalyticsEvents;
import com.cylatra.tools.feedback.ReviewSubmitter;
import com.cylatra.tools.remote.AssetLoader;
import com.cylatra.tools.remote.PromoApp;

import java.util.ArrayList;
import java.util.List;

public class RatePromoAdapter extends BaseSelectorAdapter {

    /**
     * Chooses how bindPromo gets icons: downloaded bitmaps when true, drawables named by iconUrl
     * when false.
     */
    private boolean useRemoteIcons = true;
    /**
     * Null until the first AssetLoader callback; rebuildItems adds type-8 rows only when it is
     * set.
     */
    private List<PromoApp> promoItems;
    private final String packageName;

    public RatePromoAdapter(Context context, OptionsRegistry settings) {
        super(context, settings);
        // This app's own package, passed to PromoApp.removeByLink on every rebuild.
        packageName = context.getPackageName();
    }

    @Override
    public void loadCatalog(final SelectorGroup catalog) {
        this.catalog = catalog;

        // Rows show before the load finishes; promo tiles come from whatever promoItems already
        // holds, none on the first load.
        rebuildItems();

        AssetLoader.loadIconApps(new AssetLoader.BytesCallback() {

            @Override
            public void onSuccess(byte[] data) {
                // The bytes decode with the platform default charset, and Gson reads the text as a
                // JSON array of PromoApp.
                String content = new String(data);
                promoItems = new Gson().<List<PromoApp>>fromJson(content, new TypeToken<List<PromoApp>>() {
                }.getType());

                // Each entry gets the same server referrer query appended to appName and link.
                for (PromoApp app : promoItems) {
                    app.appName = app.appName + "&referrer=utm_source%3Dicon_apps_server";
                    app.link = app.link + "&referrer=utm_source%3Dicon_apps_server";
                }

                useRemoteIcons = true;
                rebuildItems();
            }

            @Override
            public void onFailure() {
                // The fallback pairs each package name with the icon name at the same index; if
                // the arrays differ in length the list stays empty and no promo tiles appear.
                String[] packageNames = context.getResources().getStringArray(AppResources.ArrayRes.promo_packages);
                String[] iconNames = context.getResources().getStringArray(AppResources.ArrayRes.promo_icons);

                promoItems = new ArrayList<>();
                if (iconNames.length == packageNames.length) {
                    for (int i = 0; i < iconNames.length; i++) {
                        promoItems.add(new PromoApp(packageNames[i] + "&referrer=utm_source%3Dicon_apps_local", packageNames[i] + "&referrer=utm_source%3Dicon_apps_local", iconNames[i], iconNames[i]));
                    }
                }

                useRemoteIcons = false;
                rebuildItems();
            }
        });
    }

    private void rebuildItems() {
        // Called before the rows are counted, so the number of type-8 rows follows promoItems as
        // this call leaves it; promoItems may still be null on the first load.
        PromoApp.removeByLink(promoItems, packageName);

        // rows: rate form, title, separator, "more" tile, one tile per promo app, privacy policy
        if (itemTypes == null) itemTypes = new ArrayList<>();
        else itemTypes.clear();
        itemTypes.add(7);
        itemTypes.add(0);
        itemTypes.add(1);
        itemTypes.add(9);

        if (promoItems != null)
            for (int i = 0; i < promoItems.size(); i++) {
                itemTypes.add(8);
            }

        itemTypes.add(10);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Types 8 and 9 share one layout and holder; onBindViewHolder tells them apart from
        // itemTypes.
        switch (viewType) {
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.option_rate_layout, parent, false);
                holder = new RateHolder(view);
                break;
            case 8:
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_more, parent, false);
                holder = new PromoHolder(view);
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_policy, parent, false);
                holder = new PolicyHolder(view);
                break;

            // Types 0 and 1 come from the base class.
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int holderPosition = holder.getAdapterPosition();
        if (itemTypes == null || holderPosition < 0 || holderPosition >= itemTypes.size() ||
                itemTypes.get(holderPosition) == null) return;

        // The title row always gets the same fixed heading, whatever the catalog holds.
        if (holder instanceof SeparatorHolder)
            bindSeparator((SeparatorHolder) holder);
        else if (holder instanceof TitleHolder)
            bindTitle((TitleHolder) holder, "Download Our Top Apps");
        else if (holder instanceof RateHolder)
            bindRate((RateHolder) holder);
        else if (holder instanceof PromoHolder) {
            if (itemTypes.get(holder.getAdapterPosition()) == 9)
                bindMore((PromoHolder) holder);
            else
                bindPromo((PromoHolder) holder);
        } else if (holder instanceof PolicyHolder) {
            bindPolicy((PolicyHolder) holder);
        }
    }

    private void bindRate(final RateHolder holder) {
        // The stored rating selects that many leading stars and clears the rest, so a recycled
        // form shows the saved state.
        int rating = AppSettings.rating.get();
        for (int i = 0; i < rating; i++) {
            holder.stars[i].setSelected(true);
        }
        for (int i = rating; i < holder.stars.length; i++) {
            holder.stars[i].setSelected(false);
        }

        for (int i = 0; i < holder.stars.length; i++) {
            final int index = i;
            // Tapping star i stores i + 1, e.g. the third star stores 3, and redraws the stars to
            // match; only the fifth star (index 4) opens the rate dialog, whose action opens this
            // app's page.
            holder.stars[i].setOnClickListener(v -> {
                AppSettings.rating.set(index + 1);
                AnalyticsEvents.rate(AppSettings.rating.get());

                for (int k = 0; k < index + 1; k++) {
                    holder.stars[k].setSelected(true);
                }
                for (int k = index + 1; k < holder.stars.length; k++) {
                    holder.stars[k].setSelected(false);
                }

                if (index >= 4)
                    ReviewPrompt.showRateDialog(context, view -> AppUtils.openAppPage(context, context.getPackageName()));
            });
        }

        holder.reviewButton.setTypeface(AppUtils.getTypeface(context));
        holder.reviewButton.setOnClickListener(v -> {
            // Only the message is required; the mail field may be empty.
            if (holder.messageEdit.getText().toString().equals("")) {
                holder.messageEdit.setError("Message is required!");
            } else {
                // Falls back to "0" when the package manager cannot find this package; the error
                // is reported and the review is still submitted.
                String version = "0";
                try {
                    version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    ErrorReporter.report(e);
                    ThrowableExtension.printStackTrace(e);
                }

                // Sends the SDK level as a string along with the stored rating and both text
                // fields.
                ReviewSubmitter.submitReview(version,
                        context.getPackageName(), Build.VERSION.SDK_INT + "",
                        AppSettings.rating.get(), holder.mailEdit.getText().toString(), holder.messageEdit.getText().toString());

                AnalyticsEvents.reviewSend();
                // delete data and dismiss
                ReviewPrompt.showReviewThanks(context);
                // Fields are cleared only after a submit, so a rejected empty message keeps what
                // was typed.
                holder.mailEdit.setText("");
                holder.messageEdit.setText("");
            }
        });
    }

    /**
     * One instance serves both the icon and the download view of a tile, opening its link through
     * AppUtils.openLink with the icon pager location.
     */
    private class PromoClickListener implements View.OnClickListener {

        private String url;

        public PromoClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            AppUtils.openLink(context, url, AnalyticsEvents.AnalyticsLocation.ICON_PAGER);
        }
    }

    private void bindMore(PromoHolder holder) {
        holder.downloadView.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setImageResource(AppResources.DrawableRes.ic_more);
        // Any exception while starting FeaturedActivity is printed and reported instead of thrown.
        holder.iconView.setOnClickListener(view -> {
            try {
                context.startActivity(new Intent(context, FeaturedActivity.class));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                ErrorReporter.report(e);
            }
        });
    }

    private void bindPromo(PromoHolder holder) {
        // promo tiles follow the four fixed rows at the top
        int promoIndex = holder.getAdapterPosition() - 4;

        // With rows 7, 0, 1, 9 first, row 4 maps to promoItems index 0 and row 6 to index 2.
        holder.downloadView.setVisibility(View.VISIBLE);
        if (useRemoteIcons) {
            // Without a cached bitmap the image is cleared first, so a recycled tile shows no
            // earlier icon until loadPromoImage is given the path, the view and the entry.
            if (promoItems.get(promoIndex).iconBitmap == null) {
                holder.iconView.setImageBitmap(null);
                AssetLoader.loadPromoImage("/cross_promo/icon/" + promoItems.get(promoIndex).iconUrl,
                        holder.iconView, promoItems.get(promoIndex), 0);
            } else {
                holder.iconView.setImageBitmap(promoItems.get(promoIndex).iconBitmap);
            }
        } else {
            // getIdentifier returns 0 when no drawable has that name, and setImageResource(0)
            // leaves the tile without an image.
            int resource = context.getResources().getIdentifier(promoItems.get(promoIndex).iconUrl, "drawable", context.getPackageName());
            holder.iconView.setImageResource(resource);
        }

        PromoClickListener listener = new PromoClickListener(promoItems.get(promoIndex).link);
        holder.iconView.setOnClickListener(listener);
        holder.downloadView.setOnClickListener(listener);
        holder.downloadView.setImageResource(AppResources.DrawableRes.ic_download);
    }

    private void bindPolicy(PolicyHolder holder) {
        // The HTML markup makes the link text show underlined; tapping logs the event and opens
        // GDPRDetailActivity.
        AppUtils.setHtmlText(holder.policyText, "<html><u>Privacy Policy</u><html>");
        holder.policyText.setTextColor(context.getResources().getColor(AppResources.ColorRes.button_special_normal));
        holder.policyText.setOnClickListener(view -> {
            AnalyticsEvents.gdprMoreDetailsFromOptions();
            context.startActivity(new Intent(context, GDPRDetailActivity.class));
        });
    }

    private static class PromoHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public ImageView downloadView;

        public PromoHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(AppResources.IdRes.image);
            // The icon background is removed once per holder, not on each bind.
            iconView.setBackground(null);
            downloadView = itemView.findViewById(AppResources.IdRes.image_download);
        }
    }

    private static class PolicyHolder extends RecyclerView.ViewHolder {

        public TextView policyText;

        public PolicyHolder(View itemView) {
            super(itemView);
            policyText = itemView.findViewById(AppResources.IdRes.text_policy);
        }
    }

    private static class RateHolder extends RecyclerView.ViewHolder {

        public ImageView star1, star2, star3, star4, star5;
        public ImageView stars[];
        public EditText mailEdit, messageEdit;
        public Button reviewButton;

        public RateHolder(View itemView) {
            super(itemView);
            star1 = itemView.findViewById(AppResources.IdRes.star1);
            star2 = itemView.findViewById(AppResources.IdRes.star2);
            star3 = itemView.findViewById(AppResources.IdRes.star3);
            star4 = itemView.findViewById(AppResources.IdRes.star4);
            star5 = itemView.findViewById(AppResources.IdRes.star5);
            mailEdit = itemView.findViewById(AppResources.IdRes.edit_mail);
            messageEdit = itemView.findViewById(AppResources.IdRes.edit_message);
            reviewButton = itemView.findViewById(AppResources.IdRes.button_review);
            // The array keeps the five stars in order, so bindRate's index i is star number i + 1.
            stars = new ImageView[]{star1, star2, star3, star4, star5};
        }
    }

}
