package com.cylatra.application.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cylatra.drawing.AppResources;
import com.cylatra.settings.OptionsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RatePromoAdapterTest {

    private View form;
    private File reviews;

    @Before
    public void setUp() {
        RatePromoAdapter adapter = new RatePromoAdapter(RuntimeEnvironment.getApplication(), OptionsStore.getSettings());
        adapter.loadCatalog(new SelectorGroup());
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 7);
        adapter.bindViewHolder(holder, 0);
        form = holder.itemView;
        reviews = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firestore/reviews.json");
    }

    private void send(String message) {
        ((EditText) form.findViewById(AppResources.IdRes.edit_mail)).setText("me@example.org");
        ((EditText) form.findViewById(AppResources.IdRes.edit_message)).setText(message);
        form.findViewById(AppResources.IdRes.button_review).performClick();
    }

    @Test
    public void feedbackIsStoredWithTheTypedMessage() throws Exception {
        form.findViewById(AppResources.IdRes.star3).performClick();
        send("Lovely clock");

        String stored = new String(Files.readAllBytes(reviews.toPath()), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("\"message\":\"Lovely clock\""));
        assertTrue(stored, stored.contains("\"mail\":\"me@example.org\""));
        assertEquals("", ((EditText) form.findViewById(AppResources.IdRes.edit_message)).getText().toString());
    }

    @Test
    public void anEmptyMessageIsRefused() {
        send("");

        assertFalse(reviews.exists());
        assertNotNull(((EditText) form.findViewById(AppResources.IdRes.edit_message)).getError());
    }
}
