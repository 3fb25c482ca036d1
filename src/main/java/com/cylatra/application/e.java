/*
 * Supplies the main settings screen's callbacks. Only onApply does anything: it sends an intent
 * naming LiveWallpaperService as the live wallpaper for the system chooser to show, and the other
 * hooks are empty.
 */
package com.cylatra.application;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.cylatra.application.open.SettingsActivity;
import com.cylatra.application.open.SettingsCallbacks;

/**
 * The main screen's hooks, loaded by name from SettingsActivity. "Set wallpaper" opens the
 * system's live wallpaper chooser on this app's wallpaper.
 */
public class e implements SettingsCallbacks {

    @Override
    public void onApply(Activity activity) {
        // The component extra is built with activity as the context, so it resolves to
        // LiveWallpaperService in this app's own package.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, LiveWallpaperService.class));
        activity.startActivity(intent);
    }

    /**
     * No setup is needed on create, and the remaining lifecycle hooks are empty as well.
     */
    @Override
    public void onCreate(SettingsActivity parent) {
    }

    @Override
    public void onViewsCreated(SettingsActivity parent) {
    }

    @Override
    public void onActivityResult(SettingsActivity parent, int requestCode, int result, Intent data) {
    }

    @Override
    public void onResume(SettingsActivity parent) {
    }

    @Override
    public void onPause(SettingsActivity parent) {
    }
}
