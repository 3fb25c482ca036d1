package com.cylatra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cylatra.drawing.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmYesRunsTheListenerAndCloses() {
        AtomicInteger yes = new AtomicInteger();
        ReviewPrompt.showBackConfirm(activity, v -> yes.incrementAndGet());
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.button_yes).performClick();

        assertEquals(1, yes.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateYesRunsTheListener() {
        AtomicInteger yes = new AtomicInteger();
        ReviewPrompt.show(activity, v -> yes.incrementAndGet());

        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();

        assertEquals(1, yes.get());
    }

    @Test
    public void confirmNoClosesWithoutTheListener() {
        AtomicInteger yes = new AtomicInteger();
        ReviewPrompt.showDoneConfirm(activity, v -> yes.incrementAndGet());
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.button_no).performClick();

        assertEquals(0, yes.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageDialogShowsTheMessage() {
        ReviewPrompt.showMessage(activity, "No Internet Connection");
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
    }
}
