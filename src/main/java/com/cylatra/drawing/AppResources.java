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
	}

	public static final class IdRes {
		public static final int text_title = R.id.text_title;
		public static final int text_info = R.id.text_info;
		public static final int button_yes = R.id.button_yes;
		public static final int button_no = R.id.button_no;
	}

	public static final class StyleRes {
		public static final int AppTheme = R.style.AppTheme;
	}
}
