/*
 * Builds the view's back stack so that its settings button opens the settings screen, marked as
 * started from the wallpaper.
 */
package com.cylatra.application;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.cylatra.drawing.BaseWallpaperView;

/**
 * The wallpaper view of the app, in the wallpaper service and in the screens' layouts
 * (id surfaceview). Its settings button opens the main screen.
 */
public class LiveWallpaperView extends BaseWallpaperView {

	public LiveWallpaperView(Context context) {
		super(context);
	}

	public LiveWallpaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public TaskStackBuilder buildBackStack(Context context) {
		// The target activity is named by string, and the extra start_from_wallpaper is set to
		// true.
		Intent intent = new Intent().setClassName(context, "com.cylatra.application.open.SettingsActivity")
				.putExtra("start_from_wallpaper", true);
		// The stack holds just that one intent.
		return TaskStackBuilder.create(context).addNextIntent(intent);
	}
}
