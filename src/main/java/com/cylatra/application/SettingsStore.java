/*
 * Numbers background choices as one list: built-in indices from 0 up to the built-in count, then
 * the added files sorted oldest first. Every lookup rescans both folders, so indices shift when a
 * file is added or deleted. addImage writes a PNG whose name starts with its source, and
 * getImageInfo reads the source back from the folder and the name prefix.
 */
package com.cylatra.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylatra.image.BitmapUtils;
import com.cylatra.resources.ResourceIds;
import com.cylatra.settings.OptionsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The background pictures: first the built-in ones (assets backgrounds/background<i>.lwp,
 * backgrounds_number of them), then the added ones in the order they came: camera and gallery
 * images saved as PNG files in files/backgrounds/, and bought daily wallpapers from
 * files/daily_backgrounds/.
 */
public class SettingsStore {

	public enum ImageSource {
		BUILT_IN, CAMERA, GALLERY, DAILY
	}

	public static class ImageInfo {
		public final ImageSource source;
		public final File file;

		ImageInfo(ImageSource source, File file) {
			this.source = source;
			this.file = file;
		}
	}

	/**
	 * The number of built-in backgrounds, read from an integer resource.
	 */
	private static int getBuiltInCount(Context context) {
		return context.getResources().getInteger(ResourceIds.IntegerIds.backgrounds_number);
	}

	private static List<File> getAddedFiles(Context context) {
		List<File> files = new ArrayList<>();
		for (String folder : new String[] {"backgrounds", "daily_backgrounds"}) {
			// listFiles returns null for a missing folder, and that folder is skipped.
			File[] list = new File(context.getFilesDir(), folder).listFiles();
			if (list != null) files.addAll(Arrays.asList(list));
		}
		// Files are sorted by modification time with the name as a tie-break, so the order is
		// stable when two times are equal.
		files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
		return files;
	}

	public static int getBackgroundStyleCount(Context context) {
		return getBuiltInCount(context) + getAddedFiles(context).size();
	}

	/**
	 * Background style v as a new bitmap.
	 */
	public static Bitmap getBackground(int v) {
		Context context = App.getContext();
		ImageInfo info = getImageInfo(context, v);
		// A built-in or out-of-range index loads the asset by v.
		if (info == null || info.file == null) return BitmapUtils.loadAssetBitmap("backgrounds/background" + v + ".lwp");
		return BitmapFactory.decodeFile(info.file.getPath());
	}

	public static ImageInfo getImageInfo(Context context, int v) {
		int builtIn = getBuiltInCount(context);
		List<File> files = getAddedFiles(context);
		// Indices outside the list return null.
		if (v < 0 || v >= builtIn + files.size()) return null;
		if (v < builtIn) return new ImageInfo(ImageSource.BUILT_IN, null);
		File file = files.get(v - builtIn);
		// The parent folder marks bought daily wallpapers.
		if (file.getParentFile().getName().equals("daily_backgrounds")) return new ImageInfo(ImageSource.DAILY, file);
		// addImage names files with the source first, so a name starting with "CAMERA" is a camera
		// image and anything else counts as gallery.
		return new ImageInfo(file.getName().startsWith(ImageSource.CAMERA.name()) ? ImageSource.CAMERA : ImageSource.GALLERY, file);
	}

	/**
	 * Saves the image after the others and returns its style index plus one, the new count.
	 */
	public static int addImage(Context context, Bitmap bitmap, ImageSource source) {
		File folder = new File(context.getFilesDir(), "backgrounds");
		folder.mkdirs();
		// The millisecond time keeps file names distinct between saves.
		File file = new File(folder, source.name() + "_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The quality argument does not affect PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			ErrorReporter.report(e);
		}
		// With 10 built-in backgrounds and 2 added ones, the new file makes the count 13, so its
		// index is 12. A failed write is only reported, and the count is still returned.
		return getBackgroundStyleCount(context);
	}

	public static void deleteImage(Context context, ImageInfo info) {
		// info must name a file, so this applies only to added images, not built-in ones.
		info.file.delete();
	}

	/**
	 * The stored background choice: the background_style that OptionsStore saved.
	 */
	public static int getBackgroundStyle(Context context) {
		// Reads the "choices" preferences directly, defaulting to 0.
		return context.getSharedPreferences("choices", Context.MODE_PRIVATE).getInt("background_style", 0);
	}

	/**
	 * The style to show: the newest added or bought background, or the stored choice when none
	 * was added.
	 */
	public static int currentStyle(Context context) {
		int builtIn = getBuiltInCount(context);
		int count = builtIn + getAddedFiles(context).size();
		// With 10 built-in backgrounds and 3 added ones, the result is 12; with none added, the
		// stored background_style is used.
		return count > builtIn ? count - 1 : (Integer) OptionsStore.getSettings().getValue("background_style");
	}
}
