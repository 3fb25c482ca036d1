package com.cylatra.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylatra.application.App;

import java.util.Set;

/**
 * the options storage.
 *
 */
public class OptionsStore {

	/**
	 * the options registry.
	 */
	private static OptionsRegistry settings = createSettings(App.getInstance());

	/**
	 * The shared registry is built and filled from preferences when this class first loads, so the
	 * App instance must exist by then.
	 */
	public static OptionsRegistry getSettings() {
		return settings;
	}

	/**
	 * create an options registry and load the stored values into it.
	 *
	 * @param context android context
	 *
	 * @return OptionsRegistry
	 */
	public static OptionsRegistry createSettings(Context context) {
		OptionsRegistry settings = new OptionsRegistry();
		// Constructor defaults stay in place for any key that was never saved.
		loadSettings(context, settings);
		return settings;
	}

    /**
     * Saves the settings.
     *
     * @param context  the context
     * @param settings the registry
     */
    public static void saveSettings(Context context, OptionsRegistry settings) {
        Set<String> keySet = settings.getKeys();
        SharedPreferences.Editor editor = getEditor();
        for (String key: keySet) {
            Object value = settings.getValue(key);
            // Only Integer and String values are written; values of any other type are skipped.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof String) {
	            editor.putString(key, (String) value);
            }
        }
        editor.apply();
		// Reloads the shared registry, not the one passed in, and fires its listeners for every
		// key. apply() has already updated the in-memory preferences, so the reload sees the new
		// values.
		loadSettings(context, OptionsStore.settings);
    }

    /**
     * Loads the settings.
     *
     * @param context  the context
     * @param settings the registry
     */
    private static void loadSettings(Context context, OptionsRegistry settings) {
        Set<String> keySet = settings.getKeys();
        SharedPreferences preferences = getPreferences();
        for (String key: keySet) {
            Object defaultValue = settings.getValue(key);
            // The current value serves as the default and also picks the getter. A key stored
            // under another type makes that getter throw ClassCastException.
            if (defaultValue instanceof Integer) {
                settings.setValue(key, preferences.getInt(key, (Integer) defaultValue));
            } else if (defaultValue instanceof String) {
                settings.setValue(key, preferences.getString(key, (String) defaultValue));
            }
        }
    }

    /**
     * Gets the preferences file.
     *
     * @return the settings storage
     */
    private static SharedPreferences getPreferences() {
        // Renaming this file leaves previously saved choices behind.
        return App.getInstance().getSharedPreferences("choices", Context.MODE_PRIVATE);
    }

    /**
     * Gets the shared preferences editor.
     *
     * @return the editor
     */
    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }
}
