package com.cylatra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void unsetSettingsReadTheirFirstRunDefaults() {
        assertEquals(-1, AppSettings.coins.get().intValue());
        assertEquals(-1L, AppSettings.firstOpenDay.get().longValue());
        assertTrue(AppSettings.firstOpen.get());
        assertEquals(0, AppSettings.rating.get().intValue());
    }

    @Test
    public void setValueIsStoredUnderItsKeyAndReadBack() {
        List<String> changed = new ArrayList<>();
        SharedPreferences preferences = PreferenceStore.getPreferences();
        preferences.registerOnSharedPreferenceChangeListener((p, key) -> changed.add(key));

        AppSettings.consentSetting.set(true);
        AppSettings.firstOpenDay.set(86_400_000L);
        AppSettings.notificationClassName.set("rO0AB");

        assertTrue(AppSettings.consentSetting.getValue());
        assertEquals(86_400_000L, preferences.getLong(AppSettings.firstOpenDay.key, -1));
        assertEquals("rO0AB", AppSettings.notificationClassName.get());
        assertTrue(changed.contains(AppSettings.consentSetting.key));
    }
}
