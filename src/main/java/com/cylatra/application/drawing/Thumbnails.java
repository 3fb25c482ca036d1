/*
 * Builds 96-pixel state thumbnails from the wallpaper frames and passes the other thumbnail
 * variants on to IconRenderer without changing them. Every call allocates a new bitmap and keeps
 * no state.
 */
package com.cylatra.application.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.WallpaperImages;
import com.cylatra.image.BitmapUtils;

/**
 * Thumbnail builders; the number, size and speed variants pass straight through to IconRenderer.
 */
public class Thumbnails {

    // static helper
    public static Bitmap thumbnail(int state) {

        // Returns null if the 96x96 bitmap can't be allocated.
        int dimen = 96;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(dimen, dimen,
                    Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        Bitmap base = WallpaperImages.getFrame(state);

        // The whole frame is drawn into the full square, so a frame that is not square gets
        // stretched.
        canvas.drawBitmap(base,
                new Rect(0, 0, base.getWidth(), base.getHeight()),
                new Rect(0, 0, dimen, dimen),
                BitmapUtils.getPaint());

        return bitmap;
    }

    /**
     * Builds a new bitmap through thumbnail, so each call returns a separate instance.
     */
    public static Bitmap thumbnailCopy(int state) {
        return Thumbnails.thumbnail(state);
    }

    /**
     * The arguments go through unchanged, and IconRenderer produces the result.
     */
    public static Bitmap numberThumbnail(Context context, int index, Bitmap base, int state) {
        return IconRenderer.createSplitIcon(context, index, base, state);
    }

    public static Bitmap sizeThumbnail(Context context, int index, Bitmap base, int state) {
        return IconRenderer.createScaledIcon(context, index, base, state);
    }

    public static Bitmap speedThumbnail(Context context, int index, Bitmap base, int state) {
        return IconRenderer.createSpeedIcon(context, index, base, state);
    }



}
