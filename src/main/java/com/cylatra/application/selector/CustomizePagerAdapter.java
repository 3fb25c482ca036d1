/*
 * Builds one ViewPager page per SelectorGroup. Each page inflates a layout, shows the group's name
 * as its title, and fills a five-column RecyclerView with an adapter that loads that group's
 * catalog. The last page gets a RatePromoAdapter and every other page an ActorSelectorAdapter. The
 * adapters and recycler views of live pages are kept by position so that reloadPage and
 * refreshScroll can reach them; destroyItem clears those entries.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.R;
import com.cylatra.settings.OptionsRegistry;

import java.util.ArrayList;
import java.util.List;

public class CustomizePagerAdapter extends PagerAdapter
{
	/**
	 * Page count and page order follow this list, and its last entry is the one shown with the
	 * promo adapter.
	 */
	private List<SelectorGroup> groups;

	private Context context;
	private OptionsRegistry settings;

	/**
	 * Each page's entry stands at its position, null before the page is instantiated and after it
	 * is destroyed. reloadPage and refreshScroll index these lists by page position.
	 */
	private List<BaseSelectorAdapter> adapters = new ArrayList<>();
	private List<RecyclerView> recyclerViews = new ArrayList<>();

	public CustomizePagerAdapter(Context context, List<SelectorGroup> groups, OptionsRegistry settings)
	{
		this.context = context;
		this.groups = groups;
		this.settings = settings;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position)
	{
		ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.customize_pager, container, false);
		// The layout is inflated unattached and then added explicitly. The returned root is the
		// page's key object, which isViewFromObject compares by identity.
		container.addView(root);

		TextView mainTitle = root.findViewById(R.id.text_title);
		mainTitle.setTypeface(AppUtils.getTypeface(context));
		mainTitle.setText(getPageTitle(position));

		final RecyclerView recyclerView = root.findViewById(R.id.recycler_content);
		recyclerView.setHasFixedSize(true);
		// Any scroll movement hides the soft keyboard for this page's window; any exception this
		// raises is printed and swallowed.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView view, int newState)
			{
				super.onScrollStateChanged(view, newState);
			}

			@Override
			public void onScrolled(RecyclerView view, int dx, int dy)
			{
				super.onScrolled(view, dx, dy);
				// hide the keyboard while scrolling
				try
				{
					InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputManager != null)
					{
						inputManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		// Each row has five spans, and the SpanSizeLookup below lets the adapter set how many of
		// them each item takes.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
		recyclerView.setLayoutManager(gridLayoutManager);


		final BaseSelectorAdapter adapter;
		// With a single group, that one page is also the last, so it gets the promo adapter.
		if (position == getCount() - 1)
		{
			adapter = new RatePromoAdapter(context, settings);
		}
		else
		{
			adapter = new ActorSelectorAdapter(context, settings);
		}
		recyclerView.setAdapter(adapter);
		adapter.loadCatalog(groups.get(position));

		adapter.attachRecyclerView(recyclerView);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position)
			{
				// The position here is the item's position within the grid, not the page's.
				return adapter.getSpanSize(position);
			}
		});

		// Pads both lists with nulls so that set works when pages are created out of order. For
		// example, if page 3 is created first with empty lists, four nulls are added and index 3
		// is then filled.
		while (adapters.size() <= position)
		{
			adapters.add(null);
			recyclerViews.add(null);
		}
		adapters.set(position, adapter);
		recyclerViews.set(position, recyclerView);

		return root;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
		// Entries are set to null rather than removed so the indices of other pages stay valid.
		adapters.set(position, null);
		recyclerViews.set(position, null);
	}

	@Override
	public int getCount()
	{
		return groups.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return groups.get(position).getName();
	}

	public void reloadPage(int position)
	{
		// Does nothing for a negative or out-of-range position or for a page that is not currently
		// instantiated.
		if (adapters != null && position >= 0 && position < adapters.size() && adapters.get(position) != null)
		{
			adapters.get(position).reload();
		}
	}

	public void refreshScroll(int position)
	{
		if (recyclerViews != null && position >= 0 && position < recyclerViews.size() && recyclerViews.get(position) != null)
		{
			// Scrolls by zero pixels, so the content position does not change; the same range and
			// null guards apply as in reloadPage.
			recyclerViews.get(position).scrollBy(0, 0);
		}
	}
}
