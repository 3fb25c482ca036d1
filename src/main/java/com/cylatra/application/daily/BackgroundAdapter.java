/*
 * Shows daily wallpapers in a RecyclerView and drives buying and using them. Each bind checks
 * whether the wallpaper's sizeSpec is among the file names in the app's daily_backgrounds folder.
 * Owned items offer "USE BACKGROUND"; the others show a price and "BUY". Clicks go through
 * createClickListener to useBackground or onBuyClicked, which either asks for a reward video when
 * coins fall short or confirms and downloads in downloadBackground. Discounts given to
 * setDiscounts are attached to the matching wallpapers and shown as a struck-through price, and
 * the owning screen supplies the select, use and reward listeners.
 */
package com.cylatra.application.daily;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.AppSettings;
import com.cylatra.application.AppUtils;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.ReviewPrompt;
import com.cylatra.drawing.AppResources;
import com.cylatra.tools.analytics.AnalyticsEvents;
import com.cylatra.tools.remote.AssetLoader;
import com.cylatra.tools.remote.Discount;
import com.cylatra.tools.remote.Wallpaper;
import com.cylatra.tools.content.stats.SortOrders;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {

    private Context context;
    private List<Wallpaper> items;
    /**
     * File names found in daily_backgrounds, where a match on sizeSpec marks a wallpaper as owned.
     * It comes from a directory listing through Arrays.asList, so it is a fixed-size list that is
     * replaced, never added to, after a download.
     */
    private List<String> downloadedNames;
    private SelectionListener selectListener;
    private SelectionListener useListener;
    private View.OnClickListener videoRewardListener;
    /**
     * Null until setDiscounts runs; applyDiscounts does nothing while this or items is null.
     */
    private List<Discount> discounts;

    public BackgroundAdapter(Context context, List<Wallpaper> items){
        this.context = context;
        // A null list becomes empty so binding and counting start from a usable list; setItems can
        // still store null later, which getItemCount reports as zero rows.
        if(items == null){
            this.items = new ArrayList<>();
        }else {
            this.items = items;
        }
        // The folder is read once here; a missing or unreadable folder makes list() return null,
        // so nothing is marked owned.
        File parent = new File(context.getFilesDir(), "daily_backgrounds");
        if (parent.list() != null) {
            downloadedNames = Arrays.asList(parent.list());
        } else {
            downloadedNames = new ArrayList<>();
        }
    }

    public void setItems(List<Wallpaper> items){
        this.items = items;
        // Reapplies discounts so newly set items pick up any that were already loaded.
        applyDiscounts();
    }

    public void setDiscounts(List<Discount> discounts){
        this.discounts = discounts;
        applyDiscounts();
    }

    /**
     * For each discount, the first wallpaper whose sizeSpec equals the discount code receives it
     * and only that row is redrawn. The break stops at that first match, so duplicate sizeSpecs
     * leave later copies undiscounted, and a discount with a null code matches nothing.
     */
    private void applyDiscounts(){
        if(items == null || discounts == null) return;
        for(Discount d : discounts){
            for(Wallpaper w : items){
                if(d.code != null && d.code.equals(w.sizeSpec)){
                    w.discount = d;
                    notifyItemChanged(items.indexOf(w));
                    break;
                }
            }
        }
    }

    public void setSelectListener(SelectionListener selectListener){
        this.selectListener = selectListener;
    }

    public void setUseListener(SelectionListener selectListener){
        this.useListener = selectListener;
    }

    public void setVideoRewardListener(View.OnClickListener listener){
        this.videoRewardListener = listener;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_daily, parent, false);
        return new BackgroundViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int pos) {
        // Reads the holder's current adapter position instead of the passed one; every lookup and
        // the click listener below use this index.
        int position = holder.getAdapterPosition();
        // Without a cached thumbnail, the old bitmap is cleared first so a recycled row does not
        // show another wallpaper while AssetLoader fetches the preview from the category folder
        // and sizeSpec path.
        if(items.get(position).thumbnail == null) {
            holder.imageView.setImageBitmap(null);
            AssetLoader.loadWallpaperImage("/daily/backgrounds/" + items.get(position).category.folder + "/preview/" + items.get(position).sizeSpec,
                    holder.imageView, items.get(position), 0);
        }else{
            holder.imageView.setImageBitmap(items.get(position).thumbnail);
        }
        // The two colours swap roles: owned rows get an accent bar with light text, and unowned
        // rows get a light bar with accent text and a price.
        int colorOnBackground = context.getResources().getColor(AppResources.ColorRes.card_floating_background);
        int colorOnSurface = context.getResources().getColor(AppResources.ColorRes.colorAccent);
        if(downloadedNames.contains(items.get(position).sizeSpec)){
            holder.textCost.setVisibility(View.GONE);
            holder.imageExtra.setVisibility(View.GONE);
            holder.textDownload.setText("USE BACKGROUND");
            holder.layoutBottom.setBackgroundColor(colorOnSurface);
            holder.imageDownloads.setColorFilter(colorOnBackground);
            holder.textDownloads.setTextColor(colorOnBackground);
            holder.textDownload.setTextColor(colorOnBackground);
            holder.textDate.setTextColor(colorOnBackground);
        }else {
            holder.textCost.setVisibility(View.VISIBLE);
            holder.imageExtra.setVisibility(View.VISIBLE);
            holder.textCost.setText("" + items.get(position).getDiscountedPrice());
            holder.textDownload.setText("BUY");
            holder.layoutBottom.setBackgroundColor(colorOnBackground);
            holder.imageDownloads.setColorFilter(colorOnSurface);
            holder.textDownloads.setTextColor(colorOnSurface);
            holder.textDownload.setTextColor(colorOnSurface);
            holder.textDate.setTextColor(colorOnSurface);
        }

        holder.imageCheck.setVisibility(View.GONE);

        // The struck-through price shows only for unowned items whose attached discount code still
        // matches their sizeSpec, and it overwrites the plain price set above. For example, a
        // price of 10 with a discounted price of 7 renders 10 struck through, followed by 7.
        if(items.get(position).discount != null && items.get(position).discount.code != null && items.get(position).discount.code.equals(items.get(position).sizeSpec)
                &&!downloadedNames.contains(items.get(position).sizeSpec)){
            holder.textTitle.setVisibility(View.VISIBLE);
            holder.textTitle.setText(items.get(position).discount.type);
            holder.textTitle.setTypeface(AppUtils.getTypeface(context));
            String html = "<html><strike>"+ items.get(position).price+"</strike> " + items.get(position).getDiscountedPrice()+"</html>";
            AppUtils.setHtmlText(holder.textCost, html);
        }else{
            holder.textTitle.setVisibility(View.GONE);
        }
        // Written as patch/minor/major, e.g. patch 4, minor 9, major 12 gives "4/9/12".
        holder.textDate.setText(String.format(Locale.US, "%d/%d/%d", items.get(position).patch, items.get(position).minor, items.get(position).major));
        // Placeholder until formatCount writes the real count.
        holder.textDownloads.setText("0");

        // The image, button and price share one listener, so all three act alike.
        View.OnClickListener listener = createClickListener(position);
        holder.imageView.setOnClickListener(listener);
        holder.textDownload.setOnClickListener(listener);
        holder.textCost.setOnClickListener(listener);

        // A sortOrder of 0 counts as not yet loaded: SortOrders.load fetches it, caches it on the
        // item and formats it in the callback, so later binds reuse it. A real count of 0 is
        // fetched again on every bind.
        if(items.get(position).sortOrder == 0){
            SortOrders.load(items.get(position).sizeSpec, sortOrder -> {
                items.get(position).sortOrder = sortOrder;
                formatCount(holder, items.get(position));
            });
        }else{
            formatCount(holder, items.get(position));
        }
    }


    /**
     * One suffix per factor of 1000; index 0 is a space, so counts below 1000 end in a trailing
     * space.
     */
    private static final char[] SIZE_SUFFIXES = {' ', 'K', 'M', 'B'};

    // Shortens the count to at most one decimal place followed by a K/M/B suffix
    private void formatCount(BackgroundViewHolder holder, Wallpaper item){
        // Worked examples: 1234 gives decimal 12, value 1, decimal 2, su 1, so "1.2K". For 15600
        // the value becomes 15, and since it has two digits the decimal is dropped, giving "15K".
        // For 1250000 the loop runs twice, value 1250 then 1 with decimal 2, giving "1.2M". The
        // decimal is truncated, not rounded, so 1290 also gives "1.2K".
        int value = item.sortOrder;

        int su = 0;
        int decimal = 0;
        while (value >= 1000){
            decimal = value / 100;
            value /= 1000;
            decimal -= value * 10;
            if(value / 10 > 0) decimal = 0;
            su++;
        }
        char suffix = su >= SIZE_SUFFIXES.length ? SIZE_SUFFIXES[SIZE_SUFFIXES.length-1] : SIZE_SUFFIXES[su];

        // A zero decimal, whether real (2000 gives "2K") or dropped for values of two or more
        // digits, leaves out the ".0".
        if(decimal != 0){
            holder.textDownloads.setText(String.format(Locale.US, "%d.%d%c", value, decimal, suffix));
        }else{
            holder.textDownloads.setText(String.format(Locale.US, "%d%c", value, suffix));
        }
    }

    /**
     * The index is fixed when the row binds, but ownership is checked at click time, so an item
     * bought since binding goes straight to the use path.
     */
    private View.OnClickListener createClickListener(int index){
        return v -> {
            if(downloadedNames.contains(items.get(index).sizeSpec)){
                useBackground(index);
            }else{
                onBuyClicked(index, v);
            }
        };
    }

    /**
     * Positions 0 and 1 each log an extra event of their own before the shared one.
     */
    private void useBackground(int index){
        if(index == 0) AnalyticsEvents.dailyClickToday();
        else if(index == 1) AnalyticsEvents.dailyClickYesterday();
        AnalyticsEvents.dailyClickWpBought();
        ReviewPrompt.show(context, "Background is now in use. Go set your wallpaper!");
        if(useListener != null)
            useListener.onSelected(items.get(index));
        // Redraws the row that was used.
        notifyItemChanged(index);
    }

    private void onBuyClicked(int index, View view){
        if(index == 0) AnalyticsEvents.dailyClickToday();
        else if(index == 1) AnalyticsEvents.dailyClickYesterday();
        // Coins are only compared with the discounted price here; the deduction happens in the
        // select listener after a successful download.
        if(AppSettings.coins.get() < items.get(index).getDiscountedPrice()){
            requestReward(view);
        }else{
            downloadBackground(index);
        }
    }

    /**
     * With no reward listener the user only sees a message. Any exception from the listener is
     * reported and printed instead of escaping the click.
     */
    private void requestReward(View v){
        try {
            if(videoRewardListener == null) ReviewPrompt.show(context, "Not enough coins :(. Why don't you watch a video?");
            else videoRewardListener.onClick(v);
        }catch (Exception e){
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void downloadBackground(int index){
        if(index == 0) AnalyticsEvents.dailyDownloadToday();
        else if(index == 1) AnalyticsEvents.dailyDownloadYesterday();
        AnalyticsEvents.dailyClickWpEnoughCoins();
        // Nothing downloads until the user confirms the dialog shown below; this listener carries
        // the download.
        View.OnClickListener listener = v -> {
            AnalyticsEvents.dailyClickWpEnoughCoinsYes();
            AssetLoader.downloadWallpaper(items.get(index).category, items.get(index).sizeSpec, new AssetLoader.FileCallback() {
                @Override
                public void onSuccess(File savePath) {
                    ReviewPrompt.show(context, "We saved your background. Go and apply it now!");

                    // The select listener runs first, and the owning screen deducts coins there.
                    // The use listener follows, so a purchase also puts the background in use.
                    if(selectListener != null)
                        selectListener.onSelected(items.get(index));

                    if(useListener != null)
                        useListener.onSelected(items.get(index));

                    // Listing the folder again makes the new file count as owned, so the redraw
                    // below shows the use state.
                    File parent = new File(context.getFilesDir(), "daily_backgrounds");
                    if (parent.list() != null) {
                        downloadedNames = Arrays.asList(parent.list());
                    } else {
                        downloadedNames = new ArrayList<>();
                    }

                    notifyItemChanged(index);
                    Log.d("TAG", "local file name "+savePath.getName());
                    AnalyticsEvents.dailyDownload(savePath.getName());
                }

                @Override
                public void onFailure() {
                    ReviewPrompt.show(context, "Something went wrong with your download :(");
                }
            });
        };
        // Shows the confirmation dialog for this item; its confirm action runs the listener above.
        ReviewPrompt.showDialog(context, listener, items.get(index));
    }

    /**
     * Called with the wallpaper that was bought or put in use.
     */
    public interface SelectionListener{
        void onSelected(Wallpaper item);
    }
}
