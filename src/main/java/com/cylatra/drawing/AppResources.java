package com.cylatra.drawing;

/** The generated R's ids under the names the app's files use. */
public final class AppResources {
}
