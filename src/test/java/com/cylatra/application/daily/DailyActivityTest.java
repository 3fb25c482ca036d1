/*
 * Drives the daily background shop, DailyActivity, with storage read from the stubs/storage
 * folder. The tests cover welcome coins, rotation, buying, a failed save, too few coins, the
 * reward video and a list that cannot be served. Before each test, sampleStorage clears the lists
 * that DailyActivity and AssetLoader keep statically, so every test fetches them again. The static
 * helpers open and tile build the activity, let its main-looper work run, and reach one view
 * holder in a tab's grid.
 */
package com.cylatra.application.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cylatra.application.AppSettings;
import com.cylatra.application.SettingsStore;
import com.cylatra.application.ads.reward.DailyPreviewDialog;
import com.cylatra.application.ads.reward.VideoNoContentDialog;
import com.cylatra.drawing.R;
import com.cylatra.lib.MessageDialog;
import com.cylatra.settings.OptionsStore;
import com.cylatra.tools.remote.AssetLoader;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {

    @Before
    public void sampleStorage() throws Exception {
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, "stubs/storage");
        // the fetched lists are kept for the process
        DailyActivity.latestJson = null;
        DailyActivity.selectedJson = null;
        // Every byte[] field of AssetLoader is cleared without naming it. set(null, null) works
        // only on static fields, so the loop assumes all such fields are static.
        for (Field field : AssetLoader.class.getDeclaredFields()) {
            if (field.getType() == byte[].class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    static DailyActivity open() {
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The tile at position of the tab (0 LATEST, 1 SELECTED). */
    static BackgroundViewHolder tile(DailyActivity activity, int tab, int position) {
        ViewPager pager = activity.findViewById(R.id.daily_pager);
        RecyclerView recycler = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_backgrounds);
        // Measure specs of 0 are UNSPECIFIED, and the fixed 1080x1920 layout gives the recycler
        // room to create holders for its first positions. Without a layout,
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return (BackgroundViewHolder) recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void welcomeCoinsOnlyOnTheFirstVisit() {
        open();
        // A first visit grants 20 coins and shows a MessageDialog. The second open, with coins set
        // to 5, must leave them at 5.
        assertEquals(20, (int) AppSettings.coins.get());
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof MessageDialog && welcome.isShowing());

        AppSettings.coins.set(5);
        open();
        assertEquals(5, (int) AppSettings.coins.get());
    }

    @Test
    public void theTabsAreFilledAgainAfterARotation() {
        ActivityController<DailyActivity> controller = Robolectric.buildActivity(DailyActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a rotation would. The rebuilt LATEST grid
        // must show its 4 entries again.
        DailyActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView latest = activity.findViewById(R.id.recycler_backgrounds);
        assertEquals(4, latest.getAdapter().getItemCount());
    }

    @Test
    public void theListOfCategoriesIsStillServedAfterTheShopLoadedThem() throws Exception {
        open();
        String[] served = new String[1];
        // Called after the shop has already loaded the list, the callback must still receive the
        // bytes of backgrounds.json unchanged. served[0] stays null if onFailure runs or if no
        // callback has happened before the assertion.
        AssetLoader.loadBackgrounds(new AssetLoader.BytesCallback() {
            @Override
            public void onSuccess(byte[] data) {
                served[0] = new String(data, StandardCharsets.UTF_8);
            }

            @Override
            public void onFailure() {
            }
        });
        assertEquals(new String(Files.readAllBytes(new File("stubs/storage/daily/backgrounds/backgrounds.json").toPath()), StandardCharsets.UTF_8), served[0]);
    }

    @Test
    public void buyingDeductsThePriceStoresTheFileAndSelectsIt() {
        AppSettings.coins.set(100);
        DailyActivity activity = open();
        // newest first: wp.21.7.3.1.30, 30 coins less 20 % discount
        BackgroundViewHolder tile = tile(activity, 0, 0);
        assertEquals("BUY", tile.textDownload.getText().toString());
        tile.textDownload.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DailyPreviewDialog);
        confirm.findViewById(R.id.button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 30 coins less 20 % is 24, and 100 - 24 = 76.
        assertEquals(76, (int) AppSettings.coins.get());
        File bought = new File(activity.getFilesDir(), "daily_backgrounds/wp.21.7.3.1.30");
        assertTrue(bought.isFile());
        int style = (Integer) OptionsStore.getSettings().getValue("background_style");
        // The bought file must be the image that the saved background_style now points at.
        assertEquals(bought, SettingsStore.getImageInfo(activity, style).file);
        tile = tile(activity, 0, 0);
        assertEquals("USE BACKGROUND", tile.textDownload.getText().toString());
        // The download count reads "1 ", with a trailing space, after one purchase.
        assertEquals("1 ", tile.textDownloads.getText().toString());
    }

    @Test
    public void aDownloadThatCannotBeSavedDeductsNothing() throws Exception {
        AppSettings.coins.set(100);
        DailyActivity activity = open();
        // a plain file where the folder should be: the picture cannot be written
        assertTrue(new File(activity.getFilesDir(), "daily_backgrounds").createNewFile());
        tile(activity, 0, 0).textDownload.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, (int) AppSettings.coins.get());
        // When the save fails, the price must not be taken: coins stay at 100 and a toast reports
        // the error.
        assertEquals("Something went wrong with your download :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooFewCoinsDeductNothingAndOfferTheVideo() {
        AppSettings.coins.set(10);
        DailyActivity activity = open();
        // 10 coins are fewer than the 24 the first tile costs, so the tap must open
        // VideoNoContentDialog instead of the purchase confirmation.
        tile(activity, 0, 0).textDownload.performClick();

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof VideoNoContentDialog && offer.isShowing());
        assertEquals("Not Enough Coins :(", ((TextView) offer.findViewById(R.id.text_title)).getText().toString());
        assertEquals(10, (int) AppSettings.coins.get());
        assertFalse(new File(activity.getFilesDir(), "daily_backgrounds/wp.21.7.3.1.30").exists());
    }

    @Test
    public void watchingTheVideoAddsTenCoins() {
        AppSettings.coins.set(3);
        DailyActivity activity = open();
        activity.findViewById(R.id.text_reward).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 3 + 10 = 13, and that total must appear both in the stored coins and in text_coins.
        assertEquals(13, (int) AppSettings.coins.get());
        assertEquals("13", ((TextView) activity.findViewById(R.id.text_coins)).getText().toString());
        assertEquals("CONGRATULATIONS! You got 10 FREE coins!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listTheStorageCannotServeShowsTheError() {
        // Rooting storage at the app's cache folder leaves no backgrounds list to serve, so
        // opening the shop must show the error toast.
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, RuntimeEnvironment.getApplication().getCacheDir().getPath());
        open();
        assertTrue(ShadowToast.showedToast("Something went wrong getting wallpapers :("));
    }
}
