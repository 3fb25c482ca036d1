/*
 * Copies selected ids from the wallpapers.magic.touch R class into nested classes grouped by
 * resource type. This gives core code fixed names for the main screen's layout, views, drawables
 * and one boolean flag. Each field holds only an id; the value is read through Resources or a view
 * lookup.
 */
package com.cylatra.core;

import wallpapers.magic.touch.R;

/** The generated R's ids under the names the main screen uses. */
public final class CoreResources {
	public static final class BoolRes {
		/**
		 * An id, not the flag itself; read it with Resources.getBoolean to get the value.
		 */
		public static final int has_custom_background = R.bool.has_custom_background;
	}
	public static final class DrawableRes {
		public static final int button_main_dark_selector = R.drawable.button_main_dark_selector;
		public static final int button_main_special_selector = R.drawable.button_main_special_selector;
	}
	public static final class IdRes {
		public static final int button_apply = R.id.button_apply;
		public static final int button_customize = R.id.button_customize;
		public static final int button_daily = R.id.button_daily;
		public static final int button_featured = R.id.button_featured;
		public static final int recycler_crosspromo = R.id.recycler_crosspromo;
		public static final int surfaceview = R.id.surfaceview;
		public static final int text_crosspromo = R.id.text_crosspromo;
	}
	public static final class LayoutRes {
		public static final int activity_settings = R.layout.activity_settings;
	}
}
