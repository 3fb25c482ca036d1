/*
 * Holds int resource identifiers as compile-time constants, split into array resources and integer
 * resources so code can pass them to resource lookups by name. Each value is used as-is and,
 * within each nested class, no two constants share a value.
 */
package com.cylatra.resources2;

public final class ResourceIds
{
    /**
     * Four array-resource ids.
     */
    public static final class ArrayIds
    {
        public static final int yourname_color = 0x7f030019;
        public static final int parallax_layers_offsets = 0x7f030015;
        public static final int superactors = 0x7f030018;
        public static final int locations = 0x7f030006;
    }

    /**
     * Twenty integer-resource ids; their values are not in order of declaration.
     */
    public static final class IntegerIds
    {
        public static final int scale = 0x7f0a0017;
        public static final int cancel_button_image_alpha = 0x7f0a0006;
        public static final int default_option_clock_style = 0x7f0a000a;
        public static final int clocks_number = 0x7f0a0007;
        public static final int element_speed = 0x7f0a000c;
        public static final int parallax_layers = 0x7f0a0016;
        public static final int yourname_number = 0x7f0a001e;
        public static final int frames_number = 0x7f0a000e;
        public static final int default_option_background_parallax = 0x7f0a0009;
        public static final int states = 0x7f0a0019;
        public static final int status_bar_notification_info_maxnum = 0x7f0a001a;
        public static final int movement = 0x7f0a0013;
        public static final int background_settings_number = 0x7f0a0003;
        public static final int number_of_actors = 0x7f0a0014;
        public static final int magic_states = 0x7f0a0012;
        public static final int parallax_background_offset = 0x7f0a0015;
        public static final int magic_frames = 0x7f0a0011;
        public static final int google_play_services_version = 0x7f0a000f;
        public static final int backgrounds_number = 0x7f0a0004;
        public static final int frames = 0x7f0a000d;
    }
}
