/*
 * Builds the small bitmaps shown in the background option rows: style previews, frame previews,
 * settings and action icons, and the 2D/3D parallax label. Style and frame previews are kept in
 * static arrays indexed by position, so repeat calls return the same Bitmap instance. Settings and
 * indicator icons are drawn anew on every call. Each drawing method first calls
 * IconUtils.resetPaint and then draws with the shared static IconUtils.paint, so calls rely on
 * running one at a time; PreviewCache runs them on a single-thread executor. When a bitmap cannot
 * be allocated, the error is reported and null is returned with nothing cached.
 */
package com.cylatra.application.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.App;
import com.cylatra.application.AppUtils;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.SettingsStore;
import com.cylatra.resources.ResourceIds;
import com.cylatra.drawing.AppResources;
import com.cylatra.image.BitmapUtils;

/**
 * A factory which creates preview bitmaps for the background options
 */
public class ThemeIcons {

    /** A cache for theme bitmaps to reuse after changing options */
    private static Bitmap[] styleCache;
    /** A cache for frame images to reuse when changing frame options */
    private static Bitmap[] frameCache;

    /**
     * Retrieves a rounded preview bitmap for the given style
     * @return A cached bitmap for the selected style, or null if it could not be created
     */
    public static Bitmap createStyleIcon(int position) {
        // The cache is sized by the current style count, so position must lie between 0 and that
        // count minus one.
        if(styleCache == null) styleCache = new Bitmap[SettingsStore.getBackgroundStyleCount(App.getContext())];
        //Recreate cache if the length of the cache does not correspond to the current number of styles
        if(styleCache.length != SettingsStore.getBackgroundStyleCount(App.getContext())) {
            styleCache = new Bitmap[SettingsStore.getBackgroundStyleCount(App.getContext())];
        }
        if(styleCache[position] == null) {
            IconUtils.resetPaint();
            // The preview is 96 by 144 px, the 1:1.5 portrait shape that the crop below targets.
            float size = 96.0F;
            Bitmap bmp;
            try {
                bmp = Bitmap.createBitmap((int) size, (int) (size * 1.5F), Bitmap.Config.ARGB_8888);
            } catch(OutOfMemoryError e) {
                // Nothing is cached on failure, so the next call for this position tries again.
                ErrorReporter.report(e);
                ThrowableExtension.printStackTrace(e);
                return null;
            }
            Canvas cvs = new Canvas(bmp);
            IconUtils.paint.setAntiAlias(true);
            IconUtils.paint.setColor(App.getContext().getResources().getColor(AppResources.ColorRes.colorPrimary));
            cvs.drawARGB(0, 0, 0, 0);
            RectF rect = new RectF(0, 0, size, size * 1.5F);
            // The corner radius is 96/16 = 6 px. This opaque rounded shape becomes the mask for
            // the style image.
            cvs.drawRoundRect(rect, size / 16.0F, size / 16.0F, IconUtils.paint);

            // SRC_IN keeps the style's pixels only where the rounded rectangle was drawn, so the
            // corners stay transparent.
            IconUtils.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Bitmap style = SettingsStore.getBackground(position);
            // A missing background returns null without caching, and the freshly allocated bitmap
            // is dropped.
            if(style == null) return null;
            // Despite its name, width is the source height that gives a 1:1.5 crop of the full
            // style width, and height is the top offset that centres that crop. For example, a
            // 400x1000 style gives 600 and 200, so rows 200 to 800 are scaled onto 96x144.
            float width = style.getWidth() * 1.5F;
            float height = (int) ((style.getHeight() - width) / 2);
            // Crop the style vertically to the 1:1.5 ratio of the preview
            cvs.drawBitmap(style,
                    new Rect(0, (int) height, style.getWidth(), (int) (style.getHeight() - height)),
                    new Rect(0, 0, (int) 96.0F,
                            (int) (96.0F * 1.5F)),
                    IconUtils.paint);
            // The source is recycled as soon as it is drawn; only the composed preview is kept in
            // the cache.
            style.recycle();
            styleCache[position] = bmp;
        }
        // A cached instance is shared by every caller asking for the same position.
        return styleCache[position];
    }

    /**
     * Retrieves a frame icon for the frame options
     */
    public static Bitmap createFrameIcon(int position) {
        // Sized once as the frame count plus one slot for the generic icon at position 0. Unlike
        // the style cache, it is never resized when the count changes.
        if(frameCache == null) frameCache = new Bitmap[App.getContext().getResources().getInteger(ResourceIds.IntegerIds.frames_number) + 1];
        if(frameCache[position] == null) {
            //The first position shows the generic frame icon
            if (position == 0) {
                IconUtils.resetPaint();
                float size = 96.0F;
                Bitmap bmp;
                try {
                    bmp = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
                } catch(OutOfMemoryError e) {
                    ErrorReporter.report(e);
                    ThrowableExtension.printStackTrace(e);
                    return null;
                }
                Canvas cvs = new Canvas(bmp);
                IconUtils.drawSlashedIcon(App.getContext(), cvs, 96, position, -1, IconUtils.loadBitmap(App.getContext(), AppResources.DrawableRes.ic_frame));
                frameCache[position] = bmp;
            } else {
                //Scale the frame image from the assets into the icon
                IconUtils.resetPaint();
                float size = 96.0F;
                Bitmap bmp;
                try {
                    bmp = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
                } catch(OutOfMemoryError e) {
                    ErrorReporter.report(e);
                    ThrowableExtension.printStackTrace(e);
                    return null;
                }
                Canvas cvs = new Canvas(bmp);
                IconUtils.paint.setAntiAlias(true);
                IconUtils.paint.setColor(App.getContext().getResources().getColor(AppResources.ColorRes.colorPrimary));
                Rect dst = new Rect(0, 0, (int) size, (int) (size));
                cvs.drawARGB(0, 0, 0, 0);

                // Position n shows asset frame n-1, so position 3 loads frames/frame2.lwp. A
                // missing asset returns null without caching.
                Bitmap style = BitmapUtils.loadAssetBitmap("frames/frame" + (position - 1) + ".lwp");
                if(style == null) return null;
                Rect src = new Rect(0, 0, style.getWidth(), style.getHeight());

                // Fits the frame inside the 96 px square while keeping its aspect: the longer side
                // fills the square and the shorter one is centred. For example, a 200x100 frame
                // gives a ratio of 0.48 and a scaled height of 48, so it covers rows 24 to 72.
                if(src.width() >= src.height()) {
                    float ratio = (float) dst.width() / src.width();
                    dst.left = 0;
                    // dst still spans 0 to 96 here, so width() and height() both read the square's
                    // side.
                    dst.right = dst.width();
                    float scaledHeight = (ratio * src.height());
                    dst.top = (int)((dst.width() - scaledHeight) / 2);
                    dst.bottom = (int)(scaledHeight + (dst.width() - scaledHeight) / 2);
                } else {
                    float ratio = (float) dst.height() / src.height();
                    dst.top = 0;
                    dst.bottom = dst.height();
                    float scaledWidth = (ratio * src.width());
                    // Centres the same way across the square: a 100x200 frame maps to columns 24
                    // to 72.
                    dst.left = (int)((dst.height() - scaledWidth) / 2);
                    dst.right = (int)(scaledWidth + (dst.height() - scaledWidth) / 2);
                }
                cvs.drawBitmap(style, src, dst, IconUtils.paint);
                style.recycle();
                frameCache[position] = bmp;
            }
        }

        return frameCache[position];
    }


    /**
     * Builds a new 192 px icon on every call, with no caching. Positions 1 to 4 pick their own
     * drawable; any other position, including 0, draws the wheel through drawSlashedIcon.
     */
    public static Bitmap createSettingsIcon(Context context, int position, int value) {
        // Draws on a 192 px canvas, twice the 96 px of the cached previews.
        IconUtils.resetPaint();
        Bitmap bmp;
        try {
            bmp = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        } catch(OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        Canvas cvs = new Canvas(bmp);
        switch (position) {
            case 1:
                IconUtils.drawIcon(context, cvs, 192, position, value, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_settings_wheel));
                break;
            case 2:
                IconUtils.drawIcon(context, cvs, 192, position, value, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_settings_heart));
                break;
            case 3:
                IconUtils.drawIcon(context, cvs, 192, position, value, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_settings_flower));
                break;
            case 4:
                IconUtils.drawIcon(context, cvs, 192, position, value, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_settings_emoji));
                break;
            default:
                IconUtils.drawSlashedIcon(context, cvs, 192, position, value, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_settings_wheel));
        }
        return bmp;
    }

    /**
     * Returns the loaded drawables directly, without a canvas or cache. Position 1 gives camera, 2
     * gives gallery, and any other position, including 0, gives download.
     */
    public static Bitmap createActionIcon(int position) {
        switch(position) {
            case 1:
                return IconUtils.loadBitmap(App.getContext(), AppResources.DrawableRes.ic_camera);
            case 2:
                return IconUtils.loadBitmap(App.getContext(), AppResources.DrawableRes.ic_gallery);
            default:
                return IconUtils.loadBitmap(App.getContext(), AppResources.DrawableRes.ic_download);
        }
    }

    /**
     * Creates an icon for defining parallax, for example '2D' or '3D'
     */
    public static Bitmap createIndicatorText(Context context, int pos, int selection) {
        IconUtils.resetPaint();
        // Position 0 gives "2D" and position 1 gives "3D".
        String txt = (pos + 2) + "D";
        float textSize = context.getResources().getDimension(AppResources.DimenIds.indicator_text_hint);
        // The square bitmap is twice the text size, so a 24 px text size gives a 48 px square.
        float size = textSize * 2;
        Bitmap bmp;
        try {
            bmp = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        } catch(OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        Canvas cvs = new Canvas(bmp);
        IconUtils.paint.setStyle(Paint.Style.FILL);
        // The row whose position equals the current selection gets the highlighted colour.
        IconUtils.setIndicatorColor(context, selection == pos);
        IconUtils.paint.setTextSize(textSize);
        IconUtils.paint.setTypeface(AppUtils.getTypeface(context));
        // Centres the text horizontally by its measured width. The baseline sits half a text size
        // below the middle (36 px in the 48 px example), which roughly centres the glyphs
        // vertically.
        cvs.drawText(txt, size / 2 - IconUtils.paint.measureText(txt) / 2,
                size / 2 + textSize / 2,
                IconUtils.paint);
        return bmp;
    }
}
