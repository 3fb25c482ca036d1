/*
 * Builds the clock bitmaps. getClockFace stacks six asset images from a per-clock folder into a
 * 96x96 face, turns the three hand images to random angles, and stores the result in a static
 * cache indexed by clock id. The other methods call IconUtils.resetPaint first, allocate a fresh
 * ARGB_8888 bitmap, and draw into it with the shared IconUtils.paint. drawLayout and drawBadge
 * keep the source bitmap's size and place the source at a scaled or offset rectangle. If a
 * method's bitmap allocation runs out of memory, it reports the error and returns null.
 */
package com.cylatra.application.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;
import com.cylatra.image.BitmapUtils;
import com.cylatra.resources.ResourceIds;
import com.cylatra.settings.ResourceReader;

import java.util.Random;

public class ClockRenderer {

	/**
	 * Indexed by clock id and created on the first call with length clocks_number. It is never
	 * cleared, so a built face, including its random hand angles, is reused for as long as the
	 * class stays loaded.
	 */
	private static Bitmap[] clockCache;

	public static Bitmap getClockFace(int clockId) {
		// Negative ids fall back to clock 0. Ids must stay below clocks_number, because they index
		// the cache directly.
		if (clockId < 0) {
			clockId = 0;
		}
		if (clockCache == null) {
			clockCache = new Bitmap[App.getContext().getResources()
					.getInteger(ResourceIds.IntegerIds.clocks_number)];
		}
		if (clockCache[clockId] == null) {
			int width = 96;
			int height = 96;
			Bitmap dstav;
			try {
				dstav = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				ErrorReporter.report(e);
				ThrowableExtension.printStackTrace(e);
				// Nothing is cached when allocation fails, so a later call for the same id tries
				// again.
				return null;
			}
			Canvas avCanvas = new Canvas(dstav);
			String folder = "clock" + clockId;
			// clockFiles needs at least six names. Entries 0 to 2 are stretched over the whole
			// square as layers in that order, and entries 3 to 5 are used as the hours, minutes
			// and seconds images.
			Bitmap[] bitmaps = new Bitmap[ResourceReader.clockFiles.length];
			for (int i = 0; i < ResourceReader.clockFiles.length; i++)
				bitmaps[i] = BitmapUtils.loadAssetBitmap("clocks/"
						+ folder + "/"
						+ ResourceReader.clockFiles[i]);
			avCanvas.drawBitmap(bitmaps[0], null, new RectF(0,
					0, 96, 96), null);
			avCanvas.drawBitmap(bitmaps[1], null, new RectF(0,
					0, 96, 96), null);
			avCanvas.drawBitmap(bitmaps[2], null, new RectF(0,
					0, 96, 96), null);

			Random rand = new Random();
			int minute = rand.nextInt(60);
			int sec = rand.nextInt(60);
			int hour = rand.nextInt(12);
			Bitmap hours = bitmaps[3];
			Bitmap minutes = bitmaps[4];
			Bitmap seconds = bitmaps[5];

			RectF hr = new RectF();
			RectF mr = new RectF();
			RectF sr = new RectF();
			// Each hand is scaled to the full 96-pixel height, keeping its aspect ratio, and
			// centred across. For a 10x200 image, temp is 96/200*10 = 4.8, so the rectangle runs
			// from x 45.6 to 50.4 and from y 0 to 96.
			float temp = 96 / (float) hours.getHeight() * hours.getWidth();
			hr.set((96 - temp) / 2.0f + 0,0, temp
					+ ((96 - temp) / 2.0f + 0), 96 );
			temp = 96 / (float) minutes.getHeight()
					* minutes.getWidth();
			mr.set((96 - temp) / 2.0f + 0,0, temp
					+ ((96 - temp) / 2.0f + 0), 96 );
			temp = 96 / (float) seconds.getHeight()
					* seconds.getWidth();
			sr.set((96 - temp) / 2.0f + 0,0, temp
					+ ((96 - temp) / 2.0f + 0), 96 );

			// each hand is rotated around the centre to a random time
			Matrix hourRotation = new Matrix();
			Matrix secondRotation = new Matrix();
			Matrix minuteRotation = new Matrix();
			Matrix identity = new Matrix();
			// The angles follow the formulas as written. For minute 15, sec 20 and hour 3, the
			// seconds image turns 15*6 = 90 degrees, the minutes image turns (40+0)*3 = 120, and
			// the hours image turns (30+3)*3 = 99, with sec/6 and minute/30 using integer
			// division.
			secondRotation.setRotate(minute * 6, sr.width() / 2 + sr.left,
					sr.height() / 2 + sr.top);
			minuteRotation.setRotate((sec * 2 + minute / 30) * 3,
					96 / 2, 96 / 2);
			hourRotation.setRotate((hour * 10 + ((sec / 6) * 1)) * 3,
					96 / 2, 96 / 2);
			avCanvas.setMatrix(hourRotation);
			avCanvas.drawBitmap(hours, null, hr, null);
			avCanvas.setMatrix(identity);
			avCanvas.setMatrix(minuteRotation);
			avCanvas.drawBitmap(minutes, null, mr, null);
			avCanvas.setMatrix(identity);
			avCanvas.setMatrix(secondRotation);
			avCanvas.drawBitmap(seconds, null, sr, null);
			avCanvas.setMatrix(identity);

			// The loaded layers are needed only while drawing, so each is recycled here and only
			// the composed dstav is kept.
			for (Bitmap bitmap : bitmaps) {
				bitmap.recycle();
			}

			clockCache[clockId] = dstav;
		}
		return clockCache[clockId];
	}

	/**
	 * Draws the ic_clock drawable through IconUtils.drawSlashedIcon onto a new 192x192 bitmap,
	 * passing state and current on unchanged.
	 */
	public static Bitmap createClockIcon(Context c, int state, int current) {
		IconUtils.resetPaint();
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
			return null;
		}
		Canvas avCanvas = new Canvas(bitmap);
		IconUtils.drawSlashedIcon(c, avCanvas, 192, state, current,
				IconUtils.loadBitmap(c, AppResources.DrawableRes.ic_clock));
		return bitmap;
	}

	public static Bitmap drawLayout(Context c, int layout, Bitmap bitmap, int current) {
		// IconUtils.paint is static and shared by every icon method in these classes, so it is
		// reset before this method draws with it.
		IconUtils.resetPaint();

		Bitmap dstav = null;
		try {
			dstav = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
			return null;
		}
		Canvas avCanvas = new Canvas(dstav);

		// For a 96-pixel source, layout 0 copies it unchanged. Layout 3 places it at 32..64, a
		// centred third; layout 2 at 24..72, half size; any other value at 12..84, three quarters.
		// All bounds come from integer division.
		switch (layout) {
		case 0:
			avCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),
							bitmap.getHeight()), new RectF(0, 0,
							bitmap.getWidth(), bitmap.getHeight()), IconUtils.paint);
			break;
		case 3:
			avCanvas.drawBitmap(bitmap, new Rect(0, 0,
							bitmap.getWidth(), bitmap.getHeight()), new RectF(
							bitmap.getWidth() / 3, bitmap.getHeight() / 3,
							bitmap.getWidth() / 3
									+ bitmap.getWidth() / 3, bitmap
									.getHeight() / 3
									+ bitmap.getHeight() / 3),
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

	public static Bitmap drawBadge(Context c, int id, Bitmap bitmap, int current) {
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

		// The indicator colour depends only on whether id equals current, and the fill style is
		// set before the dots are drawn with it.
		IconUtils.setIndicatorColor(c, id == current);
		IconUtils.paint.setStyle(Paint.Style.FILL);

		IconUtils.drawDots(avCanvas, IconUtils.paint, id, bitmap.getWidth());

		// The icon becomes a square of width/2.5, for example 76.8 pixels for a 192-pixel source,
		// so a non-square source is distorted. Its corner comes from IconUtils.offsetStart and
		// offsetAt for this id.
		float width = bitmap.getWidth() / 2.5f, height = width;

		float posX = IconUtils.offsetStart(id, bitmap.getWidth(), width), posY = IconUtils
				.offsetAt(id, bitmap.getHeight(), height, 1);

		avCanvas.drawBitmap(bitmap,
				new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(posX, posY, posX + width, posY
						+ height), IconUtils.paint);

		return dstav;
	}

}
