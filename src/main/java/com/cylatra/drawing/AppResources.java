package com.cylatra.drawing;

/** The generated R's ids under the names the app's files use. */
public final class AppResources {

	public static final class StringRes {
		// tools: Firebase project settings
		public static final int google_api_key = R.string.google_api_key;
		public static final int google_app_id = R.string.google_app_id;
		public static final int firebase_database_url = R.string.firebase_database_url;
		public static final int firebase_project_id = R.string.firebase_project_id;
		public static final int firebase_storage_bucket = R.string.firebase_storage_bucket;
	}

	public static final class DimenIds {
		public static final int pager_margin = R.dimen.pager_margin;
	}

	public static final class DrawableRes {
		public static final int ic_settings_wheel = R.drawable.ic_settings_wheel;
		public static final int ic_settings_heart = R.drawable.ic_settings_heart;
		public static final int ic_settings_flower = R.drawable.ic_settings_flower;
		public static final int ic_settings_emoji = R.drawable.ic_settings_emoji;
	}

	public static final class LayoutRes {
		public static final int dialog_customize_back = R.layout.dialog_customize_back;
		public static final int dialog_customize_done = R.layout.dialog_customize_done;
		// daily shop
		public static final int activity_daily = R.layout.activity_daily;
		public static final int fragment_daily = R.layout.fragment_daily;
		public static final int item_daily = R.layout.item_daily;
	}

	public static final class IdRes {
		public static final int text_title = R.id.text_title;
		public static final int text_info = R.id.text_info;
		public static final int button_yes = R.id.button_yes;
		public static final int button_no = R.id.button_no;
		// daily shop
		public static final int text_coins = R.id.text_coins;
		public static final int text_reward = R.id.text_reward;
		public static final int check_notification = R.id.check_notification;
		public static final int daily_pager = R.id.daily_pager;
		public static final int layout_tabs = R.id.layout_tabs;
		public static final int recycler_backgrounds = R.id.recycler_backgrounds;
		public static final int image = R.id.image;
		public static final int background_cost = R.id.background_cost;
		public static final int background_download = R.id.background_download;
		public static final int background_extra = R.id.background_extra;
		public static final int image_check = R.id.image_check;
		public static final int text_date = R.id.text_date;
		public static final int text_downloads = R.id.text_downloads;
		public static final int image_downloads = R.id.image_downloads;
		public static final int layout_bottom = R.id.layout_bottom;
	}

	public static final class ColorRes {
		// daily shop
		public static final int colorAccent = R.color.colorAccent;
		public static final int card_floating_background = R.color.card_floating_background;
	}

	public static final class StyleRes {
		public static final int AppTheme = R.style.AppTheme;
	}
}
