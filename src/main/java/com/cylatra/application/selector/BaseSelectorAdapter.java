/*
 * Holds the row model shared by the selector lists: itemTypes gives each row's view type, and item
 * count, view type and span size are all read from it. It creates and binds title, separator and
 * fine-print rows, while the subclasses fill itemTypes in loadCatalog, add their own holders, and
 * hand types 0, 1 and 2 back here. reload re-runs loadCatalog with the stored catalog, so
 * loadCatalog must have run once before.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.AppResources;
import com.cylatra.settings.OptionsRegistry;

import java.util.ArrayList;

public abstract class BaseSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // one view type per row: 0 title, 1 separator, 2 fine print; subclasses add their own
    protected ArrayList<Integer> itemTypes = new ArrayList<>();
    protected SelectorGroup catalog;
    protected Context context;
    protected OptionsRegistry settings;
    protected RecyclerView recyclerView;

    public BaseSelectorAdapter(Context context, OptionsRegistry settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Returns this for chaining; recyclerView stays null until called, and subclasses check for
     * that before scrolling.
     */
    public BaseSelectorAdapter attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public void reload() {
        loadCatalog(catalog);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Any other type leaves holder null, so subclasses handle their own types before
        // delegating.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_actor_separator, parent, false);
                holder = new SeparatorHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_actor_title, parent, false);
                holder = new TitleHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_actor_fineprint, parent, false);
                holder = new FinePrintHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows outside itemTypes report type 3, the plain tile type.
        if (itemTypes == null || position < 0 || position >= itemTypes.size() ||
                itemTypes.get(position) == null) return 3;
        return itemTypes.get(position);
    }

    @Override
    public int getItemCount() {
        // itemTypes starts as an empty list, so the count is 0 before loadCatalog.
        return itemTypes.size();
    }

    /**
     * Fine-print rows use this too, as FinePrintHolder is a TitleHolder.
     */
    protected void bindTitle(TitleHolder viewHolder, String text) {
        viewHolder.titleView.setText(text);
        viewHolder.titleView.setTypeface(AppUtils.getTypeface(context));
    }

    protected void bindSeparator(SeparatorHolder viewHolder) {
    }

    /**
     * Out-of-range rows take one span. Types 3, 4, 5, 8 and 9 take one span and all others 5, so
     * in a five-span grid tiles sit five to a line while other rows fill it.
     */
    public int getSpanSize(int position) {
        if (itemTypes == null || position < 0 || position >= itemTypes.size() ||
                itemTypes.get(position) == null) return 1;
        // tiles take a single span, every other row spans the full width
        if (itemTypes.get(position) == 3 || itemTypes.get(position) == 8 || itemTypes.get(position) == 9
                || itemTypes.get(position) == 5 || itemTypes.get(position) == 4)
            return 1;
        else
            return 5;
    }

    /**
     * Reuses the title layout's text view, so fine print binds through bindTitle.
     */
    protected static class FinePrintHolder extends TitleHolder {
        public FinePrintHolder(View itemView) {
            super(itemView);
        }
    }

    protected static class TitleHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.IdRes.text_title);
        }
    }

    protected static class SeparatorHolder extends RecyclerView.ViewHolder {

        public View separatorView;

        public SeparatorHolder(View itemView) {
            super(itemView);
            separatorView = itemView.findViewById(AppResources.IdRes.view_separator);
        }
    }

    /**
     * Implementations set catalog, rebuild itemTypes and notify the list; reload calls this with
     * the stored catalog.
     */
    public abstract void loadCatalog(SelectorGroup catalog);
}
