package com.cylatra.application.open;

import android.app.Activity;
import android.content.Intent;

/**
 * Lifecycle hooks; every call except attach receives the SettingsActivity itself.
 */
public interface SettingsCallbacks {

    void attach(Activity activity);

    void setup(SettingsActivity parent);

    void handleResult(SettingsActivity parent, int requestCode, int result, Intent data);

    void resume(SettingsActivity parent);

    void pause(SettingsActivity parent);

    void destroy(SettingsActivity parent);

}
