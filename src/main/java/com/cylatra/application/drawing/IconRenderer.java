/*
 * Produces icon bitmaps. getFrameBitmap cuts one cell from the first column of the wallpaper
 * sprite sheet and letterboxes it into 96x96; for the entry before the first frame it stretches
 * the external image instead. getAdjustedFrame shifts the id so a caller's id selects the sheet
 * row directly. createSplitIcon and createScaledIcon lay the given bitmap out by id inside a
 * canvas of the source's size, except that createSplitIcon turns id 0 into a 192x192 slashed icon.
 * createSpeedIcon does the same for id 0 and otherwise draws a speed label as text. If allocation
 * fails, the error is reported and the method returns null.
 */
package com.cylatra.application.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.WallpaperImages;
import com.cylatra.drawing.AppResources;
import com.cylatra.image.BitmapUtils;
import com.cylatra.resources.ResourceIds;
import com.cylatra.settings.ResourceReader;

public class IconRenderer {

	public static Bitmap getFrameBitmap(int iconId) {
		Bitmap dstav = null;
		try {
			dstav = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
			return null;
		}
		Canvas avCanvas = new Canvas(dstav);
		if (ResourceReader.hasMultiple())
			iconId--;// the first entry shows the separate image instead of a frame
		// Reached by index 0 when hasMultiple is set, and by any negative id otherwise. The
		// external image is stretched to the full square without keeping its aspect ratio.
		if (iconId < 0) {
			Bitmap externalImage = WallpaperImages.getExternalImage();
			Rect drawSrc = new Rect(0, 0, externalImage.getWidth(),
					externalImage.getHeight());
			Rect drawDst = new Rect(0, 0, 96, 96);
			avCanvas.drawBitmap(externalImage, drawSrc, drawDst,
					BitmapUtils.getPaint());
			return dstav;
		}
		Bitmap sheet = WallpaperImages.getSpriteSheet();
		int columns, rows, offX, offY;
		columns = App.getContext().getResources()
				.getInteger(ResourceIds.IntegerIds.frames);
		rows = App.getContext().getResources()
				.getInteger(ResourceIds.IntegerIds.states);
		// Cell size is the sheet divided by the frames count across and the states count down.
		// Integer division drops any leftover pixels at the right or bottom edge.
		int w = WallpaperImages.getSheetWidth() / columns;
		int h = WallpaperImages.getSheetHeight() / rows;
		int margin = Math.abs(w - h) / 2;
		// The scale follows the longer side. For a 120x80 cell, margin is 20, scale 0.8 and offY 16,
		// so the frame fills 0 to 96 across and 16 to 80 down.
		float scale = 96 / (float) Math.max(w, h);
		// keep the frame's aspect ratio inside the square
		if (w > h) {
			offX = 0;
			offY = (int) (margin * scale);
		} else if (h > w) {
			offX = (int) (margin * scale);
			offY = 0;
		} else {
			offX = 0;
			offY = 0;
		}
		// Only the first column is read, and iconId picks the row, so it must be below the states
		// count. With an 80-pixel cell height, iconId 2 reads y 160 to 240.
		Rect drawSrc = new Rect(0, iconId * h, w, h * (iconId + 1));
		Rect drawDst = new Rect(offX, offY, 96 - offX, 96 - offY);
		avCanvas.drawBitmap(sheet, drawSrc, drawDst, BitmapUtils.getPaint());
		return dstav;
	}

	public static Bitmap getAdjustedFrame(int id) {
		// Adds back the one that getFrameBitmap subtracts when hasMultiple is set. A non-negative
		// id n therefore reads sheet row n in both modes and never reaches the external image.
		return ResourceReader.hasMultiple() ? getFrameBitmap(id + 1) : getFrameBitmap(id);
	}

	public static Bitmap createSplitIcon(Context c, int id, Bitmap bitmap, int current) {
		IconUtils.resetPaint();

		Bitmap dstav = null;
		try {
			// Only id 0 gets a fixed 192x192 canvas, for the slashed icon. Every other id reuses
			// the source's size.
			if (id == 0) {
				dstav = Bitmap.createBitmap(192, 192,
						Bitmap.Config.ARGB_8888);
			} else {
				dstav = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			}
		} catch (OutOfMemoryError e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
			return null;
		}
		Canvas avCanvas = new Canvas(dstav);
		// For a 96-pixel source, id 3 tiles four half-size copies in a 2x2 grid, and id 1 puts one
		// half-size copy in the centre at 24..72. Any other id puts two half-size copies side by
		// side, both spanning y 24 to 72.
		switch (id) {
		case 0:
			IconUtils.drawSlashedIcon(c, avCanvas, 192, id, current, bitmap);
			break;
		case 3:
			avCanvas.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(0, 0, bitmap.getWidth() / 2,
							bitmap.getHeight() / 2), IconUtils.paint);
			avCanvas.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(0, bitmap.getHeight() / 2,
							bitmap.getWidth() / 2, bitmap.getHeight() / 2
									+ bitmap.getHeight() / 2),
					IconUtils.paint);
			avCanvas.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(bitmap.getWidth() / 2, 0,
							bitmap.getWidth() / 2 + bitmap.getWidth() / 2,
							bitmap.getHeight() / 2), IconUtils.paint);
			avCanvas.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
							bitmap.getWidth() / 2 + bitmap.getWidth() / 2,
							bitmap.getHeight() / 2 + bitmap.getHeight() / 2),
					IconUtils.paint);
			break;
		case 1:
			avCanvas.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(bitmap.getWidth() / 4, bitmap.getHeight() / 4,
							bitmap.getWidth() / 2 + bitmap.getWidth() / 4,
							bitmap.getHeight() / 2 + bitmap.getHeight() / 4),
					IconUtils.paint);
			break;
		default:
			avCanvas.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(0, bitmap.getHeight() / 4,
							bitmap.getWidth() / 2, bitmap.getHeight() / 4
									+ bitmap.getHeight() / 2),
					IconUtils.paint);
			avCanvas.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(bitmap.getWidth() / 2, bitmap.getHeight() / 4,
							bitmap.getWidth() / 2 + bitmap.getWidth() / 2,
							bitmap.getHeight() / 4 + bitmap.getHeight() / 2),
					IconUtils.paint);
		}
		return dstav;
	}

	public static Bitmap createScaledIcon(Context c, int id, Bitmap bitmap, int current) {
		IconUtils.resetPaint();
		Bitmap dstav = null;
		try {
			dstav = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
			return null;
		}
		Canvas avCanvas = new Canvas(dstav);

		// Uses the same placements as drawLayout in ClockRenderer, minus its one-third case. For a
		// 96-pixel source, id 0 is copied as is, id 2 is halved to 24..72, and any other id
		// shrinks to three quarters at 12..84.
		switch (id) {
		case 0:

			avCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),
							bitmap.getHeight()), new RectF(0, 0,
							bitmap.getWidth(), bitmap.getHeight()),
					IconUtils.paint);
			break;
		case 2:
			avCanvas.drawBitmap(bitmap, new Rect(0, 0,
							bitmap.getWidth(), bitmap.getHeight()), new RectF(
							bitmap.getWidth() / 4, bitmap.getHeight() / 4,
							bitmap.getWidth() / 2
									+ bitmap.getWidth() / 4, bitmap
									.getHeight() / 2
									+ bitmap.getHeight() / 4),
					IconUtils.paint);
			break;
		default:
			avCanvas.drawBitmap(bitmap, new Rect(0, 0,
							bitmap.getWidth(), bitmap.getHeight()), new RectF(
							bitmap.getWidth() / 8, bitmap.getHeight() / 8,
							bitmap.getWidth() / 8 * 6
									+ bitmap.getWidth() / 8, bitmap
									.getHeight() / 8 * 6
									+ bitmap.getHeight() / 8),
					IconUtils.paint);
		}
		return dstav;
	}

	public static Bitmap createSpeedIcon(Context c, int id, Bitmap bitmap, int current) {
		IconUtils.resetPaint();

		// Set once, before the branch on id, so both the slashed-icon path and the text path run
		// after it.
		IconUtils.setIndicatorFilter(c, id == current);
		Bitmap dstav = null;
		if (id == 0) {

			try {
				dstav = Bitmap.createBitmap(192, 192,
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				ErrorReporter.report(e);
				ThrowableExtension.printStackTrace(e);
				return null;
			}
			Canvas avCanvas = new Canvas(dstav);
			IconUtils.drawSlashedIcon(c, avCanvas, 192, id, current, IconUtils
					.loadBitmap(c, AppResources.DrawableRes.ic_speed));
		} else {
			
			String text = "";
			// Ids 1 and 3 get fixed labels, and any other non-zero id shows 1x.
			switch (id) {
			case 0:
				break;
			case 1:
				text = "0.5x";
				break;
			case 3:
				text = "1.5x";
				break;
			default:
				text = "1x";
			}
			// With an indicator_text_hint of 20 pixels, diameter is 28 and the layout box is
			// 56x56. The bitmap is 10% larger, 61.6, which the int cast truncates to 61x61.
			float diameter = c.getResources().getDimension(
					AppResources.DimenIds.indicator_text_hint) * 1.4f;
			float width = diameter * 2, height = diameter * 2;
			float w = width * 1.1f, h = height * 1.1f;

			try {
				dstav = Bitmap.createBitmap((int) w, (int) h,
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				ErrorReporter.report(e);
				ThrowableExtension.printStackTrace(e);
				return null;
			}
			
			Canvas avCanvas = new Canvas(dstav);

			IconUtils.paint.setStyle(Paint.Style.FILL);

			IconUtils.setIndicatorColor(c, current == id);
			IconUtils.paint.setTextSize(diameter);

			Typeface font = Typeface.DEFAULT;
			IconUtils.paint.setTypeface(font);

			float text_width = IconUtils.paint.measureText(text);

			// Adding 5% of width centres the text within the larger bitmap, since posX =
			// 0.55*width - text_width/2. The baseline then sits half the text size below the
			// vertical middle: 30.8 + 14 = 44.8 in the 28-pixel example.
			float posX = (width / 2) - (text_width / 2);
			posX += (width) * 0.05f;
			float posY = (height / 2) + (diameter / 2) + (height) * 0.05f;
			avCanvas.drawText(text, posX, posY, IconUtils.paint);

		}
		return dstav;
	}

}
