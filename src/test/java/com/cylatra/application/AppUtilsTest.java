package com.cylatra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cylatra.tools.analytics.AnalyticsEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void normalizeLinkLeavesTheBarePackageName() {
        assertEquals("com.example.app", AppUtils.normalizeLink("com.example.app&referrer=utm_source%3Dicon_apps_local"));
        assertEquals("com.example.app", AppUtils.normalizeLink("market://details?id=com.example.app&referrer=x"));
        assertEquals("com.example.app", AppUtils.normalizeLink("https://play.google.com/store/apps/details?id=com.example.app"));
    }

    @Test
    public void openLinkOpensTheStorePageWithTheReferrer() {
        Context context = RuntimeEnvironment.getApplication();

        AppUtils.openLink(context, "com.example.app&referrer=utm_source%3Dicon_apps_local",
                AnalyticsEvents.AnalyticsLocation.ICON_MAIN);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app&referrer=utm_source%3Dicon_apps_local",
                intent.getDataString());
    }

    @Test
    public void offlineDeviceIsNotConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        assertFalse(NetworkUtils.isConnected(context));
    }
}
