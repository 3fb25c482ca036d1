/*
 * Loads the wallpaper's bitmaps from assets and resources. Clocks, the element sheet, the
 * mixed-style image and the magic sheet are cached in static fields behind synchronized getters,
 * so each is decoded once per process. Frames, name patterns and settings icons are decoded fresh
 * on each call, and the caller owns those bitmaps.
 */
package com.cylatra.application;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.cylatra.drawing.AppResources;
import com.cylatra.image.BitmapUtils;
import com.cylatra.settings.ResourceReader;

/**
 * The wallpaper's images: clock parts, frames, name patterns, settings icons and the sprite
 * sheets. Clocks and sheets are loaded once and shared, so callers must not recycle them; the
 * other getters load a new bitmap on every call.
 */
public class WallpaperImages {

	/**
	 * Clock image sets keyed by clock number.
	 */
	private static final SparseArray<Bitmap[]> clocks = new SparseArray<>();
	private static final int[] settingsIcons = {
			AppResources.DrawableRes.ic_settings_wheel,
			AppResources.DrawableRes.ic_settings_heart,
			AppResources.DrawableRes.ic_settings_flower,
			AppResources.DrawableRes.ic_settings_emoji
	};
	private static Bitmap spriteSheet;
	private static Bitmap magicImage;
	private static Bitmap externalImage;

	/**
	 * Clock number clock, from clocks/clock<n>/: backdrop, face, frame, hour, minute and second
	 * hand.
	 */
	public static synchronized Bitmap[] getImages(int clock) {
		// synchronized keeps two threads from loading and storing the same clock twice.
		Bitmap[] images = clocks.get(clock);
		if (images == null) {
			images = new Bitmap[ResourceReader.clockFiles.length];
			for (int i = 0; i < images.length; i++)
				images[i] = BitmapUtils.loadAssetBitmap("clocks/clock" + clock + "/" + ResourceReader.clockFiles[i]);
			clocks.put(clock, images);
		}
		return images;
	}

	/**
	 * The frame overlay of choice v: none for 0, else frames/frame<v-1>.
	 */
	public static Bitmap getFrame(int v) {
		// v = 1 gives frame0, v = 2 gives frame1.
		return v == 0 ? null : BitmapUtils.loadAssetBitmap("frames/frame" + (v - 1) + ".lwp");
	}

	public static Bitmap getYourNamePattern(int v) {
		return BitmapUtils.loadAssetBitmap("yourname/yourname" + v + ".lwp");
	}

	/**
	 * The settings icon of choice v: none for 0, else wheel, heart, flower or emoji.
	 */
	public static Bitmap getBackgroundSettings(int v) {
		// v = 2 maps to index 1, the heart icon.
		return v == 0 ? null : BitmapFactory.decodeResource(App.getContext().getResources(), settingsIcons[v - 1]);
	}

	/**
	 * The element sheet: frames columns by states rows.
	 */
	public static synchronized Bitmap getSpriteSheet() {
		// Decoded on the first call and kept for the life of the process.
		if (spriteSheet == null) spriteSheet = BitmapUtils.loadAssetBitmap("actors/sheet.lwp");
		return spriteSheet;
	}

	public static int getSheetWidth() {
		// Calling this loads the sheet if it is not loaded yet.
		return getSpriteSheet().getWidth();
	}

	public static int getSheetHeight() {
		return getSpriteSheet().getHeight();
	}

	/**
	 * The image that stands for all elements (the mixed style).
	 */
	public static synchronized Bitmap getExternalImage() {
		if (externalImage == null) externalImage = BitmapUtils.loadAssetBitmap("actors/all.lwp");
		return externalImage;
	}

	/**
	 * The magic-touch sheet: magic_frames columns by magic_states rows.
	 */
	public static synchronized Bitmap getMagicImage() {
		if (magicImage == null) magicImage = BitmapUtils.loadAssetBitmap("actors/magic.lwp");
		return magicImage;
	}
}
