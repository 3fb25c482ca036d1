package com.cylatra.drawing;

/** The generated R's ids under the names the app's files use. */
public final class AppResources {

    public static final class LayoutRes {
        public static final int item_actor = R.layout.item_actor;
        public static final int item_actor_edittext = R.layout.item_actor_edittext;
        public static final int item_actor_fineprint = R.layout.item_actor_fineprint;
        public static final int item_actor_height = R.layout.item_actor_height;
        public static final int item_actor_separator = R.layout.item_actor_separator;
        public static final int item_actor_title = R.layout.item_actor_title;
        public static final int item_actor_withtext = R.layout.item_actor_withtext;
        public static final int item_more = R.layout.item_more;
        public static final int item_policy = R.layout.item_policy;
        public static final int option_rate_layout = R.layout.option_rate_layout;
        public static final int dialog_customize_back = R.layout.dialog_customize_back;
        public static final int dialog_customize_done = R.layout.dialog_customize_done;
    }

    public static final class IdRes {
        public static final int button_review = R.id.button_review;
        public static final int edit = R.id.edit;
        public static final int edit_mail = R.id.edit_mail;
        public static final int edit_message = R.id.edit_message;
        public static final int image = R.id.image;
        public static final int image_download = R.id.image_download;
        public static final int star1 = R.id.star1;
        public static final int star2 = R.id.star2;
        public static final int star3 = R.id.star3;
        public static final int star4 = R.id.star4;
        public static final int star5 = R.id.star5;
        public static final int text = R.id.text;
        public static final int text_policy = R.id.text_policy;
        public static final int text_title = R.id.text_title;
        public static final int view_separator = R.id.view_separator;
        public static final int text_info = R.id.text_info;
        public static final int button_yes = R.id.button_yes;
        public static final int button_no = R.id.button_no;
    }

    public static final class ColorRes {
        public static final int button_special_normal = R.color.button_special_normal;
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int edittext_text_color_selected = R.color.edittext_text_color_selected;
        public static final int indicator_hint_all = R.color.indicator_hint_all;
        public static final int indicator_hint_current = R.color.indicator_hint_current;
        public static final int item_indicator_normal = R.color.item_indicator_normal;
        public static final int item_indicator_selected = R.color.item_indicator_selected;
    }

    public static final class DrawableRes {
        public static final int ic_camera = R.drawable.ic_camera;
        public static final int ic_clock = R.drawable.ic_clock;
        public static final int ic_download = R.drawable.ic_download;
        public static final int ic_emoji = R.drawable.ic_emoji;
        public static final int ic_frame = R.drawable.ic_frame;
        public static final int ic_gallery = R.drawable.ic_gallery;
        public static final int ic_magic_touch = R.drawable.ic_magic_touch;
        public static final int ic_more = R.drawable.ic_more;
        public static final int ic_sound = R.drawable.ic_sound;
        public static final int ic_speed = R.drawable.ic_speed;
        public static final int ic_settings_wheel = R.drawable.ic_settings_wheel;
        public static final int ic_settings_heart = R.drawable.ic_settings_heart;
        public static final int ic_settings_flower = R.drawable.ic_settings_flower;
        public static final int ic_settings_emoji = R.drawable.ic_settings_emoji;
    }

    public static final class DimenIds {
        public static final int indicator_text_hint = R.dimen.indicator_text_hint;
        public static final int pager_margin = R.dimen.pager_margin;
    }

    public static final class ArrayRes {
        public static final int promo_icons = R.array.promo_icons;
        public static final int promo_packages = R.array.promo_packages;
        public static final int yourname_color = R.array.yourname_color;
    }

    public static final class StringRes {
        public static final int adcolony_ad_interstitial_id = R.string.adcolony_ad_interstitial_id;
        public static final int admob_ad_interstitial = R.string.admob_ad_interstitial;
        public static final int ogury_api_key = R.string.ogury_api_key;
        public static final int google_api_key = R.string.google_api_key;
        public static final int google_app_id = R.string.google_app_id;
        public static final int firebase_database_url = R.string.firebase_database_url;
        public static final int firebase_project_id = R.string.firebase_project_id;
        public static final int firebase_storage_bucket = R.string.firebase_storage_bucket;
    }

    public static final class StyleRes {
        public static final int AppTheme = R.style.AppTheme;
    }
}
