package com.cylatra.settings;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.RingtoneManager;

import com.cylatra.application.App;
import com.cylatra.application.SettingsStore;
import com.cylatra.resources.ResourceIds;

/**
 * the resource reader.
 *
 */
public class ResourceReader {

	public static final String[] clockFiles = new String[] {
			"background.lwp",
			"frame.lwp",
			"decoration.lwp",
			"hand_hours.lwp",
			"hand_minutes.lwp",
			"hand_seconds.lwp"
	};

	/**
	 * Option values index this array and 0 is special-cased. Appending keeps saved choices valid;
	 * inserting shifts them.
	 */
	public static final String[] typefaceFiles = new String[]{
			"",
			"princess.ttf",
			"knight.ttf"
	};

	/**
	 * -1 means not counted yet.
	 */
	private static int cachedRingtoneCount = -1;

	/**
	 * get the number of actors available.
	 *
	 * @return int
	 */
	public static int getActorCount() {
		Resources resources = App.getInstance().getResources();
		return resources.getInteger(ResourceIds.IntegerIds.number_of_actors);
	}

	/**
	 * get the scale of the actors.
	 *
	 * @return int
	 */
	public static int getScale() {
		Resources resources = App.getInstance().getResources();
		return resources.getInteger(ResourceIds.IntegerIds.scale);
	}

	/**
	 * get the speed of the actors.
	 *
	 * @return int
	 */
	public static int getElementSpeed() {
		Resources resources = App.getInstance().getResources();
		return resources.getInteger(ResourceIds.IntegerIds.element_speed);
	}

    /**
     * Gets the number of actor styles
     * @return int
     */
    public static int getStates() {
        Resources resources = App.getInstance().getResources();
        return resources.getInteger(ResourceIds.IntegerIds.states);
    }

    /**
     * Returns the number of available actor style
     * (array xml ids).
     *
     * @return int
     */
    public static int getSuperelementStyleCount() {
	    Resources resources = App.getInstance().getResources();
	    // Each TypedArray is recycled once its data has been read.
	    TypedArray superelements = resources.obtainTypedArray(ResourceIds.ArrayIds.superactors);
	    int count = superelements.length();
	    superelements.recycle();

	    return count;
    }

	/**
	 * get the recommended number of actors available, for a superactors arrays.
	 *
	 * @return int
	 */
	public static int getSuperelementNumber() {
		Resources resources = App.getInstance().getResources();
		TypedArray superactorsArray = resources.obtainTypedArray(ResourceIds.ArrayIds.superactors);
		int number = 0;
		if (superactorsArray.length() != 0) {
			// The style index comes from the shared registry. getResourceId returns the default 0
			// when the entry is not a resource, and the check below skips that case.
			int idFromArray = superactorsArray.getResourceId((Integer) OptionsStore.getSettings().getValue("superelement_style"), 0);
			if (idFromArray > 0) {
				// Each style entry is an int array: recommended number at index 2, size at index
				// 4, speed at index 5. A shorter array throws.
				number = resources.getIntArray(idFromArray)[3 - 1];
			}
		}
		superactorsArray.recycle();
		return number;
	}

	/**
	 * get the recommended size of actors available, for a superactors array.
	 *
	 * @return int
	 */
	public static int getSuperelementSize() {
		Resources resources = App.getInstance().getResources();
		TypedArray superactorsArray = resources.obtainTypedArray(ResourceIds.ArrayIds.superactors);
		int size = 0;
		if (superactorsArray.length() != 0) {
			int idFromArray = superactorsArray.getResourceId((Integer) OptionsStore.getSettings().getValue("superelement_style"), 0);
			if (idFromArray > 0) {
				// Size is the fifth element of the style's int array.
				size = resources.getIntArray(idFromArray)[5 - 1];
			}
		}
		superactorsArray.recycle();
		return size;
	}

	/**
	 * get the recommended speed of superactors available, for arrays.
	 *
	 * @return int
	 */
	public static int getSuperelementSpeed() {
		Resources resources = App.getInstance().getResources();
		TypedArray superactorsArray = resources.obtainTypedArray(ResourceIds.ArrayIds.superactors);
		int speed = 0;
		if (superactorsArray.length() != 0) {
			int idFromArray = superactorsArray.getResourceId((Integer) OptionsStore.getSettings().getValue("superelement_style"), 0);
			if (idFromArray > 0) {
				// Speed is the sixth element of the style's int array.
				speed = resources.getIntArray(idFromArray)[6 - 1];
			}
		}
		superactorsArray.recycle();
		return speed;
	}

	/**
	 * check if multiple actors are available.
	 *
	 * @return boolean
	 */
	public static boolean hasMultiple() {
		Resources resources = App.getInstance().getResources();
		return resources.getBoolean(ResourceIds.BooleanIds.has_multi);
	}

	/**
	 * get the number of frames available.
	 *
	 * @return int
	 */
	public static int getFramesNumber() {
		Resources resources = App.getInstance().getResources();
		return resources.getInteger(ResourceIds.IntegerIds.frames_number);
	}

	/**
	 * get the number of background available, custom added.
	 *
	 * @return int
	 */
	public static int getBackgroundStyleCount() {
		// Comes from SettingsStore rather than a resource, so the count can change while the app
		// runs.
		return SettingsStore.getBackgroundStyleCount(App.getInstance());
	}

	/**
	 * get the number of clocks available.
	 *
	 * @return int
	 */
	public static int getClocksCount() {
		Resources resources = App.getInstance().getResources();
		return resources.getInteger(ResourceIds.IntegerIds.clocks_number);
	}

	/**
	 * get the number of yourname available.
	 *
	 * @return int
	 */
	public static int getYourNameCount() {
		Resources resources = App.getInstance().getResources();
		return resources.getInteger(ResourceIds.IntegerIds.yourname_number);
	}

	/**
	 * get the number of yourname colors available.
	 *
	 * @return int
	 */
	public static int getYourNameColorCount() {
		Resources resources = App.getInstance().getResources();
		// Same array that yourname_color indexes, so every valid value has an entry.
		return resources.getStringArray(ResourceIds.ArrayIds.yourname_color).length;
	}

	/**
	 * get the number of magic touch animations frames available.
	 *
	 * @return int
	 */
	public static int getMagicFramesCount() {
		Resources resources = App.getInstance().getResources();
		return resources.getInteger(ResourceIds.IntegerIds.magic_frames);
	}

	/**
	 * get the number of magic touch states available.
	 *
	 * @return int
	 */
	public static int getMagicStatesCount() {
		Resources resources = App.getInstance().getResources();
		return resources.getInteger(ResourceIds.IntegerIds.magic_states);
	}

	/**
	 * get the number of notification ringtones available on phone, cached while non-zero.
	 *
	 * @return int
	 */
	public static int getRingtoneCount() {
		// A count of 0 is retried on the next call. Once non-zero, the count is kept in this
		// static field for the life of the process.
		if ((cachedRingtoneCount == 0) || (cachedRingtoneCount == -1)) {
			RingtoneManager manager = new RingtoneManager(App.getInstance());
			manager.setType(RingtoneManager.TYPE_NOTIFICATION);
			Cursor cursor = manager.getCursor();
			cachedRingtoneCount = cursor.getCount();
			cursor.close();
		}
		return cachedRingtoneCount;
	}
}
