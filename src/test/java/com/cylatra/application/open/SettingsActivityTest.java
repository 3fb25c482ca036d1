/*
 * Checks SettingsActivity, the main screen, against an empty temporary storage root. The tests
 * cover the preview view, the loader dialog, the cross-promo icons, the set-wallpaper, customize,
 * featured and daily buttons, the ad slot, and what remains after the screen closes. setUp builds
 * the activity and idles the main looper, so every test starts from a screen already shown.
 * controller is kept for the lifecycle calls in the last test.
 */
package com.cylatra.application.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylatra.application.LiveWallpaperService;
import com.cylatra.application.LiveWallpaperView;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.selector.CustomizeActivity;
import com.cylatra.drawing.R;
import com.google.firebase.storage.FirebaseStorage;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // an empty bucket: no network fills the ad slot, no list is served
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, storage.getRoot().getPath());
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithThePreviewTheButtonsAndTheLoaderThatClosesByItself() {
        assertTrue(activity.findViewById(R.id.surfaceview) instanceof LiveWallpaperView);
        assertEquals(View.VISIBLE, activity.customizeButton.getVisibility());
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof LoaderDialog && loader.isShowing());

        // Twelve seconds of main-looper time pass with no user action, and the loader must have
        // closed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertFalse(loader.isShowing());
    }

    @Test
    public void aPromoIconOpensTheStorePageOfItsApp() {
        RecyclerView promos = activity.findViewById(R.id.recycler_crosspromo);
        // A 480x64 strip gives the horizontal list room to lay out its icons, so child 0 exists
        // for the click.
        promos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        promos.layout(0, 0, 480, 64);
        assertEquals(3, promos.getAdapter().getItemCount());

        promos.getChildAt(0).findViewById(R.id.image).performClick();

        // This referrer differs from the one sent by the featured screen's install button, so the
        // store can tell the two entry points apart.
        assertEquals("market://details?id=org.example.marblemaze&referrer=utm_source%3Dicon_apps_local",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperChooserOnThisAppsWallpaper() {
        activity.applyButton.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The extra must name this app's LiveWallpaperService, so the chooser opens on this
        // wallpaper.
        assertEquals(new ComponentName(activity, LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void customizeAndFeaturedOpenTheirScreens() {
        activity.customizeButton.performClick();
        assertEquals(CustomizeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.button_featured).performClick();
        assertEquals(FeaturedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyOfflineShowsTheMessageAndOpensNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen counts as offline: no activity may start, and a dialog
        // must show the message.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.dailyButton.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet Connection. Please enable internet to download wallpapers",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void theAdSlotEndsAtTheCrossPromoCardWhenNoNetworkFills() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_unit_main).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_layout_custom).getVisibility());
        String shown = ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString();
        // When nothing fills the slot, it stays visible and shows a cross-promo card whose title
        // must be one of featured_names.
        assertTrue(shown, Arrays.asList(activity.getResources().getStringArray(R.array.featured_names)).contains(shown));
    }

    @Test
    public void closingTheMainScreenLeavesNoAdReloadPendingAndNoDrawingThreads() throws Exception {
        // renderExecutor is a private field of the preview view, read by name. One thread draws
        // while the screen is open.
        ThreadPoolExecutor drawing = ReflectionHelpers.getField(activity.findViewById(R.id.surfaceview), "renderExecutor");
        assertEquals(1, drawing.getPoolSize());
        controller.pause().stop().destroy();

        // Advancing 31 minutes lets any delayed reload run. Afterwards no task may still be
        // queued, which shows as a next scheduled time of zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // This waits in real time, not looper time, because the executor runs ordinary threads.
        // The 1.5 s gives the drawing thread time to end before the pool size is read.
        Thread.sleep(1500);
        assertEquals(0, drawing.getPoolSize());
    }
}
