/*
 * Holds one selector page: a display name, an icon given as either a bitmap or a drawable
 * resource, a title, and an ordered list of options. Setters return the group for chaining.
 * getOptionOffset adds up the span counts of the options that come before a given key, so an
 * option's offset depends on the stored state of every option ahead of it.
 */
package com.cylatra.application.selector;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectorGroup
{
	private String name = "";
	private Bitmap bitmap;
	private int resId;
	private String title;

	private List<SelectorOption> options = new ArrayList<>();

	public SelectorGroup setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		return this;
	}

	public SelectorGroup setResId(int resId)
	{
		this.resId = resId;
		return this;
	}

	public SelectorGroup setName(String name)
	{
		this.name = name;
		return this;
	}

	public String getName()
	{
		return name;
	}

	public SelectorOption getOption(int position)
	{
		SelectorOption option = null;
		if (options != null && options.size() != 0)
		{
			// A negative or too-large position falls back to the first option, and an empty list
			// gives null.
			int index = position < 0 || position >= options.size() ? 0 : position;
			option = options.get(index);
		}
		return option;
	}

	public List<SelectorOption> getOptions()
	{
		return options;
	}

	public SelectorGroup addOption(SelectorOption option)
	{
		options.add(option);
		return this;
	}

	/**
	 * Example: with option spans of 3, 5 and 2, the third option's key gives 8. A key that matches
	 * no option returns the total of all spans, here 10.
	 */
	public int getOptionOffset(String key)
	{
		int offset = 0;
		for (SelectorOption option : options)
		{
			if (Objects.equals(option.getKey(), key))
			{
				break;
			}
			offset += option.getSpanCount();
		}
		return offset;
	}

	public SelectorGroup setTitle(String title)
	{
		this.title = title;
		return this;
	}

	public void showIn(ImageView imageView)
	{
		// The bitmap takes precedence over resId; with neither set, the ImageView is left as it
		// was.
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
		}
		else if (resId != 0)
		{
			imageView.setImageResource(resId);
		}
	}
}
