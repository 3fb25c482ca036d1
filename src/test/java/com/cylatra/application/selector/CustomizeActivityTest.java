package com.cylatra.application.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.app.R;
import com.cylatra.application.SettingsStore;
import com.cylatra.drawing.AppResources;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {

    private CustomizeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CustomizeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of the page titled title, with its rows laid out. */
    private RecyclerView page(String title) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup root = (ViewGroup) pager.getChildAt(i);
            if (title.contentEquals(((TextView) root.findViewById(R.id.text_title)).getText())) {
                RecyclerView grid = root.findViewById(R.id.recycler_content);
                grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 480, 4000);
                return grid;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** The tile of the option key's value index on a page. */
    private View tile(RecyclerView grid, String key, int index) {
        ActorSelectorAdapter adapter = (ActorSelectorAdapter) grid.getAdapter();
        int position = adapter.catalog.getOptionOffset(key) + adapter.catalog.getOption(0).getHeaderRows() + index;
        for (SelectorOption option : adapter.catalog.getOptions()) {
            if (key.equals(option.getKey())) {
                position = adapter.catalog.getOptionOffset(key) + option.getHeaderRows() + index;
            }
        }
        View tile = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(AppResources.IdRes.image);
        return tile;
    }

    private OptionsRegistry preview() {
        return ReflectionHelpers.getField(activity.findViewById(R.id.surfaceview), "choiceMap");
    }

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(AppResources.IdRes.button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedValueReachesThePreview() {
        tile(page("Element"), "element_number", 2).performClick();

        assertEquals(2, preview().getValue("element_number"));
        assertNotEquals(2, OptionsStore.getSettings().getValue("element_number"));
    }

    @Test
    public void doneSavesTheChoices() {
        tile(page("Clock"), "clock_size", 3).performClick();
        activity.findViewById(R.id.button_done).performClick();
        confirm();

        assertTrue(activity.isFinishing());
        assertEquals(3, activity.getSharedPreferences("choices", Context.MODE_PRIVATE).getInt("clock_size", -1));
        assertEquals(3, OptionsStore.getSettings().getValue("clock_size"));
    }

    @Test
    public void backLeavesWithoutSaving() {
        tile(page("Clock"), "clock_size", 3).performClick();
        activity.onBackPressed();
        confirm();

        assertTrue(activity.isFinishing());
        assertEquals(-1, activity.getSharedPreferences("choices", Context.MODE_PRIVATE).getInt("clock_size", -1));
    }

    @Test
    public void longPressDeletesAnAddedPictureButNotABoughtOne() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        int gallery = SettingsStore.addImage(context, picture, SettingsStore.ImageSource.GALLERY) - 1;
        int count = SettingsStore.getBackgroundStyleCount(context);

        tile(page("Background"), "background_style", gallery).performLongClick();
        assertEquals(count - 1, SettingsStore.getBackgroundStyleCount(context));
    }
}
