/*
 * Decodes the overlay asset for the chosen super frame, and falls back to the background frame
 * choice when that asset cannot be opened.
 */
package com.cylatra.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylatra.settings.OptionsStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the super frame overlay named by the super_frame choice, frames/<name>.lwp; without such
 * a frame ("default") it is the frame of the background_frame choice.
 */
public class FrameLoader {

	public static Bitmap load(Context context) {
		// A missing asset makes open throw IOException, which selects the fallback;
		// try-with-resources closes the stream either way.
		try (InputStream in = context.getAssets().open("frames/" + OptionsStore.getSettings().getValue("super_frame") + ".lwp")) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// A background_frame of 0 gives null, which means no frame.
			return WallpaperImages.getFrame((Integer) OptionsStore.getSettings().getValue("background_frame"));
		}
	}
}
