/*
 * Robolectric tests that drive the app's real screens and live wallpaper and save what they draw
 * as PNG files. startWallpaper builds the service and engine and points the engine's view at a
 * BitmapHolder. frames advances the main looper in 33 ms steps and waits for the drawing to post.
 * screenshot and screen turn an activity's window into a bitmap. The static holder and engine are
 * shared state: frames reads whichever holder is current, so a test swaps holder before calling
 * it, and startWallpaper must run before frames is first used.
 */
package com.cylatra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;

import com.cylatra.application.App;
import com.cylatra.application.AppSettings;
import com.cylatra.application.LiveWallpaperService;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.selector.CustomizeActivity;
import com.cylatra.application.selector.CustomizeActivityTest;
import com.cylatra.drawing.AppResources;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start under Robolectric: App from the manifest, then the live wallpaper's engine
 * drawing frames into a bitmap, saved as PNG files under target/start/.
 * Run with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Every surface and screenshot uses this size; the customise test's mdpi qualifiers give the
	 * same 360 by 640 in pixels.
	 */
	public static final int WIDTH = 360, HEIGHT = 640;

	/** A SurfaceHolder whose canvas draws into a bitmap; posted frames are kept. */
	public static class BitmapHolder implements SurfaceHolder {
		/**
		 * One bitmap is reused for every lockCanvas, so each frame is drawn over what the previous
		 * one left.
		 */
		private final Bitmap canvasBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		/**
		 * posted is a copy taken at post time, so drawing the next frame into canvasBitmap never
		 * changes it; posts lets frames wait for a given number of posts.
		 */
		private Bitmap posted;
		private int posts;

		/**
		 * A further copy is returned, so the caller keeps its own bitmap while the wallpaper posts
		 * again.
		 */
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
		/**
		 * Set only by createRenderer, so it stays null until the engine has been created.
		 */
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
		// setupService runs the service's onCreate, which has to happen before onCreateEngine.
		Service service = Robolectric.setupService(Service.class);
		engine = service.onCreateEngine();
		holder = new BitmapHolder();
		// The view gets the holder before the engine is sized and made visible, so every frame it
		// draws lands in the bitmap.
		service.view.setHolder(holder);
		engine.onSurfaceChanged(holder, 0, WIDTH, HEIGHT);
		engine.onVisibilityChanged(true);
	}

	/** Lets the wallpaper run n frames of 33 ms, and waits (up to 10 s) until they are posted. */
	public static Bitmap frames(int n) throws InterruptedException {
		int posts = holder.posts();
		for (int i = 0; i < n; i++) {
			// Advances the main looper by 33 ms of simulated time, running the frame callbacks due
			// by then; the real sleep gives drawing on other threads time to post.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			Thread.sleep(40);
		}
		// Waits for n more posts than at entry, for at most 200 × 50 ms = 10 s; on timeout it
		// still returns the latest post, which is null if nothing has posted yet.
		for (int wait = 0; holder.posts() < posts + n && wait < 200; wait++) Thread.sleep(50);
		return holder.posted();
	}

	static void save(Bitmap bitmap, String name) throws Exception {
		File file = new File("target/start/" + name);
		// Creates target/start on first use.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The manifest's application class was instantiated as App.
		assertTrue(app instanceof App);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager starts with no sensors; adding an accelerometer before the
		// wallpaper starts gives it one to register with.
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

		// A press at (180, 500), low in the middle of the 360 by 640 surface; the frames are
		// captured while it is held, and the ACTION_UP is sent after them.
		engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 180, 500, 0));
		save(frames(8), "touch.png");
		engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 180, 500, 0));

		// An accelerometer reading of x = 4, y = 0, z = 4 is delivered to whatever listeners the
		// wallpaper registered.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {4f, 0f, 4f}).build());
		save(frames(12), "tilt.png");

		// The engine is left invisible at the end of the test.
		engine.onVisibilityChanged(false);
	}

	/**
	 * The launcher activity, found and started as Android starts it: main.png (the preview drawing
	 * the stored choices, the buttons, the cross-promo icons and the ad slot), then its Featured
	 * button's screen: featured_bundled.png and featured_served.png.
	 */
	@Test
	public void mainScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity comes from the manifest's launch intent, so the test follows
		// whichever class is declared there.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// The first screenshot also measures and lays out the window at 360 by 640, so the preview
		// has a width and height when they are read below.
		screenshot(main);
		BaseWallpaperView preview = main.findViewById(com.cylatra.drawing.R.id.surfaceview);
		Rect area = new Rect(0, 0, preview.getWidth(), preview.getHeight());
		holder = new BitmapHolder();
		// Robolectric never creates the preview's surface, so the holder and its size are given to
		// it by hand.
		preview.setHolder(holder);
		preview.surfaceChanged(holder, 0, area.width(), area.height());
		Bitmap frame = frames(10);
		Bitmap screen = screenshot(main);
		// the surface shows through the window where the preview view lies
		int[] at = new int[2];
		preview.getLocationInWindow(at);
		// The frame's area (0, 0, w, h) is drawn at (x, y, x + w, y + h), where (x, y) is the
		// preview's position in the window.
		new Canvas(screen).drawBitmap(frame, area, new Rect(area.left + at[0], area.top + at[1],
				area.right + at[0], area.bottom + at[1]), null);
		save(screen, "main.png");

		main.findViewById(com.cylatra.drawing.R.id.button_featured).performClick();
		// The click only records the started intent; the featured activity is built from it in
		// featuredScreen.
		featuredScreen(shadowOf(main).getNextStartedActivity());
	}

	/** The activity's window drawn into a WIDTH x HEIGHT bitmap. */
	static Bitmap screenshot(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force the decor view to 360 by 640 whatever size it asks for.
		root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, WIDTH, HEIGHT);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The featured apps: the bundled cards at once, then the served ones with their images. */
	static void featuredScreen(Intent intent) throws Exception {
		// With the main looper paused, posted work stays queued, so the shot right after create
		// shows only what create itself set up.
		shadowOf(Looper.getMainLooper()).pause();
		ActivityController<FeaturedActivity> controller = Robolectric.buildActivity(FeaturedActivity.class, intent).create();
		Activity featured = controller.get();
		save(screenshot(featured), "featured_bundled.png");
		// start, resume and visible run the rest of the lifecycle, and the first idle runs the
		// work queued so far.
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		// This unsaved screenshot forces a layout and draw; anything posted during that pass runs
		// in the next idle, before the saved shot.
		screenshot(featured);
		shadowOf(Looper.getMainLooper()).idle();
		save(screenshot(featured), "featured_served.png");
	}

	/**
	 * The daily shop opened by the main screen's Daily button, on the sample storage tree: daily.png (the LATEST
	 * tab), daily-bought.png (after a video and the purchase of the newest wallpaper),
	 * daily-selected.png (the SELECTED tab) and daily-wallpaper.png (the bought picture drawn as the
	 * wallpaper's background).
	 */
	@Test
	public void daily() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The registry outlives this test, so its background_style is kept to be restored at the
		// end.
		Object before = OptionsStore.getSettings().getValue("background_style");
		// the main screen shows its Daily button once the customise screen has been opened
		AppSettings.hasCustomized.set(true);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		main.findViewById(com.cylatra.drawing.R.id.button_daily).performClick();
		DailyActivity shop = Robolectric.buildActivity(DailyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// A dialog is showing when the shop opens; dismissing it and idling uncovers the LATEST
		// tab for the screenshot.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		save(screenshot(shop), "daily.png");

		// 20 welcome coins are too few for the newest (24): the video first, then the purchase
		View buy = ((RecyclerView) shop.findViewById(AppResources.IdRes.recycler_backgrounds))
				.getChildAt(0).findViewById(AppResources.IdRes.background_download);
		// Round one confirms the video through the dialog's yes button, round two the purchase;
		// each idle runs what the confirmation posted.
		for (int i = 0; i < 2; i++) {
			buy.performClick();
			ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.button_yes).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		save(screenshot(shop), "daily-bought.png");

		((ViewPager) shop.findViewById(AppResources.IdRes.daily_pager)).setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		save(screenshot(shop), "daily-selected.png");

		// A new engine is started so the bought picture is drawn as the wallpaper's background.
		startWallpaper();
		save(frames(10), "daily-wallpaper.png");
		engine.onVisibilityChanged(false);
		// the registry outlives the test, the bought file does not
		OptionsStore.getSettings().setValue("background_style", before);
	}

	/**
	 * The customise screen as the user sees it: the preview's frame under the screen's views. The
	 * surface shows through a hole in the window, so the views under it are left out.
	 */
	static Bitmap screen(CustomizeActivity activity) throws InterruptedException {
		// The preview frame is taken first; ten idles 100 ms apart then let the screen's views
		// settle before they are drawn.
		Bitmap frame = frames(10);
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View background = activity.findViewById(com.cylatra.app.R.id.view_background);
		View root = (View) background.getParent();
		View decor = activity.getWindow().getDecorView();
		Drawable rootBackground = root.getBackground(), windowBackground = decor.getBackground();
		// Hiding view_background and clearing both backgrounds lets the frame, drawn into the
		// bitmap first, show through the views drawn over it.
		background.setVisibility(View.INVISIBLE);
		root.setBackground(null);
		decor.setBackground(null);
		int[] at = new int[2];
		root.getLocationInWindow(at);
		// The bitmap takes the decor view's measured size rather than WIDTH and HEIGHT.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// The frame goes at the root view's offset in the window, where the preview's surface
		// would show.
		canvas.drawBitmap(frame, at[0], at[1], null);
		// the views' animations are drawn at the current time, as a frame of the window would be
		ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		decor.draw(canvas);
		// Everything is restored, so later taps and shots see the screen unchanged.
		background.setVisibility(View.VISIBLE);
		root.setBackground(rootBackground);
		decor.setBackground(windowBackground);
		return screen;
	}

	/**
	 * The customise screen: customise.png (the category bar over the preview),
	 * customise_clock.png (the clock page open, its value tiles rendered) and customise_tapped.png
	 * (another clock face and size tapped: the preview draws them); Done and its confirm save them,
	 * and the running wallpaper redraws with them (customise_saved.png).
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void customise() throws Exception {
		// The wallpaper starts first and its holder is kept, since the preview's holder replaces
		// the static one below.
		startWallpaper();
		BitmapHolder wallpaper = holder;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		main.findViewById(com.cylatra.drawing.R.id.button_customize).performClick();
		CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		BaseWallpaperView preview = activity.findViewById(com.cylatra.app.R.id.surfaceview);
		holder = new BitmapHolder();
		preview.setHolder(holder);
		preview.surfaceChanged(holder, 0, WIDTH, HEIGHT);
		save(screen(activity), "customise.png");

		LinearLayout categories = activity.findViewById(com.cylatra.app.R.id.layout_selector_items);
		// Child 4, the fifth category, opens the page later looked up as "Clock".
		categories.getChildAt(4).performClick();
		save(screen(activity), "customise_clock.png");

		// The style alternates between 1 and 2: a stored 1 gives 1 % 2 + 1 = 2 and a stored 2
		// gives 0 + 1 = 1, so the tap always changes the value.
		int style = (Integer) OptionsStore.getSettings().getValue("clock_style") % 2 + 1;
		CustomizeActivityTest.tile(CustomizeActivityTest.page(activity, "Clock"), "clock_style", style).performClick();
		CustomizeActivityTest.tile(CustomizeActivityTest.page(activity, "Clock"), "clock_size", 3).performClick();
		save(screen(activity), "customise_tapped.png");

		activity.findViewById(com.cylatra.app.R.id.button_done).performClick();
		// Done opens a confirmation dialog; only its yes button saves the choices and finishes the
		// activity.
		ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.button_yes).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(OptionsStore.getSettings().getValue("clock_style").equals(style));
		assertTrue(OptionsStore.getSettings().getValue("clock_size").equals(3));
		// Back to the wallpaper's holder, so frames reads the running engine that should now draw
		// the saved clock.
		holder = wallpaper;
		save(frames(10), "customise_saved.png");
		engine.onVisibilityChanged(false);
	}
}
