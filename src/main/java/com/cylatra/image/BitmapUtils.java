/*
 * Static image helpers: loading asset bitmaps and fonts, decoding bitmaps from content URIs,
 * computing rectangles that cover or fit a target size, cropping to an exact size, and resolving a
 * content URI to a file path through MediaStore. fitRect and cropToSize share the same
 * cover-and-centre scaling, while scaledRect fits inside the bounds instead. loadAssetBitmap,
 * decodeUri and cropToSize catch the load or allocation failures they expect and return null. A
 * shared Paint and a shared Random live in static fields.
 */
package com.cylatra.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

public class BitmapUtils {

    /**
     * Shared by both randomInt overloads.
     */
    private static Random random = new Random();
    /**
     * One anti-aliased Paint handed out by getPaint; every caller gets the same instance, so a
     * style change made by one caller is seen by all the others.
     */
    private static Paint paint;

    static {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Returns null if the asset cannot be opened or if decoding runs out of memory, both reported;
     * BitmapFactory also yields null for data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(String name) {
        AssetManager am = App.getContext().getAssets();
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = am.open(name);
        } catch (IOException e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return bitmap;
        }
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Runs on both the success and the out-of-memory path, so the opened asset stream is
            // closed either way.
            try {
                is.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return bitmap;
    }

    /**
     * Scales the image to cover width x height with its aspect ratio kept, then centres it so the
     * excess spills off equally. Example: a 100x50 image into 200x200 gives factors 2 and 4, takes
     * 4, so 400x200 at left -100, top 0, i.e. (-100, 0, 300, 200). A null image returns the target
     * box; a non-positive width or height returns the image's own bounds.
     */
    public static RectF fitRect(Bitmap image, int width, int height) {
        if (image == null) {
            return new RectF(0, 0, width, height);
        }

        RectF rect;
        if (height > 0 && width > 0) {
            int w = image.getWidth();
            int h = image.getHeight();
            float widthFactor = (float) width / w;
            float heightFactor = (float) height / h;
            float factor = Math.max(widthFactor, heightFactor);
            float bitmapW = w * factor;
            float bitmapH = h * factor;
            float left = (width - bitmapW) / 2;
            float top = (height - bitmapH) / 2;
            rect = new RectF(left, top, left + bitmapW, top + bitmapH);
        } else {
            rect = new RectF(0, 0, image.getWidth(), image.getHeight());
        }
        return rect;
    }

    /**
     * Fits the bitmap inside the bounds with its aspect ratio kept; a non-positive bound is
     * derived from the other. Example: 200x100 into 100x100 has ratio 2 above maxRatio 1, so width
     * 100, height 100*100/200 = 50, top 25, giving (0, 25, 100, 75). With only maxWidth 300 the
     * result is 300x150 at the origin. Null gives null.
     */
    public static RectF scaledRect(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        if (maxWidth <= 0 && maxHeight <= 0) {
            return new RectF(0, 0, maxWidth, maxHeight);
        }

        final double maxRatio;
        final double ratio;
        final int newWidth;
        final int newHeight;

        if (maxWidth > 0 && maxHeight <= 0) {
            newWidth = maxWidth;
            newHeight = newWidth * height / width;
        } else if (maxWidth <= 0 && maxHeight > 0) {
            newHeight = maxHeight;
            newWidth = newHeight * width / height;
        } else {
            maxRatio = (double) maxWidth / maxHeight;
            ratio = (double) width / height;
            if (ratio > maxRatio) {
                newWidth = maxWidth;
                newHeight = newWidth * height / width;
            } else if (ratio < maxRatio) {
                newHeight = maxHeight;
                newWidth = newHeight * width / height;
            } else {
                newHeight = maxHeight;
                newWidth = maxWidth;
            }
        }

        // Odd differences are truncated toward zero, so centring can be off by half a pixel. A
        // derived side starts at the origin.
        int left = maxWidth > 0 ? (maxWidth - newWidth) / 2 : 0;
        int top = maxHeight > 0 ? (maxHeight - newHeight) / 2 : 0;
        return new RectF(
                left, top, left + newWidth, top + newHeight);
    }

    /**
     * Note the argument order: height comes before width. Draws the image with the same
     * cover-and-centre rectangle as fitRect onto a new width x height bitmap, clipping the
     * overflow; returns null if that allocation fails. image must be non-null.
     */
    public static Bitmap cropToSize(Bitmap image, int height, int width) {
        int w = image.getWidth();
        int h = image.getHeight();
        final float widthFactor = (float) width / w;
        final float heightFactor = (float) height / h;
        final float factor = Math.max(widthFactor, heightFactor);
        float bitmapW = w * factor;
        float bitmapH = h * factor;
        float left = (width - bitmapW) / 2;
        float top = (height - bitmapH) / 2;
        RectF rect = new RectF(left, top, left + bitmapW, top + bitmapH);
        Bitmap cropped = null;
        Bitmap.Config config = (image.getConfig() != null) ? image.getConfig() : Bitmap.Config.ARGB_8888;
        try {
            cropped = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        Canvas canvas = new Canvas(cropped);
        canvas.drawBitmap(image, null, rect, null);
        return cropped;
    }

    /**
     * Returns 0 to max-1 for positive max, but 1 for zero or negative max. The float overload
     * truncates first, so 0.5 becomes 0 and returns 1.
     */
    public static int randomInt(int max) {
        if (max <= 0) {
            return 1;
        }
        return random.nextInt(max);
    }

    public static int randomInt(float max) {
        return randomInt((int) max);
    }

    public static Paint getPaint() {
        return paint;
    }

    public static Typeface loadFont(String font) {
        // Only these two names, in any letter case, load from assets, under their lower-case name;
        // null or any other name gives Typeface.DEFAULT.
        if ("knight.ttf".equalsIgnoreCase(font) || "princess.ttf".equalsIgnoreCase(font)) {
            return Typeface.createFromAsset(App.getContext().getAssets(), font.toLowerCase(Locale.US));
        }
        return Typeface.DEFAULT;
    }

    // decodes a bitmap from a content URI
    public static Bitmap decodeUri(Context ctx, Uri uri) {
        Bitmap bitmap = null;
        try {
            // A FileNotFoundException is printed here; other failures, including one while
            // closing, reach the outer catch, and every one of them leaves null.
            try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (bitmap != null) {
            Log.d("TAG", "bitmap decode from URI: " + bitmap.getWidth()+"   "+bitmap.getHeight());
        }
        return bitmap;
    }

    public static String getFilePath(Context context, Uri uri) {
        // Document URIs on KitKat and later go straight to the _ID lookup; other URIs try the DATA
        // column first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        } else {
            // fall back to the document lookup if the data column query fails
            try {
                return getDataColumnPath(context, uri);
            } catch (RuntimeException e) {
                ThrowableExtension.printStackTrace(e);
                ErrorReporter.report(e);
                try {
                    return getDocumentPath(context, uri);
                } catch (IllegalArgumentException notDocument) {
                    // A URI that is not a document has no id to look up, and so no path.
                    return null;
                }
            }
        }
    }

    public static String getDataColumnPath(Context context, Uri uri){
        String filePath = null;
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver()
                .query(uri, column, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Throws IllegalArgumentException when the result lacks the DATA column;
                    // getFilePath catches it as a RuntimeException.
                    int columnIndex = cursor.getColumnIndexOrThrow(column[0]);
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(Context context, Uri uri){
        String filePath = null;
        String wholeID = DocumentsContract.getDocumentId(uri);
        // The id after the first colon, or the whole id when it has none, is used as the media _ID.
        String id = wholeID.substring(wholeID.indexOf(':') + 1);

        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);

        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }

}
