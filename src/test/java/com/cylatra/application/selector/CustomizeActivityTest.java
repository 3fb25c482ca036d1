/*
 * Exercises CustomizeActivity, whose pages edit the wallpaper's options. A tap changes only the
 * preview's registry until Done saves it, and Back leaves without saving. The tests also cover
 * adding and deleting gallery pictures, a typed name, feedback, and the privacy row that opens
 * GDPRDetailActivity. page finds a pager page by its title and lays out its grid, and tile turns
 * an option key and value index into that tile's image view. preview reads the preview view's own
 * OptionsRegistry, confirm answers yes to the latest dialog, and GalleryProvider with
 * addGalleryPicture hands a picked picture back as a content Uri.
 */
package com.cylatra.application.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cylatra.app.R;
import com.cylatra.application.AppSettings;
import com.cylatra.application.SettingsStore;
import com.cylatra.application.gdpr.GDPRDetailActivity;
import com.cylatra.drawing.AppResources;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {

    private ActivityController<CustomizeActivity> controller;
    private CustomizeActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(CustomizeActivity.class).setup();
        activity = controller.get();
        // Each test gets a fresh activity, and the idle lets its posted setup work finish before
        // pages are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of the page titled title, with its rows laid out. */
    public static RecyclerView page(Activity activity, String title) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Only pages the pager currently holds as children are searched, so the wanted page must
        // be attached.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup root = (ViewGroup) pager.getChildAt(i);
            if (title.contentEquals(((TextView) root.findViewById(R.id.text_title)).getText())) {
                RecyclerView grid = root.findViewById(R.id.recycler_content);
                // Exact 480x6000 specs are tall enough for the rows to get view holders, which
                // tile needs.
                grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 480, 6000);
                return grid;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** The tile of value index of the option key on a page. */
    public static View tile(RecyclerView grid, String key, int index) {
        SelectorGroup catalog = ((ActorSelectorAdapter) grid.getAdapter()).catalog;
        for (SelectorOption option : catalog.getOptions()) {
            if (key.equals(option.getKey())) {
                // The position is the option's row offset in the grid, plus its header rows, plus
                // the value index. An option at offset 5 with 1 header row puts value 2 at
                // position 8.
                int position = catalog.getOptionOffset(key) + option.getHeaderRows() + index;
                return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(AppResources.IdRes.image);
            }
        }
        throw new AssertionError("no option " + key);
    }

    private RecyclerView page(String title) {
        return page(activity, title);
    }

    private OptionsRegistry preview() {
        // choiceMap is the preview view's private registry, read by name, and it holds the unsaved
        // choices.
        return ReflectionHelpers.getField(activity.findViewById(R.id.surfaceview), "choiceMap");
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int storedClockSize() {
        // -1 comes back when clock_size was never saved, which the Back test relies on.
        return activity.getSharedPreferences("choices", Context.MODE_PRIVATE).getInt("clock_size", -1);
    }

    @Test
    public void aTappedValueReachesThePreview() {
        // Adding 1 modulo 4 always differs from the saved value; a saved 3 gives 0.
        int value = ((Integer) OptionsStore.getSettings().getValue("element_number") + 1) % 4;
        tile(page("Element"), "element_number", value).performClick();

        assertEquals(value, preview().getValue("element_number"));
        // The saved settings keep the old value, because only Done stores it.
        assertNotEquals(value, OptionsStore.getSettings().getValue("element_number"));
    }

    @Test
    public void theAdAreaHidesWhenTheBannerHasNoFill() {
        // The area must be GONE, not INVISIBLE, so it frees its space when no banner arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ad).getVisibility());
    }

    @Test
    public void aTypedNameReachesThePreviewOnceAfterTheRowIsBoundAgain() {
        RecyclerView grid = page("Your Name");
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(2);
        // Binding row 2 a second time checks that rebinding does not leave an extra text watcher.
        // One edit must still report the key exactly once.
        grid.getAdapter().bindViewHolder(row, 2);
        List<String> changed = new ArrayList<>();
        preview().addListener(changed::add);
        ((EditText) row.itemView.findViewById(AppResources.IdRes.edit)).setText("Anna");

        assertEquals("Anna", preview().getValue("yourname_text"));
        assertEquals(List.of("yourname_text"), changed);
    }

    @Test
    public void doneSavesTheChoices() {
        tile(page("Clock"), "clock_size", 3).performClick();
        activity.findViewById(R.id.button_done).performClick();
        confirm();

        assertTrue(activity.isFinishing());
        assertEquals(3, storedClockSize());
        // Done and its confirmation must store 3 both in the choices preferences and in the shared
        // registry.
        assertEquals(3, OptionsStore.getSettings().getValue("clock_size"));
    }

    private static File png(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 30x40 PNG is enough for the app to read the file as a picture.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A gallery app's provider: it serves the picture, but no file path column. */
    public static class GalleryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's only column is DISPLAY_NAME, taken from the Uri's last segment, so no
            // file path can be read from it.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last segment names a file in the app's cache folder, where addGalleryPicture
            // writes picked.png.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks a picture through the gallery tile of the Background page. */
    private void addGalleryPicture() throws Exception {
        // The permissions are granted first, so the tap starts the picker.
        shadowOf(activity.getApplication()).grantPermissions(BaseImagePickerActivity.PERMISSIONS);
        // Registers the provider under the authority that the Uri returned below uses.
        Robolectric.setupContentProvider(GalleryProvider.class, "org.example.gallery");
        png(activity.getCacheDir(), "picked.png");
        // Value index 2 of background_add is the gallery tile.
        tile(page("Background"), "background_add", 2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result is delivered to the same intent the activity started, as the system would
        // return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://org.example.gallery/picked.png")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backLeavesWithoutSavingAndTheWallpaperKeepsTheSavedBackground() throws Exception {
        // Background 1 is saved both in the preferences and in the shared registry, so the
        // wallpaper's value is fixed before the editor changes the preview.
        activity.getSharedPreferences("choices", Context.MODE_PRIVATE).edit().putInt("background_style", 1).commit();
        OptionsStore.getSettings().setValue("background_style", 1);
        addGalleryPicture();
        tile(page("Clock"), "clock_size", 3).performClick();
        activity.onBackPressed();
        confirm();

        assertTrue(activity.isFinishing());
        // Nothing was saved, and the shared registry still says 1 even though the gallery picture
        // was selected in the preview.
        assertEquals(-1, storedClockSize());
        assertEquals(1, OptionsStore.getSettings().getValue("background_style"));
    }

    @Test
    public void aGalleryPictureIsAddedAndSelectedAndALongPressDeletesItButNotABoughtOne() throws Exception {
        // This count is taken before this test adds its files, so the bought picture lands at
        // index bought and the gallery picture at bought + 1.
        int bought = SettingsStore.getBackgroundStyleCount(activity);
        png(new File(activity.getFilesDir(), "daily_backgrounds"), "bought.png");
        addGalleryPicture();

        int added = bought + 1;
        // Two styles were added, so the count is bought + 2, which equals added + 1.
        assertEquals(added + 1, SettingsStore.getBackgroundStyleCount(activity));
        assertEquals(SettingsStore.ImageSource.GALLERY, SettingsStore.getImageInfo(activity, added).source);
        assertEquals(added, preview().getValue("background_style"));

        // A long press on the bought picture only shows a toast. The one on the gallery picture
        // below deletes it, dropping the count back to added while the bought picture stays DAILY.
        tile(page("Background"), "background_style", bought).performLongClick();
        assertEquals("We cannot delete purchased wallpapers at this time", ShadowToast.getTextOfLatestToast());
        tile(page("Background"), "background_style", added).performLongClick();
        assertEquals(added, SettingsStore.getBackgroundStyleCount(activity));
        assertEquals(SettingsStore.ImageSource.DAILY, SettingsStore.getImageInfo(activity, bought).source);
    }

    @Test
    public void aPictureAddedAfterARotationOnAnotherPageShowsOnTheBackgroundPage() throws Exception {
        // the shared registry outlives each test's files: its tile count as the store has it
        OptionsStore.getSettings().setState("background_style", SettingsStore.getBackgroundStyleCount(activity));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(4);
        // The rotation happens while another page is current. The Background row count is read
        // after it and must grow by one once a picture is added.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        int rows = page("Background").getAdapter().getItemCount();
        addGalleryPicture();

        assertEquals(rows + 1, page("Background").getAdapter().getItemCount());
    }

    private View feedbackForm() {
        RecyclerView grid = page("Done");
        // Row 0 of the Done page is the feedback form.
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    private void send(View form, String message) {
        ((EditText) form.findViewById(AppResources.IdRes.edit_mail)).setText("me@example.org");
        ((EditText) form.findViewById(AppResources.IdRes.edit_message)).setText(message);
        form.findViewById(AppResources.IdRes.button_review).performClick();
    }

    @Test
    public void feedbackIsStoredWithTheTypedMessageAndAnEmptyOneIsRefused() throws Exception {
        File reviews = new File(activity.getFilesDir(), "firestore/reviews.json");
        View form = feedbackForm();
        // Tapping star3 sets the rating that must later appear as rate 3.
        form.findViewById(AppResources.IdRes.star3).performClick();

        send(form, "");
        // An empty message gets an error on its field, and reviews.json must not be created.
        assertNotNull(((EditText) form.findViewById(AppResources.IdRes.edit_message)).getError());
        assertFalse(reviews.exists());

        send(form, "Lovely clock");
        // The review is read back as UTF-8 JSON from firestore/reviews.json under the app's files
        // folder.
        String stored = new String(Files.readAllBytes(reviews.toPath()), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("\"message\":\"Lovely clock\""));
        assertTrue(stored, stored.contains("\"rate\":3"));
    }

    @Test
    public void thePrivacyLinkOpensThePolicyWhereConsentIsGiven() {
        RecyclerView grid = page("Done");
        // The privacy link is the last row of the Done page.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GDPRDetailActivity.class.getName(), started.getComponent().getClassName());

        GDPRDetailActivity policy = Robolectric.buildActivity(GDPRDetailActivity.class, started).setup().get();
        // The consent box starts unchecked, and one click must set AppSettings.consentSetting to
        // true.
        CheckBox consent = policy.findViewById(com.cylatra.drawing.R.id.check_consent);
        assertFalse(consent.isChecked());
        consent.performClick();
        assertTrue(AppSettings.consentSetting.get());
    }
}
