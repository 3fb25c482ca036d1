/*
 * Groups int resource IDs by the kind of resource each names: arrays, integers and booleans.
 * ResourceReader, DefaultOptions and OptionsRegistry pass them to the matching Resources getter,
 * such as getInteger, getBoolean, getStringArray or obtainTypedArray. Each value must equal the ID
 * the app's resource table gives that name, or the getter throws Resources.NotFoundException or
 * reads another resource.
 */
package com.cylatra.resources;

public final class ResourceIds {

    public static final class ArrayIds {

        public static final int locations = 2130903046;
        /**
         * Read with obtainTypedArray; each entry is the ID of an int array whose elements at
         * indexes 2, 4 and 5 ResourceReader reads.
         */
        public static final int superactors = 2130903064;
        public static final int parallax_layers_offsets = 2130903061;
        /**
         * A string array whose length sets the yourname_color choice count; each entry goes to
         * Color.parseColor.
         */
        public static final int yourname_color = 2130903065;
    }

    public static final class IntegerIds {

        public static final int number_of_actors = 2131361812;
        public static final int scale = 2131361815;
        public static final int element_speed = 2131361804;
        public static final int states = 2131361817;
        public static final int frames = 2131361805;
        public static final int frames_number = 2131361806;
        public static final int backgrounds_number = 2131361796;
        public static final int clocks_number = 2131361799;
        public static final int yourname_number = 2131361822;
        public static final int magic_frames = 2131361809;
        public static final int magic_states = 2131361810;
        public static final int default_option_background_parallax = 2131361801;
        public static final int default_option_clock_style = 2131361802;
        public static final int background_settings_number = 2131361795;
        public static final int parallax_background_offset = 2131361813;
        public static final int parallax_layers = 2131361814;
        public static final int status_bar_notification_info_maxnum = 2131361818;
        public static final int movement = 2131361811;
        public static final int cancel_button_image_alpha = 2131361798;
        public static final int google_play_services_version = 2131361807;
    }

    public static final class BooleanIds {

        public static final int has_multi = 2131034118;
        public static final int has_custom_background = 2131034117;
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int is_test = 2131034120;
    }
}
