/*
 * Turns localized title strings into configured selector groups and options by comparing each
 * title with string resources, so matching follows the current locale. buildGroup always returns a
 * group with its title set, adding an icon and a display name only for known titles. buildOption
 * returns null for an unknown title or a null argument; otherwise it returns an option bound to a
 * settings key and a step description. The magic-touch sound and volume options also get tap
 * callbacks that play a preview of the chosen sound.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.cylatra.application.App;
import com.cylatra.application.drawing.IconRenderer;
import com.cylatra.application.drawing.Thumbnails;
import com.cylatra.drawing.R;
import com.cylatra.settings.OptionsRegistry;

public class SelectorFactory
{
	/**
	 * title must not be null, because equals is called on it. An unmatched title gives a group
	 * whose name is the empty default and which has no bitmap or resId, so showIn leaves the
	 * ImageView unchanged.
	 */
	public static SelectorGroup buildGroup(Context context, String title)
	{
		SelectorGroup selectorGroup = new SelectorGroup();
		selectorGroup.setTitle(title);
		// The branches are tested in order, the first match wins, and each test reads the resource
		// string again.
		if (title.equals(context.getResources().getString(R.string.options_actor)))
		{
			// The actor group draws a bitmap rather than a drawable resource, as the superactor
			// group does below. showIn prefers the bitmap when one is set.
			selectorGroup = selectorGroup.setBitmap(IconRenderer.getAdjustedFrame(0)).setName("Element");
		}
		else if (title.equals(context.getResources().getString(R.string.options_superactor)))
		{
			selectorGroup = selectorGroup.setBitmap(Thumbnails.thumbnailCopy(0)).setName("Element");
		}
		else if (title.equals(context.getResources().getString(R.string.options_background)))
		{
			selectorGroup = selectorGroup.setResId(R.drawable.ic_background).setName("Background");
		}
		else if (title.equals(context.getResources().getString(R.string.options_parallax)))
		{
			selectorGroup = selectorGroup.setResId(R.drawable.ic_parallax).setName("Parallax");
		}
		else if (title.equals(context.getResources().getString(R.string.options_magic_touch)))
		{
			selectorGroup = selectorGroup.setResId(R.drawable.ic_magic_touch).setName("Magic Touch");
		}
		else if (title.equals(context.getResources().getString(R.string.options_clock)))
		{
			selectorGroup = selectorGroup.setResId(R.drawable.ic_clock).setName("Clock");
		}
		else if (title.equals(context.getResources().getString(R.string.options_yourname)))
		{
			selectorGroup = selectorGroup.setResId(R.drawable.ic_font).setName("Your Name");
		}
		else if (title.equals(context.getResources().getString(R.string.options_emoji)))
		{
			selectorGroup = selectorGroup.setResId(R.drawable.ic_emoji).setName("Emoji");
		}
		else if (title.equals(context.getResources().getString(R.string.options_done)))
		{
			// Unlike the other groups, which use fixed English names, the done group takes its
			// name from a string resource.
			selectorGroup = selectorGroup.setResId(R.drawable.ic_star_on).setName(context.getResources().getString(R.string.step_done));
		}
		return selectorGroup;
	}

	/**
	 * Returns null when context, title or registry is null or when no title matches, so callers
	 * must handle null. The key set here is what SelectorOption.getSpanCount passes to
	 * OptionsStore and what SelectorGroup.getOptionOffset searches for, so changing a key changes
	 * which stored state an option reads.
	 */
	public static SelectorOption buildOption(Context context, String title, OptionsRegistry optionsRegistry)
	{
		SelectorOption selectorOption = null;
		if (context != null && title != null && optionsRegistry != null)
		{
			if (title.equals(context.getResources().getString(R.string.option_background)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_background)).setKey("background_style").setTitle(title);
				// The note appears only when the custom-background flag is set. A note adds one
				// header row, so this option's span count grows by one.
				if (context.getResources().getBoolean(R.bool.has_custom_background))
				{
					selectorOption.setNote("*Tap & Hold to Delete Added Backgrounds");
				}
			}
			else if (title.equals(context.getResources().getString(R.string.option_background_add)))
			{
				// The add, frame and parallax options below follow the same pattern as the
				// background style option, each with its own key and step text and no note or
				// callbacks.
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_background_add)).setKey("background_add").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_background_frame)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_background_frames)).setKey("background_frame").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_parallax)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_parallax)).setKey("background_parallax").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_actor_state)))
			{
				// Actor titles map to keys beginning with element_ and superactor titles, below,
				// to keys beginning with superelement_, even though the titles say actor.
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_element)).setKey("element_style").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_actor_number)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_element_numbers)).setKey("element_number").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_actor_size)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_element_size)).setKey("element_size").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_actor_speed)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_element_speed)).setKey("element_speed").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_superactor_state)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_superelement)).setKey("superelement_style").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_superactor_number)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_superelement_numbers)).setKey("superelement_number").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_superactor_size)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_superelement_size)).setKey("superelement_size").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_superactor_speed)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_superelement_speed)).setKey("superelement_speed").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_magic_touch)))
			{
				// Plain option with no callback; the sound and volume options that follow are the
				// only ones here with a tap callback.
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_magictouch)).setKey("magictouch_style").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_magic_touch_sound)))
			{
				// Tapping any item previews the currently selected sound at the selected volume.
				// Both values are read at tap time, and an empty path plays nothing. Each tap
				// creates a new MediaPlayer, released when it completes. The note adds a header row.
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_magictouch_sound)).setKey("magictouch_sound").setTitle(title).setTapCallback(pos ->
				{
					String path = (String) optionsRegistry.getDisplayValue("magictouch_sound");
					if (!"".equals(path))
					{
						MediaPlayer mediaPlayer = MediaPlayer.create(App.getContext(), Uri.parse(path));
						// create gives null for a sound it cannot open or prepare
						if (mediaPlayer == null)
							return;
						// each preview player is released once it has played
						mediaPlayer.setOnCompletionListener(MediaPlayer::release);
						// The registry must hold a String under the sound key and a Float under
						// the volume key, or these casts throw ClassCastException. The same volume
						// is applied to the left and right channels.
						Float volume = (Float) optionsRegistry.getDisplayValue("magictouch_volume");
						mediaPlayer.setVolume(volume, volume);
						mediaPlayer.start();
					}
				}).setNote("*Requires Media Volume");
			}
			else if (title.equals(context.getResources().getString(R.string.option_magic_touch_volume)))
			{
				// Repeats the sound option's preview so that a tap on a volume item also plays the
				// sound. The tapped index is ignored in both callbacks. Unlike the sound option,
				// this one sets no note, so it keeps two header rows.
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_magictouch_volume)).setKey("magictouch_volume").setTitle(title).setTapCallback(pos ->
				{
					String path = (String) optionsRegistry.getDisplayValue("magictouch_sound");
					if (!"".equals(path))
					{
						MediaPlayer mediaPlayer = MediaPlayer.create(App.getContext(), Uri.parse(path));
						// create gives null for a sound it cannot open or prepare
						if (mediaPlayer == null)
							return;
						// each preview player is released once it has played
						mediaPlayer.setOnCompletionListener(MediaPlayer::release);
						Float volume = (Float) optionsRegistry.getDisplayValue("magictouch_volume");
						mediaPlayer.setVolume(volume, volume);
						mediaPlayer.start();
					}
				});
			}
			else if (title.equals(context.getResources().getString(R.string.option_settings)))
			{
				// The settings, clock, your-name and emoji options below are plain: only
				// description, key and title are set.
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_background_settings)).setKey("background_settings").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_clock_style)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_clock)).setKey("clock_style").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_clock_size)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_clock_size)).setKey("clock_size").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_clock_position)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_clock_position)).setKey("clock_position").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_yourname_text)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_yourname_text)).setKey("yourname_text").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_yourname_pattern)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_yourname_pattern)).setKey("yourname_pattern").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_yourname_color)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_yourname_color)).setKey("yourname_color").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_yourname_typeface)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_yourname_typeface)).setKey("yourname_typeface").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_yourname_size)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_yourname_size)).setKey("yourname_size").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_yourname_position)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_yourname_position)).setKey("yourname_position").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_emoji_items)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_emoji_items)).setKey("emoji_items").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_emoji_animation)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_emoji_animation)).setKey("emoji_animation").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_emoji_numbers)))
			{
				// The key is emoji_number, singular, while the title resource says numbers;
				// lookups must use the key exactly as written here.
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_emoji_numbers)).setKey("emoji_number").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_emoji_size)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_emoji_size)).setKey("emoji_size").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_emoji_speed)))
			{
				selectorOption = new SelectorOption().setDescription(context.getResources().getString(R.string.step_emoji_speed)).setKey("emoji_speed").setTitle(title);
			}
			else if (title.equals(context.getResources().getString(R.string.option_done)))
			{
				// The done option has an empty description and no key, note or callbacks. Since
				// Objects.equals treats two nulls as equal, getOptionOffset(null) stops at this
				// option.
				selectorOption = new SelectorOption().setDescription("").setTitle(title);
			}
		}
		return selectorOption;
	}
}
