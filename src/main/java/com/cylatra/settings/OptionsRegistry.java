/*
 * Builds a map from setting key to an Option, each an anonymous subclass holding a stored choice
 * (an Integer index or a String), a count of choices, and a getDisplayValue that turns the choice
 * into what drawing code uses: a bitmap, size, speed, color, typeface, sound path or the raw
 * choice. Resource-based counts are read once in the constructor, while display values reread
 * resources through ResourceReader on every call. OptionsStore overwrites the defaults through
 * setValue, which tells every registered listener the changed key.
 */
package com.cylatra.settings;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.RingtoneManager;

import com.cylatra.application.App;
import com.cylatra.application.SettingsStore;
import com.cylatra.application.WallpaperImages;
import com.cylatra.image.BitmapUtils;
import com.cylatra.resources.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A container holding all possible options in a Tornado wallpaper hash map.
 *
 * @see Option
 */
public class OptionsRegistry {

    /**
     * An interface to catch value change events.
     */
    public interface OptionListener {
        /**
         * Receives the option's own name, which for every entry here equals its map key; it is
         * called on each setValue, even when the value did not change.
         */
        void onValueChanged(String key);
    }

    /**
     * Collection of options.
     */
    private final Map<String, Option> options = new HashMap<>();

    /**
	 * The listeners for option change events, if required.
	 */
	private final List<OptionListener> listeners = new ArrayList<>();

    /**
     * Constructor.
     */
    OptionsRegistry() {
	    // Each put passes the key, the default choice and the number of choices. The default's
	    // type matters: OptionsStore saves and loads only Integer and String values.
	    int backgroundDefaultValue = 0;
        int backgroundNumber = ResourceReader.getBackgroundStyleCount();
        // The count is taken once from SettingsStore; a later change there needs setState or a new
        // registry. The bitmap is fetched on each call.
        options.put("background_style", new Option<Integer, Bitmap>("background_style", backgroundDefaultValue, backgroundNumber) {
            @Override
            public Bitmap getDisplayValue() {
                return getBackground();
            }

            public Bitmap getBackground() {
                return SettingsStore.getBackground(getValue());
            }
        });

	    int backgroundAddDefaultValue = -1;
	    // Default -1 lies outside the choices 0..2, and getDisplayValue always returns null, so
	    // callers use only the stored integer.
	    options.put("background_add", new Option<Integer, Object>("background_add", backgroundAddDefaultValue, 3) {
		    @Override
		    public Object getDisplayValue() {
			    return null;
		    }
	    });

	    int backgroundSettingsDefaultValue = 1;
	    int backgroundSettingsNumber = 5;
	    options.put("background_settings", new Option<Integer, Bitmap>("background_settings",
			    backgroundSettingsDefaultValue, backgroundSettingsNumber) {
		    @Override
		    public Bitmap getDisplayValue() {
			    return getBackgroundSettings();
		    }

		    public Bitmap getBackgroundSettings() {
			    return WallpaperImages.getBackgroundSettings(getValue());
		    }
	    });

        int backgroundFrameDefaultValue = 0;
        // One more choice than frames_number. The value goes unchanged to WallpaperImages.getFrame.
        int frameNumber = ResourceReader.getFramesNumber() + 1;
        options.put("background_frame", new Option<Integer, Bitmap>("background_frame", backgroundFrameDefaultValue, frameNumber) {
            @Override
            public Bitmap getDisplayValue() {
                return getBackgroundFrame();
            }

            public Bitmap getBackgroundFrame() {
	            return WallpaperImages.getFrame(getValue());
            }
        });

	    String frameDefaultValue = "default";
	    // Holds a free string with a choice count of 0; the display value is the string itself.
	    options.put("super_frame", new Option<String, String>("super_frame", frameDefaultValue, 0) {
		    @Override
		    public String getDisplayValue() {
			    return getSuperFrame();
		    }

		    public String getSuperFrame() {
			    return getValue();
		    }
	    });

	    int bgParallaxDefaultValue = DefaultOptions.defaultBackgroundParallax;
	    int bgParallaxNumber = 3;
	    // The default comes from an integer resource through DefaultOptions; the display value is
	    // the raw choice.
	    options.put("background_parallax", new Option<Integer, Integer>("background_parallax",
			    bgParallaxDefaultValue, bgParallaxNumber) {
		    @Override
		    public Integer getDisplayValue() {
			    return getBackgroundParallax();
		    }

		    public Integer getBackgroundParallax() {
			    return getValue();
		    }
	    });

        // With has_multi set there is one extra choice ahead of the styles. Example: states 4 and
        // has_multi true give 5 choices, 0..4.
        options.put("element_style", new Option<Integer, Integer>("element_style", 0,
		        ResourceReader.getStates() + (ResourceReader.hasMultiple() ? 1 : 0)) {
            @Override
            public Integer getDisplayValue() {
                return getElementStyle();
            }

            public Integer getElementStyle() {
	            // With has_multi set the choice shifts down by one, so choice 0 shows -1 and
	            // choice n shows n-1; without it the choice is shown as is.
	            return !ResourceReader.hasMultiple()?getValue():getValue() - 1;
            }
        });

	    int elementNumberDefaultValue = 2;
        options.put("element_number", new Option<Integer, Integer>("element_number",
				elementNumberDefaultValue, 4) {
            @Override
            public Integer getDisplayValue() {
                return getElementNumber();
            }

            // Choices 0..3 map the actor count to none, half, all and double. Example: 6 actors
            // give 0, 3, 6, 12; 5 give 0, 2, 5, 10 by integer division; 1 gives 0, 1, 1, 2; 0
            // actors give 0 for every choice.
            public Integer getElementNumber() {
                int actors = ResourceReader.getActorCount();
                if (actors == 0) {
                    return 0;
                } else {
	                switch (getValue()) {
		                case 0: return 0;
		                case 1: return (actors > 1)?(actors / 2):(1);
		                case 3: return (actors > 1)?(actors * 2):(2);
		                case 2:
		                // Any choice outside 0..3 lands here and returns the full count.
		                default: return (actors > 1)?(actors):(1);
	                }
                }
            }
        });

	    int elementSizeDefaultValue = 1;
        options.put("element_size", new Option<Integer, Integer>("element_size",
				elementSizeDefaultValue, 3) {
            @Override
            public Integer getDisplayValue() {
                return getElementSize();
            }

            public Integer getElementSize() {
                // Choice 0 grows and choice 2 shrinks the scale by a quarter, at least 1. Example:
                // scale 8 gives 10, 8, 6; scale 2 gives 3, 2, 1; scale 1 gives 2, 1, 1, as the
                // shrunk size never drops below 1.
                int scale = ResourceReader.getScale();
	            switch (getValue()) {
		            case 0:  return scale + Math.max(1, scale / 4);
		            case 2:  return (scale > 1)?(scale - Math.max(1, scale / 4)):(1);
		            case 1:
		            default: return scale;
	            }
            }
        });

	    int elementSpeedDefaultValue = 2;
	    options.put("element_speed", new Option<Integer, Float>("element_speed",
			    elementSpeedDefaultValue, 4) {
		    @Override
		    public Float getDisplayValue() {
			    return getElementSpeed();
		    }

		    public Float getElementSpeed() {
			    // The resource is divided by 100, then scaled. Example: 80 gives 0.8, so choices
			    // 0..3 yield 0, 0.4, 0.8, 1.2; other choices give 0.8.
			    float speed = ResourceReader.getElementSpeed() / 100.0f;
			    switch (getValue()) {
				    case 0: return 0.0f;
				    case 1: return speed * 0.5f;
				    case 3: return speed * 1.5f;
				    case 2:
				    default: return speed * 1.0f;
			    }
		    }
	    });

	    int superelementStyleDefaultValue = 0;
	    // The count is the length of the superactors typed array; the chosen index selects which
	    // entry ResourceReader reads for superelement number, size and speed.
	    int nbOfSuperelements = ResourceReader.getSuperelementStyleCount();
	    options.put("superelement_style", new Option<Integer, Integer>("superelement_style",
			    superelementStyleDefaultValue, nbOfSuperelements) {
		    @Override
		    public Integer getDisplayValue() {
			    return getSuperelementStyle();
		    }

		    public Integer getSuperelementStyle() {
			    return getValue();
		    }
	    });

	    int superelementNumberDefaultValue = 2;
	    options.put("superelement_number", new Option<Integer, Integer>("superelement_number",
			    superelementNumberDefaultValue, 4) {
		    @Override
		    public Integer getDisplayValue() {
			    return getSuperelementNumber();
		    }

		    public Integer getSuperelementNumber() {
			    // Same mapping as element_number, but the base is element 2 of the int array for
			    // the current superelement_style, read through OptionsStore.getSettings() on each
			    // call; with no entries or a zero ID the base is 0 and every choice gives 0.
			    int actors = ResourceReader.getSuperelementNumber();
			    if (actors == 0) {
				    return 0;
			    } else {
				    switch (getValue()) {
					    case 0: return 0;
					    case 1: return (actors > 1)?(actors / 2):(1);
					    case 3: return (actors > 1)?(actors * 2):(2);
					    case 2:
					    default: return (actors > 1)?(actors):(1);
				    }
			    }
		    }
	    });

	    int superelementSizeDefaultValue = 1;
	    options.put("superelement_size", new Option<Integer, Integer>("superelement_size",
			    superelementSizeDefaultValue, 3) {
		    @Override
		    public Integer getDisplayValue() {
			    return getSuperelementSize();
		    }

		    public Integer getSuperelementSize() {
			    // The base is element 4 of the selected int array, or 0 when none is found. With
			    // base 0 the choices give 1, 0, 1: Math.max makes the step 1 and the scale > 1
			    // guard returns 1.
			    int scale = ResourceReader.getSuperelementSize();
			    switch (getValue()) {
				    case 0:  return scale + Math.max(1, scale / 4);
				    case 2:  return (scale > 1)?(scale - Math.max(1, scale / 4)):(1);
				    case 1:
				    default: return scale;
			    }
		    }
	    });

	    int superelementSpeedDefaultValue = 2;
	    options.put("superelement_speed", new Option<Integer, Float>("superelement_speed",
			    superelementSpeedDefaultValue, 4) {
		    @Override
		    public Float getDisplayValue() {
			    return getSuperelementSpeed();
		    }

		    public Float getSuperelementSpeed() {
			    // Reads element 5 of the selected int array; with none found the base is 0 and
			    // every choice yields 0.
			    float speed = ResourceReader.getSuperelementSpeed() / 100.0f;
			    switch (getValue()) {
				    case 0: return 0.0f;
				    case 1: return speed * 0.5f;
				    case 3: return speed * 1.5f;
				    case 2:
				    default: return speed * 1.0f;
			    }
		    }
	    });

	    int clockStyleDefaultValue = DefaultOptions.defaultClockStyle;
	    // One more choice than the clocks_number resource; the default comes from DefaultOptions.
	    int clocksNumber = 1 + ResourceReader.getClocksCount();
	    options.put("clock_style", new Option<Integer, Integer>("clock_style", clockStyleDefaultValue, clocksNumber) {
		    @Override
		    public Integer getDisplayValue() {
			    return getClockStyle();
		    }

		    public Integer getClockStyle() {
			    return getValue();
		    }
	    });

        options.put("clock_size", new Option<Integer, Integer>("clock_size", 1, 4) {
            @Override
            public Integer getDisplayValue() {
	            // Choices 0..3 give 80, 60, 40, 20; the default choice 1 and any other choice give
	            // 60.
	            switch (getValue()) {
		            case 0:
			            return 80;
		            case 2:
			            return 40;
		            case 3:
			            return 20;
		            case 1:
		            default:
			            return 60;
	            }
            }
        });

        int clockPositionDefaultValue = 0;
        // Nine choices, 0..8, passed through unchanged.
        options.put("clock_position", new Option<Integer, Integer>("clock_position", clockPositionDefaultValue, 9) {
            @Override
            public Integer getDisplayValue() {
                return getClockPosition();
            }

            public Integer getClockPosition() {
	            return getValue();
            }
        });

	    String yournameTextDefaultValue = "";
	    options.put("yourname_text", new Option<String, String>("yourname_text",
			    yournameTextDefaultValue, 1) {
		    @Override
		    public String getDisplayValue() {
			    return getYourNameText();
		    }

		    public String getYourNameText() {
			    return getValue();
		    }
	    });

	    int yournamePatternDefaultValue = 0;
	    int yournamesNumber = ResourceReader.getYourNameCount();
	    options.put("yourname_pattern", new Option<Integer, Bitmap>("yourname_pattern",
				yournamePatternDefaultValue, yournamesNumber) {
		    @Override
		    public Bitmap getDisplayValue() {
			    return getYourNamePattern();
		    }

		    public Bitmap getYourNamePattern() {
			    return WallpaperImages.getYourNamePattern(getValue());
		    }
	    });

	    int yournameColorDefaultValue = 0;
	    int yournamesColorNumber = ResourceReader.getYourNameColorCount();
	    options.put("yourname_color", new Option<Integer, Integer>("yourname_color",
			    yournameColorDefaultValue, yournamesColorNumber) {
		    @Override
		    public Integer getDisplayValue() {
			    return getYourNameColor();
		    }

		    public Integer getYourNameColor() {
			    // Reads the string array on each call and parses the entry at the choice. A choice
			    // past the array throws ArrayIndexOutOfBoundsException; an entry Color.parseColor
			    // cannot read throws IllegalArgumentException.
			    return Color.parseColor(App.getInstance().getResources().getStringArray(ResourceIds.ArrayIds.yourname_color)[getValue()]);
		    }
	    });

	    int yournameTypefaceDefaultValue = 0;
	    int yournameTypefaceNumber = ResourceReader.typefaceFiles.length;
	    options.put("yourname_typeface", new Option<Integer, Typeface>("yourname_typeface",
			    yournameTypefaceDefaultValue, yournameTypefaceNumber) {
		    @Override
		    public Typeface getDisplayValue() {
			    return getYourNameTypeface();
		    }

		    public Typeface getYourNameTypeface() {
			    // Choice 0 uses Typeface.DEFAULT without reading typefaceFiles; other choices load
			    // the file at that index through BitmapUtils.loadFont on each call.
			    return (getValue() == 0) ? Typeface.DEFAULT : BitmapUtils.loadFont(ResourceReader.typefaceFiles[getValue()]);
		    }
	    });

	    int yournameSizeDefaultValue = 0;
	    options.put("yourname_size", new Option<Integer, Integer>("yourname_size", yournameSizeDefaultValue, 4) {
		    @Override
		    public Integer getDisplayValue() {
			    // Choices 0..3 give 20, 15, 10, 7; the default choice 0 gives 20 and any other
			    // choice 15.
			    switch (getValue()) {
				    case 0:
					    return 20;
				    case 2:
					    return 10;
				    case 3:
					    return 7;
				    case 1:
				    default:
					    return 15;
			    }
		    }
	    });

	    int yournamePositionDefaultValue = 0;
	    options.put("yourname_position", new Option<Integer, Integer>("yourname_position", yournamePositionDefaultValue, 9) {
		    @Override
		    public Integer getDisplayValue() {
			    return getYourNamePosition();
		    }

		    public Integer getYourNamePosition() {
			    return getValue();
		    }
	    });

	    String emojiItemsDefaultValue = "";
	    options.put("emoji_items", new Option<String, String>("emoji_items", emojiItemsDefaultValue, 1) {
		    @Override
		    public String getDisplayValue() {
			    return getEmojiItems();
		    }

		    public String getEmojiItems() {
			    return getValue();
		    }
	    });

	    int emojiAnimationDefaultValue = 0;
	    options.put("emoji_animation", new Option<Integer, Integer>("emoji_animation", emojiAnimationDefaultValue, 5) {
		    @Override
		    public Integer getDisplayValue() {
			    return getEmojiAnimation();
		    }

		    public Integer getEmojiAnimation() {
			    return getValue();
		    }
	    });

	    int emojiNumberDefaultValue = 1;
	    options.put("emoji_number", new Option<Integer, Integer>("emoji_number", emojiNumberDefaultValue, 3) {
		    @Override
		    public Integer getDisplayValue() {
				// Three choices give 1, 2, 4; the default choice 1 and any unknown choice give 2.
				switch (getValue()) {
					case 0:
						return 1;
					case 2:
						return 4;
					case 1:
					default:
						return 2;
				}
		    }
	    });

	    int emojiSizeDefaultValue = 2;
	    options.put("emoji_size", new Option<Integer, Integer>("emoji_size", emojiSizeDefaultValue, 4) {
		    @Override
		    public Integer getDisplayValue() {
				// Choices 0..3 give 3, 5, 8, 12; the default choice 2 gives 8 and any other choice
				// 5.
				switch (getValue()) {
					case 0:
						return 3;
					case 2:
						return 8;
					case 3:
						return 12;
					case 1:
					default:
						return 5;
				}
		    }
	    });

	    int emojiSpeedDefaultValue = 2;
	    options.put("emoji_speed", new Option<Integer, Float>("emoji_speed", emojiSpeedDefaultValue, 5) {
		    @Override
		    public Float getDisplayValue() {
			    return getEmojiSpeed();
		    }

		    public Float getEmojiSpeed() {
				// Five multipliers from 0 to 2 in steps of 0.5; the default choice 2 and unknown
				// choices give 1.0.
				switch (getValue()) {
					case 0:
						return 0.0f;
					case 1:
						return 0.5f;
					case 3:
						return 1.5f;
					case 4:
						return 2.0f;
					case 2:
					default:
						return 1.0f;
				}
		    }
	    });

	    int magicStyleDefaultValue = 0;
	    // Two more choices than the magic_states resource; the display value is the raw choice.
	    int magicStyleNumber = ResourceReader.getMagicStatesCount() + 2;
	    options.put("magictouch_style", new Option<Integer, Integer>("magictouch_style",
			    magicStyleDefaultValue, magicStyleNumber) {
		    @Override
		    public Integer getDisplayValue() {
			    return getMagictouchStyle();
		    }

		    public Integer getMagictouchStyle() {
			    return getValue();
		    }
	    });

	    int magicSoundDefaultValue = 0;
	    // Choice 0 means no sound, so the count is the notification ringtone count plus one;
	    // ResourceReader keeps that count once it is non-zero.
	    int ringtoneCount = ResourceReader.getRingtoneCount() + 1;
	    options.put("magictouch_sound", new Option<Integer, String>("magictouch_sound", magicSoundDefaultValue, ringtoneCount) {
			@Override
			public String getDisplayValue() {
				return getMagictouchSound();
			}

			public String getMagictouchSound() {
				int position = getValue();
				if (position == 0) {
					return "";
				} else {
					// A new manager and cursor are made on each call, and the cursor is closed on
					// both return paths.
					RingtoneManager manager = new RingtoneManager(App.getInstance());
					manager.setType(RingtoneManager.TYPE_NOTIFICATION);
					Cursor cursor = manager.getCursor();
					// Choice n reads cursor row n-1, since choice 0 is the no-sound entry. The
					// result is "uri/id".
					// A choice past the ringtones there are now plays no sound.
					if (!cursor.moveToPosition(position - 1)) {
						cursor.close();
						return "";
					}
					String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
					String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
					cursor.close();
					return uri + '/' + id;
				}
			}
		});

	    int magicVolumeDefaultValue = 4;
	    options.put("magictouch_volume", new Option<Integer, Float>("magictouch_volume", magicVolumeDefaultValue, 5) {
		    @Override
		    public Float getDisplayValue() {
			    return getMagictouchVolume();
		    }

		    public Float getMagictouchVolume() {
			    int volume = getValue();
			    // max follows setState. Volume is 1 - ln(max - (v + 1)) / ln(max). Example with 5
			    // choices, max 6: choices 0..4 give about 0.10, 0.23, 0.39, 0.61 and 1.0, so the
			    // default 4 is full volume.
			    int max = getState() + 1;

			    // A choice equal to the count takes the log of zero, giving Infinity; a larger one
			    // takes the log of a negative number, giving NaN.
			    float logVolume = (float)(Math.log(max - (volume + 1)) / Math.log(max));
			    return 1.0f - logVolume;
		    }
	    });

	    // internal dependencies
	    options.get("element_style").setDependencies("element_size", "element_number");
		// Dependencies are attached after every put because each line fetches its entry from the
		// map; keys not named here keep null, which getDependencies returns.
		options.get("superelement_style").setDependencies("superelement_size", "superelement_number");
		options.get("clock_style").setDependencies("clock_size", "clock_position");
		options.get("yourname_pattern").setDependencies("yourname_color");
		// yourname_pattern and yourname_color name each other, so each reports the other.
		options.get("yourname_color").setDependencies("yourname_pattern");
    }

	/**
	 * Return the settings keys Set.
	 *
	 * @return Set<String>
	 */
	public Set<String> getKeys() {
        // Returns the map's live key view, in no set order; OptionsStore walks it to save and load
        // each option.
        return options.keySet();
    }

    /**
     * Returns the value of an option.
     *
     * @param key who needs the value
     *
     * @return the value of the option
     */
    public Object getValue(String key) {
        // An unknown key makes options.get return null and this throws NullPointerException; the
        // same holds for getState, setState, getDisplayValue and setValue.
        return options.get(key).getValue();
    }

	/**
	 * Returns the number of available values for an option.
	 *
	 * @param key who needs the state
	 *
	 * @return the number of available values of the option
	 */
	public int getState(String key) {
		return options.get(key).getState();
	}

	/**
	 * Set the number of available values for an option.
	 *
	 * @param key the option key
	 *
	 * @param value the number of available values, to be set
	 */
	public void setState(String key, int value) {
		options.get(key).setState(value);
	}

	/**
	 * Returns the parsed and user-readable value of an option.
	 *
	 * @param key who needs the value
	 *
	 * @return the display value of the option
	 */
	public Object getDisplayValue(String key) {
		return options.get(key).getDisplayValue();
	}

	/**
	 * Returns the depending items for an option.
	 *
	 * @param key who needs the dependencies
	 *
	 * @return null if the key is not recognized. The list of dependencies for the option, otherwise.
	 */
	public ActorDetails getDependencies(String key) {
		Option o = options.get(key);
		return (o == null) ? null : o.getDependencies();
	}

	/**
	 * Set an option value.
	 *
	 * @param key the option key
	 *
	 * @param value the value of the option, to be set
	 */
	public void setValue(String key, Object value) {
		Option o = options.get(key);
		// The raw Option type accepts any object; pass the type of the option's default, or
		// getDisplayValue may throw ClassCastException and OptionsStore skips the value when
		// saving.
		o.setValue(value);
		// Listeners run synchronously in registration order after the value is stored; adding or
		// removing a listener from inside a callback makes this loop throw
		// ConcurrentModificationException.
		for (OptionListener listener : listeners) {
			listener.onValueChanged(o.getName());
		}
	}

	/**
	 * Register a listener, if required.
	 *
	 * @param listener listener to add
	 */
	public void addListener(OptionListener listener) {
		// The contains check keeps each listener registered once, so it gets one call per change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Unregister a listener, if required.
	 *
	 * @param listener listener to remove
	 */
	public void removeListener(OptionListener listener) {
		// Removing a listener that was never added does nothing.
		listeners.remove(listener);
	}
}
