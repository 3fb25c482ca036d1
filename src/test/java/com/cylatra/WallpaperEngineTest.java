/*
 * Renders the wallpaper and its text overlay under Robolectric's native graphics and checks the
 * resulting pixels. The first two tests save choices through OptionsStore and start the wallpaper
 * through AppStart. They then take frames and read either pixel colours or private fields of the
 * engine's renderer, and each reports the engine hidden when it is done. The third test draws a
 * TextOverlay on its own into a bitmap through textColours and compares the red and blue of its
 * opaque text pixels.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.cylatra.actors.TextItem;
import com.cylatra.drawing.TextOverlay;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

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
		// At the fourfold scale, pixel (180, 600) maps to asset pixel (45, 150). Once the parallax
		// colour shows there, every layer has reached the frame.
		for (int i = 0; i < 40 && frame.getPixel(180, 600) != Color.parseColor("#8BC34A"); i++) {
			frame = AppStart.frames(2);
		}
		AppStart.engine.onVisibilityChanged(false);

		// the 90x160 assets are drawn 4 times as large on the 360x640 surface
		assertEquals(Color.parseColor("#2E6B3A"), frame.getPixel(180, 60));  // background 1
		// Column 5 maps to asset column 1, so the frame's edge colour must cover the background
		// there.
		assertEquals(Color.parseColor("#E91E63"), frame.getPixel(5, 320));   // frame 1 on top
		assertEquals(Color.parseColor("#8BC34A"), frame.getPixel(180, 600)); // parallax layer 0
		// The test only checks that the centre no longer shows the background colour, because the
		// clock's own colour is not fixed by these choices.
		assertNotEquals(Color.parseColor("#2E6B3A"), frame.getPixel(180, 320)); // clock in the centre
	}

	@Test
	public void emojiFollowTheTiltInParallaxModeTwo() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before the wallpaper starts, so the engine finds a sensor to
		// listen to and the event sent below can reach it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		OptionsRegistry choices = OptionsStore.createSettings(app);
		choices.setValue("background_parallax", 2);
		choices.setValue("emoji_items", "\u2605 \u2665");
		OptionsStore.saveSettings(app, choices);

		AppStart.startWallpaper();
		// Values of 4 on x and z give a positive tilt along x, which every emoji must then carry
		// in tiltX.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {4f, 0f, 4f}).build());
		AppStart.frames(3);

		// renderer, emojiRenderer, items, follow and tiltX are private and are read by name
		// through reflection, so renaming any of them breaks this test.
		Object view = ReflectionHelpers.getField(AppStart.engine, "renderer");
		List<TextItem> emoji = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "emojiRenderer"), "items");
		assertFalse(emoji.isEmpty());
		for (TextItem item : emoji) {
			assertTrue(ReflectionHelpers.<Boolean>getField(item, "follow"));
			assertTrue(ReflectionHelpers.<Float>getField(item, "tiltX") > 0f);
		}
		AppStart.engine.onVisibilityChanged(false);
	}

	/** The text pixels of columns 210 to 270, each as {red, blue}. */
	private static int[][] textColours(TextOverlay name) {
		Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
		name.draw(new Canvas(bitmap));
		// Columns 210 to 270 inclusive are 61 columns of 640 rows, so the array can hold every
		// scanned pixel. It is trimmed to the n actually found.
		int[][] found = new int[640 * 61][];
		int n = 0;
		for (int x = 210; x <= 270; x++) {
			for (int y = 0; y < 640; y++) {
				int pixel = bitmap.getPixel(x, y);
				// Only fully opaque pixels count, which drops anti-aliased edges whose colours are
				// blended with the transparent bitmap.
				if (Color.alpha(pixel) == 255) found[n++] = new int[] {Color.red(pixel), Color.blue(pixel)};
			}
		}
		assertTrue(n > 0);
		return Arrays.copyOf(found, n);
	}

	@Test
	public void theNamePatternIsRescaledAfterTheNameChangesAndGoesWhenRemoved() {
		// left half red, right half blue: scaled to the view's width, red covers its left half
		Bitmap pattern = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 8; x++) pattern.setPixel(x, 0, x < 4 ? Color.RED : Color.BLUE);
		TextOverlay name = new TextOverlay();
		name.setViewSize(360, 640);
		name.setTextSize(30);
		name.setText("MMMMMMMMMM");
		// The order matters. The pattern is set while the text is the first one and the view is
		// 360 wide, and both change afterwards. If the pattern kept its 360 scale, its red half
		// would end at column 180 and columns 210 to 270 would be blue.
		name.setBackground(pattern);
		name.setText("WWWWWWWWWW");
		name.setViewSize(640, 640);
		for (int[] colour : textColours(name)) assertTrue(colour[0] > colour[1]);

		name.setBackground(null);
		// Without a pattern the text pixels carry neither red nor blue, so their sum must be 0.
		for (int[] colour : textColours(name)) assertEquals(0, colour[0] + colour[1]);
	}
}
