package com.cylatra.application.open;

import android.app.Activity;
import android.content.Intent;

/**
 * Lifecycle hooks; every call except onApply receives the SettingsActivity itself.
 */
public interface SettingsCallbacks {

    void onApply(Activity activity);

    void onCreate(SettingsActivity parent);

    void onViewsCreated(SettingsActivity parent);

    void onActivityResult(SettingsActivity parent, int requestCode, int result, Intent data);

    void onResume(SettingsActivity parent);

    void onPause(SettingsActivity parent);

}
