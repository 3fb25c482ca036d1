/*
 * Tests the app list in FeaturedActivity. The three bundled apps show first, a list served from
 * apps.json under the temporary storage root replaces them, and a missing, empty or truncated file
 * leaves them in place. setUp roots storage at a fresh folder and clears AssetLoader's cached
 * featuredAppsJson. serve writes the file the activity fetches, and titles lays the list out at a
 * fixed size and joins its card titles.
 */
package com.cylatra.application.featured;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylatra.drawing.R;
import com.cylatra.tools.remote.AssetLoader;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeaturedActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, storage.getRoot().getPath());
        // AssetLoader keeps the list it fetched for the life of the process
        ReflectionHelpers.setStaticField(AssetLoader.class, "featuredAppsJson", null);
    }

    private void serve(String json) throws Exception {
        File file = new File(storage.getRoot(), "cross_promo/featured/apps.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The list's card titles, laid out. */
    private static String titles(FeaturedActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_featured);
        // Exact 480x4000 specs make the list tall enough for every card to become a laid-out
        // child, so getChildCount covers all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(i == 0 ? "" : ", ")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.featured_title)).getText());
        }
        return titles.toString();
    }

    @Test
    public void listsTheBundledAppsThenTheServedOnes() throws Exception {
        serve("[{\"name\":\"Served Game\",\"link\":\"org.example.served\",\"icon\":\"icon.png\",\"preview\":\"preview.png\"}]");
        ActivityController<FeaturedActivity> controller = Robolectric.buildActivity(FeaturedActivity.class);
        // Pausing the main looper holds back the fetched result, so right after create only the
        // bundled apps show. The idle below then delivers the served list.
        shadowOf(Looper.getMainLooper()).pause();
        controller.create();
        assertEquals("Marble Maze, Sketch Pad, Weather Dots", titles(controller.get()));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Served Game", titles(controller.get()));
    }

    @Test
    public void installOpensTheStorePageOfThatApp() throws Exception {
        serve("[{\"name\":\"Served Game\",\"link\":\"org.example.served\",\"icon\":\"icon.png\",\"preview\":\"preview.png\"}]");
        FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // titles is called here only for its layout, so the card's views exist before the click.
        titles(activity);

        ((RecyclerView) activity.findViewById(R.id.recycler_featured)).getChildAt(0)
                .findViewById(R.id.featured_call_to_action).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link field becomes the id, and a fixed referrer names the source. The = inside the
        // referrer is escaped as %3D.
        assertEquals("market://details?id=org.example.served&referrer=utm_source%3Dfeatured_apps_server",
                store.getDataString());
    }

    @Test
    public void aMissingEmptyOrTruncatedListLeavesTheBundledApps() throws Exception {
        FeaturedActivity missing = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Marble Maze, Sketch Pad, Weather Dots", titles(missing));

        // An empty file still counts as served, and the activity must keep the bundled apps rather
        // than show an empty list.
        serve("");
        FeaturedActivity empty = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Marble Maze, Sketch Pad, Weather Dots", titles(empty));

        // Clears the cached list again and sets a fresh root path, so the truncated file is
        // fetched rather than the earlier result being reused.
        setUp();
        // The JSON stops inside a string, so parsing fails and the bundled apps must remain.
        serve("[{\"name\":\"Served Ga");
        FeaturedActivity truncated = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Marble Maze, Sketch Pad, Weather Dots", titles(truncated));
    }
}
