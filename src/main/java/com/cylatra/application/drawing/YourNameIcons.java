/*
 * Builds the bitmaps behind the Your Name options. getPreview returns a scaled-down preview of a
 * pattern loaded from assets and keeps it in a static array, filling one slot per pattern on first
 * request; nothing here ever clears that array. drawSizeSample, drawFontSample and drawLetterA
 * draw sized text on a square derived from one dimension resource. circularCrop cuts a darkened
 * circle out of a source bitmap. The drawing methods allocate a new ARGB_8888 bitmap each time and
 * return null after reporting an OutOfMemoryError.
 */
package com.cylatra.application.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;
import com.cylatra.image.BitmapUtils;
import com.cylatra.resources.ResourceIds;

/**
 * Draws the Your Name options' icons. Every method calls IconUtils.resetPaint() first
 * because they all draw with the one shared IconUtils.paint, and circularCrop leaves an SRC_IN
 * xfermode and a color filter on it.
 */
public class YourNameIcons {
    /**
     * Indexed by preview number. A slot stays null until its preview is built.
     */
    private static Bitmap[] previewCache;

    // Scaled-down previews are built on first request and kept for later calls
    public static Bitmap getPreview(int pattern) {
        // Created on the first call only; every later call reuses the same array.
        if(previewCache == null){
            // The length comes from an integer resource, so pattern must be in [0, that count) or the
            // array access throws.
            previewCache = new Bitmap[App.getInstance().getResources().getInteger(ResourceIds.IntegerIds.yourname_number)];
        }
        // A filled slot returns the same Bitmap object on every call, so a caller that recycled it
        // would leave a recycled bitmap in the cache.
        if(previewCache[pattern] == null) {
            // Pattern 3 loads yourname/yourname3.lwp; the full-size source is decoded on every
            // cache miss.
            Bitmap src = BitmapUtils.loadAssetBitmap("yourname/yourname" + pattern + ".lwp");
            // The preview is a square whose side is the source width / 3.5, e.g. 700 px → 200 px,
            // even when the source is not square.
            int size = (int) (src.getWidth() / 3.5f);
            Bitmap preview;
            try {
                preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ErrorReporter.report(e);
                ThrowableExtension.printStackTrace(e);
                // Nothing is stored when allocation fails, so a later call for the same pattern
                // tries the load again.
                return null;
            }
            Canvas canvas = new Canvas(preview);
            // A null source rect draws the whole image and a null paint uses default drawing, so
            // the shared IconUtils.paint is neither used nor changed here.
            canvas.drawBitmap(src, null, BitmapUtils.scaledRect(src, size, size), null);
            // Only the scaled preview is kept, so the full-size source is recycled once it has
            // been drawn.
            src.recycle();
            previewCache[pattern] = preview;
        }
        return previewCache[pattern];
    }

    /**
     * Base font is the dimen × 1.4 and the square side is 2.5 × that, e.g. 20 px → 28 px font, 70
     * px side. The side is fixed before the switch, so every option gets the same bitmap size and
     * only the text scale changes.
     */
    public static Bitmap drawSizeSample(Context context, int position, int selection){
        IconUtils.resetPaint();
        float fontsize = context.getResources().getDimension(AppResources.DimenIds.indicator_text_hint);
        fontsize *= 1.4f;
        float size = fontsize*2.5f;
        // Position 0 enlarges the text, positions 2 and 3 shrink it, and 1 or any other value
        // keeps the base size. With a 28 px base that gives 36.4, 28, 21.5 and 17.5 px.
        switch (position){
            case 0:
                fontsize *= 1.3f;
                break;
            case 2:
                fontsize /= 1.3f;
                break;
            case 3:
                fontsize /= 1.6f;
                break;
        }

        Bitmap map;
        try{
            // The float side is truncated: 70.0 stays 70, while 61.6 would become 61.
            map = Bitmap.createBitmap((int) size, (int)size, Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError e){
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        Canvas canvas = new Canvas(map);

        IconUtils.paint.setStyle(Paint.Style.FILL);
        // The highlight color is used only when this option is the selected one.
        IconUtils.setIndicatorColor(context, selection == position);

        IconUtils.paint.setTextSize(fontsize);
        IconUtils.paint.setTypeface(Typeface.DEFAULT);
        // Horizontally centred on the measured width. A baseline at centre + half the font size
        // puts the glyphs roughly at mid-height.
        canvas.drawText("ABC", size /2.0f - IconUtils.paint.measureText("ABC")/2.0f, size /2.0f+fontsize/2.0f, IconUtils.paint);
        return map;
    }

    /**
     * The side is 2.2 × the base font. Options 1 and 2 load their typeface from assets on every
     * call; any other option uses the default.
     */
    public static Bitmap drawFontSample(Context context, int position, int selection){
        IconUtils.resetPaint();
        float fontsize = context.getResources().getDimension(AppResources.DimenIds.indicator_text_hint);
        fontsize *= 1.4f;
        // A smaller square than drawSizeSample's, since the font size never changes here: a 28 px
        // font gives 61.6, so the bitmap is 61 pixels.
        float size = fontsize*2.2f;

        Bitmap map;
        try{
            map = Bitmap.createBitmap((int) size, (int)size, Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError e){
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        Canvas canvas = new Canvas(map);

        IconUtils.paint.setStyle(Paint.Style.FILL);
        IconUtils.setIndicatorColor(context, selection == position);

        IconUtils.paint.setTextSize(fontsize);
        Typeface typeface = Typeface.DEFAULT;
        // Positions 1 and 2 pick asset fonts; 0 and every other value stay on Typeface.DEFAULT.
        switch (position){
            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(), "princess.ttf");
                break;
            case 2:
                typeface = Typeface.createFromAsset(context.getAssets(), "knight.ttf");
                break;
        }
        IconUtils.paint.setTypeface(typeface);

        // Centred the same way as in drawSizeSample: half the measured width left of centre, and
        // the baseline half the font size below it.
        canvas.drawText("ABC", size /2.0f - IconUtils.paint.measureText("ABC")/2.0f, size /2.0f+fontsize/2.0f, IconUtils.paint);
        return map;
    }

    /**
     * The output side is min(width, height). The source square is the middle third of the width,
     * centred vertically. E.g. 900×1600: the side is 300 and src is (300, 650, 600, 950). The
     * source must be at least width/3 tall for that square to fit.
     */
    public static Bitmap circularCrop(Context context, int position, Bitmap bitmap, int dark){
        IconUtils.resetPaint();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Keeps the smaller side, so the output is square and never larger than the source on
        // either axis.
        if(width >= height) width = height;
        Bitmap output;
        try{
            output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError e){
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        Canvas canvas = new Canvas(output);

        // Only the circle's alpha matters in the result, because SRC_IN later takes the color from
        // the bitmap pixels.
        int color = context.getResources().getColor(AppResources.ColorRes.colorPrimary);
        // Antialiasing softens the circle's edge, and SRC_IN carries that soft alpha into the
        // cropped image.
        IconUtils.paint.setAntiAlias(true);
        IconUtils.paint.setColor(color);

        // Square taken from the middle third of the source bitmap
        Rect src = new Rect(bitmap.getWidth()/3, (bitmap.getHeight()-bitmap.getWidth()/3)/2, bitmap.getWidth()/3*2, (bitmap.getHeight()-bitmap.getWidth()/3)/2+bitmap.getWidth()/3);

        Rect rect = new Rect(0, 0, width, width);
        RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        // The opaque circle goes down first. SRC_IN keeps bitmap pixels only where the destination
        // already has alpha, so outside the circle stays transparent.
        canvas.drawCircle(rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2, width/2, IconUtils.paint);

        // Set only after the circle is drawn; if it came first, the circle would be drawn with
        // SRC_IN onto an empty canvas and leave no alpha for the bitmap.
        IconUtils.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Each channel is multiplied by 0x99/0xFF (about 60%) and then dark is added.
        IconUtils.paint.setColorFilter(new LightingColorFilter(0x999999, dark));
        // The source square is scaled to fill the output, so for a 900x1600 source the 300-pixel
        // middle square becomes a 900-pixel circle.
        canvas.drawBitmap(bitmap, src, rect, IconUtils.paint);

        return output;
    }

    /**
     * The square side is 1.5 × the base font. The letter is drawn at half the base font, placed by
     * IconUtils offsets with h = width/2.5 and moved h/4 right and up, e.g. 28 px font → 42 px
     * side, h 16.8, shift 4.2.
     */
    public static Bitmap drawLetterA(Context context, int position, int selection){
        IconUtils.resetPaint();
        float fontsize = context.getResources().getDimension(AppResources.DimenIds.indicator_text_hint);
        fontsize *= 1.4f;
        float width = fontsize * 1.5f;
        float height = fontsize * 1.5f;
        // Half the base font. It is used below as the letter's text size, not as an offset: 14 px
        // for a 28 px font.
        float yoffset = fontsize / 2.0f;

        Bitmap map;
        try{
            map = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError e){
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        Canvas canvas = new Canvas(map);

        // The dots are drawn in the selection color too; it is set before drawDots because
        // drawDots draws with the shared paint.
        IconUtils.setIndicatorColor(context, selection == position);
        IconUtils.paint.setStyle(Paint.Style.FILL);
        IconUtils.drawDots(canvas, IconUtils.paint, position, width);

        float h = width / 2.5f;
        // Both coordinates come from IconUtils helpers given the position, the canvas side and h;
        // the -1 argument is passed through as it is.
        float x = IconUtils.offsetStart(position, width, h);
        float y = IconUtils.offsetAt(position, height, h, -1) - h / 4.0f;
        x += h / 4.0f;

        // The color is set again so the letter gets the indicator color whatever drawDots left on
        // the shared paint.
        IconUtils.setIndicatorColor(context, selection == position);
        IconUtils.paint.setTextSize(yoffset);
        IconUtils.paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText("A", x, y, IconUtils.paint);

        return map;
    }
}
