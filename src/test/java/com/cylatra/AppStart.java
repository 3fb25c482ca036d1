package com.cylatra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cylatra.application.App;
import com.cylatra.application.LiveWallpaperService;
import com.cylatra.drawing.BaseWallpaperView;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The app's start under Robolectric: App from the manifest, then the live wallpaper's engine
 * drawing frames into a bitmap, saved as PNG files under target/start/.
 * Run with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	public static final int WIDTH = 360, HEIGHT = 640;

	/** A SurfaceHolder whose canvas draws into a bitmap; posted frames are kept. */
	public static class BitmapHolder implements SurfaceHolder {
		private final Bitmap canvasBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		private Bitmap posted;
		private int posts;

		public synchronized Bitmap posted() { return posted == null ? null : posted.copy(Bitmap.Config.ARGB_8888, false); }
		public synchronized int posts() { return posts; }
		@Override public Canvas lockCanvas() { return new Canvas(canvasBitmap); }
		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public synchronized void unlockCanvasAndPost(Canvas canvas) { posted = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false); posts++; }
		@Override public void addCallback(Callback callback) {}
		@Override public void removeCallback(Callback callback) {}
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) {}
		@Override public void setFixedSize(int width, int height) {}
		@Override public void setSizeFromLayout() {}
		@Override public void setFormat(int format) {}
		@Override public void setKeepScreenOn(boolean screenOn) {}
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, WIDTH, HEIGHT); }
		@Override public Surface getSurface() { return null; }
	}

	/** The app's wallpaper service, keeping its engine's view so that it can be given the holder. */
	public static class Service extends LiveWallpaperService {
		BaseWallpaperView view;

		@Override
		public BaseWallpaperView createRenderer() {
			return view = super.createRenderer();
		}
	}

	public static BitmapHolder holder;
	public static LiveWallpaperService.Engine engine;

	/** Starts the wallpaper engine on a WIDTH x HEIGHT bitmap surface. */
	public static void startWallpaper() {
		Service service = Robolectric.setupService(Service.class);
		engine = service.onCreateEngine();
		holder = new BitmapHolder();
		service.view.setHolder(holder);
		engine.onSurfaceChanged(holder, 0, WIDTH, HEIGHT);
		engine.onVisibilityChanged(true);
	}

	/** Lets the wallpaper run n frames of 33 ms, and waits (up to 10 s) until they are posted. */
	public static Bitmap frames(int n) throws InterruptedException {
		int posts = holder.posts();
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			Thread.sleep(40);
		}
		for (int wait = 0; holder.posts() < posts + n && wait < 200; wait++) Thread.sleep(50);
		return holder.posted();
	}

	static void save(Bitmap bitmap, String name) throws Exception {
		File file = new File("target/start/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof App);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		startWallpaper();
		save(frames(10), "wallpaper.png");

		// choices saved as the customise screen saves them
		OptionsRegistry choices = OptionsStore.createSettings(app);
		choices.setValue("yourname_text", "Anna");
		choices.setValue("emoji_items", "\u2605 \u2665 hello");
		choices.setValue("background_frame", 1);
		choices.setValue("magictouch_style", 2);
		OptionsStore.saveSettings(app, choices);
		save(frames(10), "choices.png");

		engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 180, 500, 0));
		save(frames(8), "touch.png");
		engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 180, 500, 0));

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {4f, 0f, 4f}).build());
		save(frames(12), "tilt.png");

		engine.onVisibilityChanged(false);
	}
}
