/*
 * Holds two setting defaults, each read once from an integer resource when the class is first
 * loaded.
 */
package com.cylatra.settings;

import com.cylatra.application.App;
import com.cylatra.resources.ResourceIds;

/**
 * the default options for settings
 *
 */
public class DefaultOptions {

	/**
	 * App.getInstance() must already return the running application before this class is first
	 * used.
	 */
	public static final int defaultBackgroundParallax =
			App.getInstance().getResources().getInteger(ResourceIds.IntegerIds.default_option_background_parallax);

	public static final int defaultClockStyle =
			App.getInstance().getResources().getInteger(ResourceIds.IntegerIds.default_option_clock_style);
}
