/*
 * Gathers ids from com.cylatra.drawing.R into nested classes named by resource type; R needs no
 * import because it sits in this same package. Every field is an int id copied from R, and code
 * elsewhere passes it to Resources, findViewById or an inflater to reach the real value, as
 * EmojiIcons and YourNameIcons do with DimenIds and DrawableRes. If a name is removed from the
 * resources, this class stops compiling, so every entry here must still exist in R.
 */
package com.cylatra.drawing;

/** The generated R's ids under the names the app's files use. */
public final class AppResources {

	/**
	 * Array resource ids; the elements are fetched through Resources, and the field says nothing
	 * about the element type or length.
	 */
	public static final class ArrayRes {
		public static final int admob_test_devices = R.array.admob_test_devices;
		public static final int facebook_test_devices = R.array.facebook_test_devices;
		public static final int featured_icons = R.array.featured_icons;
		public static final int featured_images = R.array.featured_images;
		public static final int featured_names = R.array.featured_names;
		public static final int featured_packages = R.array.featured_packages;
		public static final int promo_icons = R.array.promo_icons;
		public static final int promo_packages = R.array.promo_packages;
		public static final int yourname_color = R.array.yourname_color;
	}

	/**
	 * Color ids; Resources.getColor turns one into an ARGB int, which is how circularCrop gets
	 * colorPrimary for its crop circle.
	 */
	public static final class ColorRes {
		public static final int button_special_normal = R.color.button_special_normal;
		public static final int card_floating_background = R.color.card_floating_background;
		public static final int colorAccent = R.color.colorAccent;
		/**
		 * Only its alpha shows in circularCrop's output, because the circle is then overdrawn with
		 * SRC_IN.
		 */
		public static final int colorPrimary = R.color.colorPrimary;
		public static final int edittext_text_color_selected = R.color.edittext_text_color_selected;
		public static final int indicator_hint_all = R.color.indicator_hint_all;
		public static final int indicator_hint_current = R.color.indicator_hint_current;
		public static final int item_indicator_normal = R.color.item_indicator_normal;
		public static final int item_indicator_selected = R.color.item_indicator_selected;
	}

	/**
	 * Dimension ids; getDimension returns the value already converted to pixels, as a float.
	 */
	public static final class DimenIds {
		/**
		 * The base for the speed label and every Your Name sample, which multiply it by 1.4 and
		 * size their bitmaps from that, so changing it resizes them all at once.
		 */
		public static final int indicator_text_hint = R.dimen.indicator_text_hint;
		public static final int pager_margin = R.dimen.pager_margin;
	}

	/**
	 * Drawable ids, loaded as bitmaps or drawables when needed; of the drawing code here, only
	 * speedBitmap uses one, ic_speed.
	 */
	public static final class DrawableRes {
		public static final int ic_camera = R.drawable.ic_camera;
		public static final int ic_clock = R.drawable.ic_clock;
		public static final int ic_download = R.drawable.ic_download;
		public static final int ic_emoji = R.drawable.ic_emoji;
		public static final int ic_frame = R.drawable.ic_frame;
		public static final int ic_gallery = R.drawable.ic_gallery;
		public static final int ic_magic_touch = R.drawable.ic_magic_touch;
		public static final int ic_more = R.drawable.ic_more;
		public static final int ic_settings_emoji = R.drawable.ic_settings_emoji;
		public static final int ic_settings_flower = R.drawable.ic_settings_flower;
		public static final int ic_settings_heart = R.drawable.ic_settings_heart;
		public static final int ic_settings_wheel = R.drawable.ic_settings_wheel;
		public static final int ic_sound = R.drawable.ic_sound;
		/**
		 * speedBitmap loads this through IconUtils.loadBitmap on every index-0 call.
		 */
		public static final int ic_speed = R.drawable.ic_speed;
		public static final int multi_actor = R.drawable.multi_actor;
	}

	/**
	 * View ids; findViewById finds one only inside a view tree whose layout declares it, and the
	 * same id may appear in several layouts.
	 */
	public static final class IdRes {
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
		public static final int background_cost = R.id.background_cost;
		public static final int background_download = R.id.background_download;
		public static final int background_extra = R.id.background_extra;
		public static final int banner_facebook_container = R.id.banner_facebook_container;
		public static final int banner_mrec_applovin = R.id.banner_mrec_applovin;
		public static final int banner_mrec_startapp = R.id.banner_mrec_startapp;
		public static final int button_no = R.id.button_no;
		public static final int button_review = R.id.button_review;
		public static final int button_yes = R.id.button_yes;
		public static final int check_notification = R.id.check_notification;
		public static final int daily_pager = R.id.daily_pager;
		public static final int dot_first = R.id.dot_first;
		public static final int dot_second = R.id.dot_second;
		public static final int dot_third = R.id.dot_third;
		public static final int edit = R.id.edit;
		public static final int edit_mail = R.id.edit_mail;
		public static final int edit_message = R.id.edit_message;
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
		public static final int image_check = R.id.image_check;
		public static final int image_download = R.id.image_download;
		public static final int image_downloads = R.id.image_downloads;
		public static final int layout_bottom = R.id.layout_bottom;
		public static final int layout_tabs = R.id.layout_tabs;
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
		public static final int recycler_backgrounds = R.id.recycler_backgrounds;
		public static final int recycler_featured = R.id.recycler_featured;
		public static final int smaato_app_icon = R.id.smaato_app_icon;
		public static final int smaato_body = R.id.smaato_body;
		public static final int smaato_call_to_action = R.id.smaato_call_to_action;
		public static final int smaato_headline = R.id.smaato_headline;
		public static final int smaato_image = R.id.smaato_image;
		public static final int smaato_stars = R.id.smaato_stars;
		/**
		 * Five separate ids rather than an array, so any code that reaches the stars must name
		 * each field.
		 */
		public static final int star1 = R.id.star1;
		public static final int star2 = R.id.star2;
		public static final int star3 = R.id.star3;
		public static final int star4 = R.id.star4;
		public static final int star5 = R.id.star5;
		public static final int text = R.id.text;
		public static final int text_coins = R.id.text_coins;
		public static final int text_date = R.id.text_date;
		public static final int text_downloads = R.id.text_downloads;
		public static final int text_info = R.id.text_info;
		public static final int text_load = R.id.text_load;
		public static final int text_load2 = R.id.text_load2;
		public static final int text_policy = R.id.text_policy;
		public static final int text_reward = R.id.text_reward;
		public static final int text_sponsored = R.id.text_sponsored;
		public static final int text_title = R.id.text_title;
		public static final int view_separator = R.id.view_separator;
	}

	/**
	 * Layout ids, passed to setContentView or to an inflater.
	 */
	public static final class LayoutRes {
		public static final int activity_daily = R.layout.activity_daily;
		public static final int activity_featured = R.layout.activity_featured;
		public static final int dialog_customize_back = R.layout.dialog_customize_back;
		public static final int dialog_customize_done = R.layout.dialog_customize_done;
		public static final int dialog_loader = R.layout.dialog_loader;
		public static final int fragment_daily = R.layout.fragment_daily;
		public static final int item_actor = R.layout.item_actor;
		public static final int item_actor_edittext = R.layout.item_actor_edittext;
		public static final int item_actor_fineprint = R.layout.item_actor_fineprint;
		public static final int item_actor_height = R.layout.item_actor_height;
		public static final int item_actor_separator = R.layout.item_actor_separator;
		public static final int item_actor_title = R.layout.item_actor_title;
		public static final int item_actor_withtext = R.layout.item_actor_withtext;
		public static final int item_daily = R.layout.item_daily;
		public static final int item_featured = R.layout.item_featured;
		public static final int item_more = R.layout.item_more;
		public static final int item_more_smaller = R.layout.item_more_smaller;
		public static final int item_policy = R.layout.item_policy;
		public static final int native_main_admob_unified = R.layout.native_main_admob_unified;
		public static final int option_rate_layout = R.layout.option_rate_layout;
	}

	/**
	 * The launcher icon, which is kept among the mipmap resources rather than the drawables.
	 */
	public static final class MipmapRes {
		public static final int ic_launcher = R.mipmap.ic_launcher;
	}

	/**
	 * String ids; getString returns the text for the current configuration. The keys and unit ids
	 * themselves live in the string resources, so this class changes only when a name is added,
	 * removed or renamed.
	 */
	public static final class StringRes {
		public static final int adcolony_ad_app_id = R.string.adcolony_ad_app_id;
		public static final int adcolony_ad_interstitial_id = R.string.adcolony_ad_interstitial_id;
		public static final int adcolony_ad_reward_id = R.string.adcolony_ad_reward_id;
		public static final int admob_ad_app_id = R.string.admob_ad_app_id;
		public static final int admob_ad_banner_mrec = R.string.admob_ad_banner_mrec;
		public static final int admob_ad_interstitial = R.string.admob_ad_interstitial;
		public static final int admob_ad_native_advanced_main = R.string.admob_ad_native_advanced_main;
		public static final int admob_ad_native_advanced_main_bigbutton = R.string.admob_ad_native_advanced_main_bigbutton;
		public static final int app_name = R.string.app_name;
		public static final int applovin_banner = R.string.applovin_banner;
		public static final int applovin_native = R.string.applovin_native;
		public static final int appstart_app_key = R.string.appstart_app_key;
		public static final int facebook_ad_banner = R.string.facebook_ad_banner;
		public static final int facebook_ad_native = R.string.facebook_ad_native;
		public static final int firebase_database_url = R.string.firebase_database_url;
		public static final int firebase_project_id = R.string.firebase_project_id;
		public static final int firebase_storage_bucket = R.string.firebase_storage_bucket;
		public static final int first_open_native = R.string.first_open_native;
		public static final int google_api_key = R.string.google_api_key;
		public static final int google_app_id = R.string.google_app_id;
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

	/**
	 * Theme id; it is applied through theme APIs such as setTheme rather than read as a value.
	 */
	public static final class StyleRes {
		public static final int AppTheme = R.style.AppTheme;
	}
}
