package com.cylatra.drawing;

/** The generated R's ids under the names the app's files use. */
public final class AppResources {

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
