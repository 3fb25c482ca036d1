/*
 * Shows a grid of wallpapers and keeps its own copy of the data, so wallpapers and discounts
 * pushed in before the view exists are not lost. The owning activity registers itself with
 * setActivity before the view is built. onCreateView then makes the adapter, lets the activity
 * bind it, attaches a reward listener and hands over whatever was collected so far. Later,
 * addItems and setExtraItems update the adapter directly once it exists and otherwise only store
 * the data.
 */
package com.cylatra.application.daily;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatra.drawing.AppResources;
import com.cylatra.tools.remote.Discount;
import com.cylatra.tools.remote.Wallpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyFragment extends Fragment {

    private DailyActivity activity;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private BackgroundAdapter adapter;

    /**
     * Starts empty rather than null, so addItems can append at once; it is what gets passed to the
     * adapter on each update.
     */
    private List<Wallpaper> items = new ArrayList<>();

    private List<Discount> extraItems;

    public DailyFragment setActivity(DailyActivity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.fragment_daily, container, false);
        recyclerView = view.findViewById(AppResources.IdRes.recycler_backgrounds);
        recyclerView.setHasFixedSize(true);
        // A manager given before the view existed is applied here; setLayoutManager covers the
        // case where it arrives later.
        if(layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter = new BackgroundAdapter(getActivity(), null);
        if(activity != null) {
            // Skipped when setActivity was not called first, leaving the adapter without binding
            // or reward listener.
            activity.bindAdapter(adapter);
            adapter.setVideoRewardListener(activity.createRewardListener("Not Enough Coins :(", 1));
        }
        recyclerView.setAdapter(adapter);
        if(items != null) {
            adapter.setItems(items);
        }
        if(extraItems != null) {
            adapter.setDiscounts(extraItems);
        }
        return view;
    }

    /**
     * Any mode other than 0 or 1 leaves the list and adapter untouched.
     */
    void addItems(List<Wallpaper> items, int mode) {
        if(mode == 0) { //append and keep the list ordered
            int currentSize = this.items.size();
            this.items.addAll(items);
            BackgroundOrderComparator comparator = new BackgroundOrderComparator();
            if(adapter != null) {
                adapter.setItems(this.items);
                // If the combined list still follows the comparator, only the new tail is
                // announced, e.g. 10 items plus 5 gives an insert of 5 at position 10. Otherwise
                // the whole list is re-sorted and fully redrawn.
                if(comparator.isSorted(this.items)) {
                    adapter.notifyItemRangeInserted(currentSize, items.size());
                } else {
                    Collections.sort(this.items, comparator);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Without an adapter yet, the list is sorted here and handed over in onCreateView.
                Collections.sort(this.items, comparator);
            }
        } else if (mode == 1) { //append without sorting
            this.items.addAll(items);
            if(adapter != null) {
                adapter.setItems(this.items);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public DailyFragment setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if(recyclerView != null) {
            recyclerView.setLayoutManager(this.layoutManager);
        }
        return this;
    }

    /**
     * Stored so onCreateView can pass it on, and pushed now if the adapter already exists.
     */
    public void setExtraItems(List<Discount> extraItems) {
        this.extraItems = extraItems;
        if (adapter != null) {
            adapter.setDiscounts(this.extraItems);
        }
    }
}
