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
		// main screen, featured apps, reminder
		public static final int adcolony_ad_app_id = R.string.adcolony_ad_app_id;
		public static final int adcolony_ad_interstitial_id = R.string.adcolony_ad_interstitial_id;
		public static final int adcolony_ad_reward_id = R.string.adcolony_ad_reward_id;
		public static final int admob_ad_app_id = R.string.admob_ad_app_id;
		public static final int admob_ad_banner_mrec = R.string.admob_ad_banner_mrec;
		public static final int admob_ad_native_advanced_main = R.string.admob_ad_native_advanced_main;
		public static final int admob_ad_native_advanced_main_bigbutton = R.string.admob_ad_native_advanced_main_bigbutton;
		public static final int app_name = R.string.app_name;
		public static final int applovin_banner = R.string.applovin_banner;
		public static final int applovin_native = R.string.applovin_native;
		public static final int appstart_app_key = R.string.appstart_app_key;
		public static final int facebook_ad_banner = R.string.facebook_ad_banner;
		public static final int facebook_ad_native = R.string.facebook_ad_native;
		public static final int first_open_native = R.string.first_open_native;
		public static final int next_open_native_admob_banner = R.string.next_open_native_admob_banner;
		public static final int next_open_native_admob_native_advanced = R.string.next_open_native_admob_native_advanced;
		public static final int next_open_native_applovin_banner = R.string.next_open_native_applovin_banner;
		public static final int next_open_native_applovin_native = R.string.next_open_native_applovin_native;
		public static final int next_open_native_cross_promo = R.string.next_open_native_cross_promo;
		public static final int next_open_native_facebook_banner = R.string.next_open_native_facebook_banner;
		public static final int next_open_native_facebook_native = R.string.next_open_native_facebook_native;
		public static final int next_open_native_smaato_native = R.string.next_open_native_smaato_native;
		public static final int next_open_native_startapp_banner = R.string.next_open_native_startapp_banner;
		public static final int next_open_native_startapp_native = R.string.next_open_native_startapp_native;
		public static final int no_id = R.string.no_id;
		public static final int notification_body = R.string.notification_body;
		public static final int notification_title = R.string.notification_title;
		public static final int ogury_api_key = R.string.ogury_api_key;
		public static final int open_native_admob_banner = R.string.open_native_admob_banner;
		public static final int open_native_admob_native_advanced = R.string.open_native_admob_native_advanced;
		public static final int open_native_applovin_banner = R.string.open_native_applovin_banner;
		public static final int open_native_applovin_native = R.string.open_native_applovin_native;
		public static final int open_native_cross_promo = R.string.open_native_cross_promo;
		public static final int open_native_facebook_banner = R.string.open_native_facebook_banner;
		public static final int open_native_facebook_native = R.string.open_native_facebook_native;
		public static final int open_native_smaato_native = R.string.open_native_smaato_native;
		public static final int open_native_startapp_banner = R.string.open_native_startapp_banner;
		public static final int open_native_startapp_native = R.string.open_native_startapp_native;
		public static final int smaato_ad_native = R.string.smaato_ad_native;
		public static final int smaato_ad_publisher = R.string.smaato_ad_publisher;
	}

	public static final class DimenIds {
		public static final int pager_margin = R.dimen.pager_margin;
	}

	public static final class DrawableRes {
		public static final int ic_settings_wheel = R.drawable.ic_settings_wheel;
		public static final int ic_settings_heart = R.drawable.ic_settings_heart;
		public static final int ic_settings_flower = R.drawable.ic_settings_flower;
		public static final int ic_settings_emoji = R.drawable.ic_settings_emoji;
		// main screen, featured apps, reminder
		public static final int ic_download = R.drawable.ic_download;
		public static final int ic_more = R.drawable.ic_more;
		public static final int multi_actor = R.drawable.multi_actor;
	}

	public static final class LayoutRes {
		public static final int dialog_customize_back = R.layout.dialog_customize_back;
		public static final int dialog_customize_done = R.layout.dialog_customize_done;
		// main screen, featured apps, reminder
		public static final int activity_featured = R.layout.activity_featured;
		public static final int dialog_loader = R.layout.dialog_loader;
		public static final int item_featured = R.layout.item_featured;
		public static final int item_more = R.layout.item_more;
		public static final int item_more_smaller = R.layout.item_more_smaller;
		public static final int native_main_admob_unified = R.layout.native_main_admob_unified;
	}

	public static final class IdRes {
		public static final int text_title = R.id.text_title;
		public static final int text_info = R.id.text_info;
		public static final int button_yes = R.id.button_yes;
		public static final int button_no = R.id.button_no;
		// main screen, featured apps, reminder
		public static final int ad_unit_main = R.id.ad_unit_main;
		public static final int admob_unified_cta = R.id.admob_unified_cta;
		public static final int admob_unified_imageicon = R.id.admob_unified_imageicon;
		public static final int admob_unified_imagemedia = R.id.admob_unified_imagemedia;
		public static final int admob_unified_layout = R.id.admob_unified_layout;
		public static final int admob_unified_rating = R.id.admob_unified_rating;
		public static final int admob_unified_textbody = R.id.admob_unified_textbody;
		public static final int admob_unified_textheadline = R.id.admob_unified_textheadline;
		public static final int admob_unified_viewmedia = R.id.admob_unified_viewmedia;
		public static final int app_title = R.id.app_title;
		public static final int banner_facebook_container = R.id.banner_facebook_container;
		public static final int banner_mrec_applovin = R.id.banner_mrec_applovin;
		public static final int banner_mrec_startapp = R.id.banner_mrec_startapp;
		public static final int dot_first = R.id.dot_first;
		public static final int dot_second = R.id.dot_second;
		public static final int dot_third = R.id.dot_third;
		public static final int facebook_ad_adchoices = R.id.facebook_ad_adchoices;
		public static final int facebook_ad_cta = R.id.facebook_ad_cta;
		public static final int facebook_ad_icon = R.id.facebook_ad_icon;
		public static final int facebook_ad_media = R.id.facebook_ad_media;
		public static final int facebook_ad_sponsored = R.id.facebook_ad_sponsored;
		public static final int facebook_ad_title = R.id.facebook_ad_title;
		public static final int facebook_textbody = R.id.facebook_textbody;
		public static final int featured_call_to_action = R.id.featured_call_to_action;
		public static final int featured_icon = R.id.featured_icon;
		public static final int featured_img = R.id.featured_img;
		public static final int featured_title = R.id.featured_title;
		public static final int image = R.id.image;
		public static final int image_download = R.id.image_download;
		public static final int native_ad_call_to_action = R.id.native_ad_call_to_action;
		public static final int native_ad_icon = R.id.native_ad_icon;
		public static final int native_ad_image = R.id.native_ad_image;
		public static final int native_ad_rating = R.id.native_ad_rating;
		public static final int native_ad_textbody = R.id.native_ad_textbody;
		public static final int native_ad_title = R.id.native_ad_title;
		public static final int native_banner_layout_admob = R.id.native_banner_layout_admob;
		public static final int native_content_placeholder = R.id.native_content_placeholder;
		public static final int native_facebook_ad = R.id.native_facebook_ad;
		public static final int native_install_placeholder = R.id.native_install_placeholder;
		public static final int native_layout_custom = R.id.native_layout_custom;
		public static final int native_main_admob_content = R.id.native_main_admob_content;
		public static final int native_main_admob_install = R.id.native_main_admob_install;
		public static final int native_main_smaato = R.id.native_main_smaato;
		public static final int recycler_featured = R.id.recycler_featured;
		public static final int smaato_app_icon = R.id.smaato_app_icon;
		public static final int smaato_body = R.id.smaato_body;
		public static final int smaato_call_to_action = R.id.smaato_call_to_action;
		public static final int smaato_headline = R.id.smaato_headline;
		public static final int smaato_image = R.id.smaato_image;
		public static final int smaato_stars = R.id.smaato_stars;
		public static final int text_load = R.id.text_load;
		public static final int text_load2 = R.id.text_load2;
		public static final int text_sponsored = R.id.text_sponsored;
	}

	public static final class StyleRes {
		public static final int AppTheme = R.style.AppTheme;
	}

	public static final class ArrayRes {
		// main screen, featured apps, reminder
		public static final int admob_test_devices = R.array.admob_test_devices;
		public static final int facebook_test_devices = R.array.facebook_test_devices;
		public static final int featured_icons = R.array.featured_icons;
		public static final int featured_images = R.array.featured_images;
		public static final int featured_names = R.array.featured_names;
		public static final int featured_packages = R.array.featured_packages;
		public static final int promo_icons = R.array.promo_icons;
		public static final int promo_packages = R.array.promo_packages;
	}

	public static final class ColorRes {
		// main screen, featured apps, reminder
		public static final int colorAccent = R.color.colorAccent;
	}

	public static final class MipmapRes {
		// main screen, featured apps, reminder
		public static final int ic_launcher = R.mipmap.ic_launcher;
	}
}
