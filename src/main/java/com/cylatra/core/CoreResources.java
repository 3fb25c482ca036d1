package com.cylatra.core;

import wallpapers.magic.touch.R;

/** The generated R's ids under the names the main screen uses. */
public final class CoreResources {
}
