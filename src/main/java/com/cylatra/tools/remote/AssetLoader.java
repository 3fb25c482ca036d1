/*
 * Downloads files from Firebase Storage through its own named app ("LiveW") and hands results to
 * callbacks. There are three layers: fetchBytesDirect makes the bare request, fetchWithFileCache
 * adds a disk cache under filesDir/cache0, and the load methods for JSON lists keep the last
 * result in static fields. initFirebase must run before any fetch, because every fetch uses the
 * static storage it sets. The image loaders decode the bytes into bitmaps and attach them to a
 * PromoApp or Wallpaper. downloadWallpaper saves a full image under filesDir/daily_backgrounds and
 * returns that File.
 */
package com.cylatra.tools.remote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.RejectedExecutionException;

public class AssetLoader {
	private static FirebaseStorage storage;

	/**
	 * In-memory copies of the JSON lists; null means not fetched yet or the last fetch failed, and
	 * either case triggers a new request.
	 */
	private static byte[] featuredAppsJson;
	private static byte[] iconAppsJson;
	private static byte[] discountBackgroundsJson;
	private static byte[] backgroundsJson;
	private static byte[] bestBackgroundsJson;

	public interface FileCallback {
		void onSuccess(File file);

		void onFailure();
	}

	public interface BytesCallback {
		void onSuccess(byte[] data);

		void onFailure();
	}

	public static void initFirebase() {
		FirebaseOptions options = new FirebaseOptions.Builder()
				.setApiKey(App.getInstance().getResources().getString(AppResources.StringRes.google_api_key))
				.setApplicationId(App.getInstance().getResources().getString(AppResources.StringRes.google_app_id))
				.setDatabaseUrl(App.getInstance().getResources().getString(AppResources.StringRes.firebase_database_url))
				.setProjectId(App.getInstance().getResources().getString(AppResources.StringRes.firebase_project_id))
				.setStorageBucket(App.getInstance().getResources().getString(AppResources.StringRes.firebase_storage_bucket))
				.build();

		FirebaseApp app =
				FirebaseApp.initializeApp(App.getInstance(), options, "LiveW");

		storage = FirebaseStorage.getInstance(app);
	}

	/**
	 * Every request is capped at 1024 * 1024 = 1,048,576 bytes by getBytes; a larger object
	 * arrives as a failure, and that failure becomes onFailure.
	 */
	public static void fetchBytesDirect(String path, BytesCallback callback) {
		try {
			storage.getReference().child(path).getBytes(1024 * 1024)
					.addOnSuccessListener(BytesSuccessAdapter.of(callback))
					.addOnFailureListener(ex -> callback.onFailure());
		} catch (RejectedExecutionException ex) {
			ErrorReporter.report(ex);
			ThrowableExtension.printStackTrace(ex);
			callback.onFailure();
		}
	}

	public static void fetchBytes(String path, BytesCallback callback) {
		// Skips the disk cache completely: nothing is read from it or written to it.
		fetchWithFileCache(path, callback, false);
	}

	public static void fetchWithFileCache(String path, BytesCallback callback, boolean useCache) {
		File target = null;
		if (useCache) {
			File filesDir = App.getInstance().getFilesDir();
			// The cache mirrors the storage path; for example "/a/b.png" becomes
			// filesDir/cache0/a/b.png once File normalizes the doubled slash.
			target = new File(filesDir, "cache0/" + path);
			// A cached copy answers without any network call; if reading it fails, the error is
			// reported and control falls through to a download, which then overwrites the file.
			if (target.exists()) {
				try {
					callback.onSuccess(readFile(target));
					return;
				} catch (Exception ex) {
					ErrorReporter.report(ex);
					ThrowableExtension.printStackTrace(ex);
				}
			}
			// The parent directories are created now so that writeFile can create the file when
			// the bytes arrive.
			target.getParentFile().mkdirs();
		}
		try {
			File finalTarget = target;
			storage.getReference().child(path).getBytes(1024 * 1024)
					.addOnSuccessListener(bytes -> {
						// The caller gets the bytes before the cache write, so a failed write is
						// only reported and does not change the result.
						callback.onSuccess(bytes);
						if (useCache && finalTarget != null) {
							try {
								writeFile(finalTarget, bytes);
							} catch (Exception ex) {
								ErrorReporter.report(ex);
								ThrowableExtension.printStackTrace(ex);
							}
						}
					})
					.addOnFailureListener(ex -> callback.onFailure());
		} catch (RejectedExecutionException ex) {
			ErrorReporter.report(ex);
			ThrowableExtension.printStackTrace(ex);
			callback.onFailure();
		}
	}

	/**
	 * When nothing is held, the callback gets onFailure at once and then a second call when the
	 * fetch ends. With a null callback the held copy is ignored and the list is fetched again,
	 * which refreshes the field.
	 */
	public static void loadFeaturedApps(BytesCallback callback) {
		if (featuredAppsJson != null && callback != null) {
			callback.onSuccess(featuredAppsJson);
		} else {
			if (callback != null) callback.onFailure();
			fetchBytesDirect("/cross_promo/featured/apps.json", new BytesCallback() {
				@Override
				public void onSuccess(byte[] data) {
					featuredAppsJson = data;
					if (callback != null) callback.onSuccess(featuredAppsJson);
				}

				@Override
				public void onFailure() {
					// Clearing the field makes the next call retry instead of serving stale data.
					featuredAppsJson = null;
					if (callback != null) callback.onFailure();
				}
			});
		}
	}

	public static void loadIconApps(BytesCallback callback) {
		if (iconAppsJson != null && callback != null) {
			callback.onSuccess(iconAppsJson);
		} else {
			if (callback != null) callback.onFailure();
			fetchBytesDirect("/cross_promo/icon/apps.json", new BytesCallback() {
				@Override
				public void onSuccess(byte[] data) {
					iconAppsJson = data;
					if (callback != null) callback.onSuccess(iconAppsJson);
				}

				@Override
				public void onFailure() {
					iconAppsJson = null;
					if (callback != null) callback.onFailure();
				}
			});
		}
	}

	/**
	 * Unlike the featured and icon loaders, this one sends no early onFailure, so the callback
	 * gets exactly one call. The best and discount loaders below work the same way on their own
	 * paths and fields.
	 */
	public static void loadBackgrounds(BytesCallback callback) {
		if (backgroundsJson != null && callback != null) {
			callback.onSuccess(backgroundsJson);
		} else {
			fetchBytesDirect("/daily/backgrounds/backgrounds.json", new BytesCallback() {
				@Override
				public void onSuccess(byte[] data) {
					backgroundsJson = data;
					if (callback != null) callback.onSuccess(backgroundsJson);
				}

				@Override
				public void onFailure() {
					backgroundsJson = null;
					if (callback != null) callback.onFailure();
				}
			});
		}
	}

	public static void loadBestBackgrounds(BytesCallback callback) {
		if (bestBackgroundsJson != null && callback != null) {
			callback.onSuccess(bestBackgroundsJson);
		} else {
			fetchBytesDirect("/daily/backgrounds/backgrounds_best.json", new BytesCallback() {
				@Override
				public void onSuccess(byte[] data) {
					bestBackgroundsJson = data;
					if (callback != null) callback.onSuccess(bestBackgroundsJson);
				}

				@Override
				public void onFailure() {
					bestBackgroundsJson = null;
					if (callback != null) callback.onFailure();
				}
			});
		}
	}

	public static void loadDiscountBackgrounds(BytesCallback callback) {
		if (discountBackgroundsJson != null && callback != null) {
			callback.onSuccess(discountBackgroundsJson);
		} else {
			fetchBytesDirect("/daily/backgrounds/backgrounds_discount.json", new BytesCallback() {
				@Override
				public void onSuccess(byte[] data) {
					discountBackgroundsJson = data;
					if (callback != null) callback.onSuccess(discountBackgroundsJson);
				}

				@Override
				public void onFailure() {
					discountBackgroundsJson = null;
					if (callback != null) callback.onFailure();
				}
			});
		}
	}

	/**
	 * Every call goes to the network, and there is no disk cache; category.folder picks the
	 * subfolder, so category must not be null.
	 */
	public static void loadCategoryBackgrounds(Category category, BytesCallback callback) {
		// A category's list is not held: backgroundsJson keeps the list of categories.
		fetchBytesDirect("/daily/backgrounds/" + category.folder + "/backgrounds.json", new BytesCallback() {
			@Override
			public void onSuccess(byte[] data) {
				if (callback != null) callback.onSuccess(data);
			}

			@Override
			public void onFailure() {
				if (callback != null) callback.onFailure();
			}
		});
	}

	/**
	 * Uses the disk cache. Slot 0 stores the bitmap as the icon, slot 1 as the preview, and any
	 * other slot only displays it. decodeByteArray returns null for data it cannot decode, and
	 * that null is passed to the view.
	 */
	public static void loadPromoImage(String path, ImageView imageView, PromoApp promoApp, int slot) {
		fetchWithFileCache(path, new BytesCallback() {
			@Override
			public void onSuccess(byte[] data) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				imageView.setImageBitmap(bitmap);
				if (slot == 0) promoApp.iconBitmap = bitmap;
				else if (slot == 1) promoApp.previewBitmap = bitmap;
			}

			@Override
			public void onFailure() {
				// Do nothing
			}
		}, true);
	}

	/**
	 * Same as loadPromoImage, but only slot 0 is kept, as the wallpaper thumbnail.
	 */
	public static void loadWallpaperImage(String path, ImageView imageView, Wallpaper wallpaper, int slot) {
		fetchWithFileCache(path, new BytesCallback() {
			@Override
			public void onSuccess(byte[] data) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				imageView.setImageBitmap(bitmap);
				if (slot == 0) wallpaper.thumbnail = bitmap;
			}

			@Override
			public void onFailure() {
			}
		}, true);
	}

	/**
	 * Bypasses the disk cache. The saved file is named only by fileName, without the category
	 * folder, so equal names in two categories share one local file.
	 */
	public static void downloadWallpaper(Category category, String fileName, FileCallback callback) {
		fetchBytes("/daily/backgrounds/" + category.folder + "/wallpapers/" + fileName, new BytesCallback() {
			@Override
			public void onSuccess(byte[] data) {
				File filesDir = App.getInstance().getFilesDir();
				File target = new File(filesDir, "daily_backgrounds/" + fileName);
				target.getParentFile().mkdirs();
				// Removes any earlier copy before the new bytes are written.
				target.delete();
				try {
					writeFile(target, data);
					callback.onSuccess(target);
				} catch (IOException ex){
					ErrorReporter.report(ex);
					ThrowableExtension.printStackTrace(ex);
					callback.onFailure();
				}
			}

			@Override
			public void onFailure() {
				callback.onFailure();
			}
		});
	}

	/**
	 * Sizes the buffer from file.length() and loops because read may return fewer bytes than
	 * asked; a 10-byte file might come as 6 and then 4. Reaching end of stream early leaves offset
	 * short, and that throws.
	 */
	public static byte[] readFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		byte[] out = new byte[(int)file.length()];
		int offset;
		int readBytes;
		for (offset = 0; offset < out.length;) {
			readBytes = is.read(out, offset, out.length - offset);
			if (readBytes < 0) break;
			offset += readBytes;
		}
		if (offset < out.length) throw new IOException("Could not completely read file "+file.getName());
		is.close();
		return out;
	}

	/**
	 * Creates the file or truncates an existing one; the parent directory must already exist.
	 * try-with-resources closes the stream even when write throws.
	 */
	public static void writeFile(File file, byte[] data) throws IOException {
		try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file))) {
			fos.write(data);
			fos.flush();
		}
	}
}
