package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest {

	@Test
	public void engineDrawsTheChosenBackgroundFrameLayersAndClock() throws Exception {
		OptionsRegistry choices = OptionsStore.createSettings(RuntimeEnvironment.getApplication());
		choices.setValue("background_parallax", 0);
		choices.setValue("background_style", 1);
		choices.setValue("background_frame", 1);
		choices.setValue("element_number", 0);
		choices.setValue("clock_style", 1);
		choices.setValue("clock_position", 0);
		OptionsStore.saveSettings(RuntimeEnvironment.getApplication(), choices);

		AppStart.startWallpaper();
		// the layers load on the wallpaper's own threads: wait (up to about 10 s) until a frame has them
		Bitmap frame = AppStart.frames(5);
		for (int i = 0; i < 40 && frame.getPixel(180, 600) != Color.parseColor("#8BC34A"); i++) {
			frame = AppStart.frames(2);
		}
		AppStart.engine.onVisibilityChanged(false);

		// the 90x160 assets are drawn 4 times as large on the 360x640 surface
		assertEquals(Color.parseColor("#2E6B3A"), frame.getPixel(180, 60));  // background 1
		assertEquals(Color.parseColor("#E91E63"), frame.getPixel(5, 320));   // frame 1 on top
		assertEquals(Color.parseColor("#8BC34A"), frame.getPixel(180, 600)); // parallax layer 0
		assertNotEquals(Color.parseColor("#2E6B3A"), frame.getPixel(180, 320)); // clock in the centre
	}
}
