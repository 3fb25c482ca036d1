/*
 * Chainable holder for one selector option: its title, settings key, description, optional note
 * and tap and hold callbacks. Its span count is the number of header rows plus the stored state
 * for its key, read from OptionsStore on every call.
 */
package com.cylatra.application.selector;

import com.cylatra.settings.OptionsStore;

public class SelectorOption
{
	private String title;
	private String key;
	private String description;
	private String note;
	private IndexSelectionCallback tapCallback;
	private IndexSelectionCallback holdCallback;

	public SelectorOption setTapCallback(IndexSelectionCallback callback)
	{
		this.tapCallback = callback;
		return this;
	}

	public IndexSelectionCallback getTapCallback()
	{
		return tapCallback;
	}

	public SelectorOption setHoldCallback(IndexSelectionCallback callback)
	{
		this.holdCallback = callback;
		return this;
	}

	public IndexSelectionCallback getHoldCallback()
	{
		return holdCallback;

	}

	public SelectorOption setNote(String note)
	{
		this.note = note;
		return this;
	}

	public String getNote()
	{
		return note;
	}

	public String getDescription()
	{
		return description;
	}

	public SelectorOption setDescription(String description)
	{
		this.description = description;
		return this;
	}

	public SelectorOption setTitle(String title)
	{
		this.title = title;
		return this;
	}

	public SelectorOption setKey(String key)
	{
		this.key = key;
		return this;
	}

	public String getKey()
	{
		return key;
	}

	public int getSpanCount()
	{
		// Example: with a note set and a stored state of 6, this returns 3 + 6 = 9. The state is
		// read fresh on each call, so the result changes along with the settings.
		return getHeaderRows() + OptionsStore.getSettings().getState(key);
	}

	public int getHeaderRows()
	{
		// Two header rows always, plus one when a note is set; an empty string note still counts
		// as set.
		return 2 + (note == null ? 0 : 1);
	}

	public interface IndexSelectionCallback
	{
		/**
		 * Receives the index of the tapped or held item.
		 */
		void onIndexSelected(int index);
	}
}
