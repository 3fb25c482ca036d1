/*
 * Builds small indicator bitmaps for option pickers. Each public method resets the shared
 * IconUtils paint, tints it by whether its option is the current one, allocates an ARGB_8888
 * bitmap and draws one layout picked by the index. numberBitmap and sizeBitmap redraw a caller's
 * base bitmap into scaled rectangles. speedBitmap draws either a slashed icon or a text label, and
 * shapeBitmap draws fixed strokes on a 192-pixel square. Every method reports and logs an
 * OutOfMemoryError and then returns null rather than throwing.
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
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;

// Indicator bitmaps
public class EmojiIcons {

    /**
     * Draws the number indicator for step current on a transparent canvas the size of baseBmp. It
     * is tinted as current when current equals state, and returns null if the canvas cannot be
     * allocated.
     */
    public static Bitmap numberBitmap(Context context, int current, Bitmap baseBmp, int state) {

        // resetPaint swaps in a new Paint, so it must run before the filter is set; in the other
        // order the tint would be dropped.
        IconUtils.resetPaint();
        IconUtils.setIndicatorFilter(context, current == state);

        // Null is only a placeholder here: createBitmap either fills it or the catch returns, so
        // no drawing below ever sees it null.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(baseBmp.getWidth(), baseBmp.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // A base too large to copy is reported and logged, and null goes back to the caller,
            // which must check for it before showing the indicator.
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        // All drawing goes onto this new bitmap; baseBmp is only read, as the source of every
        // drawBitmap.
        Canvas canvas = new Canvas(bitmap);

        // Integer halves and quarters leave a one-pixel transparent strip on odd sizes; a base 101
        // pixels wide gives copies that end at x 100.
        switch (current) {
            // Half-size copy, centered; for a 200x100 base the target is (50,25)-(150,75).
            case 0: // center
                // The source Rect always spans the whole base, so each copy is the complete image
                // scaled into its target, never a cropped part of it.
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(
                                baseBmp.getWidth() / 4,
                                baseBmp.getHeight() / 4,
                                baseBmp.getWidth() / 4 + baseBmp.getWidth() / 2,
                                baseBmp.getHeight() / 4 + baseBmp.getHeight() / 2),
                        IconUtils.paint);
                break;
            // Any value other than 0 and 2 draws this layout: two half-size copies side by side,
            // vertically centered like case 0.
            case 1:
            default:
                // Left copy: for a 200x100 base the target is (0,25)-(100,75).
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(0, baseBmp.getHeight() / 4, baseBmp.getWidth() / 2,
                                baseBmp.getHeight() / 4 + baseBmp.getHeight() / 2),
                        IconUtils.paint);
                // The right copy starts at width / 2; for a 200x100 base it covers
                // (100,25)-(200,75), so the two copies meet without overlapping.
                canvas.drawBitmap(baseBmp,
                                new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                                new RectF(baseBmp.getWidth() / 2, baseBmp.getHeight() / 4,
                                        baseBmp.getWidth() / 2 + baseBmp.getWidth() / 2,
                                        baseBmp.getHeight() / 4 + baseBmp.getHeight() / 2),
                                IconUtils.paint);
                break;

            // Four quarter-size copies fill a 2x2 grid, leaving only odd-size remainders
            // transparent.
            case 2: // four corners
                // Top-left quarter: (0,0)-(100,50) for a 200x100 base. The next three calls fill
                // the bottom-left, top-right and bottom-right quarters in that order.
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(0,0,
                                baseBmp.getWidth() / 2,
                                baseBmp.getHeight() / 2),
                        IconUtils.paint);
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(0, baseBmp.getHeight() / 2,
                                baseBmp.getWidth() / 2,
                                baseBmp.getHeight() / 2 + baseBmp.getHeight() / 2),
                        IconUtils.paint);
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(baseBmp.getWidth() / 2, 0,
                                baseBmp.getWidth() / 2 + baseBmp.getWidth() / 2,
                                baseBmp.getHeight() / 2),
                        IconUtils.paint);
                // The bottom-right quarter ends at twice the integer half, so for a 200x100 base
                // it is (100,50)-(200,100), and for 201x101 it stops at (200,100).
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(baseBmp.getWidth() / 2,
                                baseBmp.getHeight() / 2,
                                baseBmp.getWidth() / 2 + baseBmp.getWidth() / 2,
                                baseBmp.getHeight() / 2 + baseBmp.getHeight() / 2),
                        IconUtils.paint);
                break;


            }

        // A new bitmap is made on every call and nothing here keeps a reference, so the caller
        // owns it.
        return bitmap;

     }

    /**
     * Zoom indicator: the base is drawn at (2 + 2 * current) / 8 of its size around the center,
     * clipped to a canvas the size of baseBmp. It is tinted as current when current equals state,
     * and returns null if allocation fails.
     */
    public static Bitmap sizeBitmap(Context context, int current, Bitmap baseBmp, int state) {

        // Same order as in numberBitmap: reset first, then set the tint for whether this size step
        // is the current one.
        IconUtils.resetPaint();
        IconUtils.setIndicatorFilter(context, current == state);

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(baseBmp.getWidth(), baseBmp.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        // Eighths are truncated: a 100-pixel base gives 12-pixel tiles, so even case 3 stops at 96
        // and leaves a 4-pixel strip.
        int tileWidth = baseBmp.getWidth() / 8;
        int tileHeight = baseBmp.getHeight() / 8;

        // Each case spans (2 + 2 * current) tiles centred on the canvas; with 20-pixel tiles, case
        // 0 covers 60..100 (a quarter of the side) and case 2 covers 20..140.
        switch (current) {
            case 0:
                // Smallest step: two tiles wide, centred between tile 3 and tile 5.
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(tileWidth * 3, tileHeight *3,
                                tileWidth * 5, tileHeight * 5),
                        IconUtils.paint);
                break;
            case 1:
            // Values outside 0 to 5 fall here and draw at half size.
            default:
                // Four tiles wide, from tile 2 to tile 6; for a 160-pixel base that is 40..120,
                // half the side.
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(tileWidth * 2, tileHeight * 2,
                                tileWidth * 6, tileHeight * 6),
                        IconUtils.paint);
                break;
            case 2:
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(tileWidth, tileHeight,
                                tileWidth * 7, tileHeight * 7),
                        IconUtils.paint);
                break;
            case 3:
                // Eight tiles wide, which matches the base exactly only when its side is a
                // multiple of 8.
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(0, 0,
                                tileWidth * 8, tileHeight * 8),
                        IconUtils.paint);
                break;
            // Cases 4 and 5 overshoot the canvas; for a 160-pixel base case 4 targets -20..180,
            // and the excess is clipped.
            case 4:
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(-tileWidth, -tileHeight,
                                tileWidth * 9, tileHeight * 9),
                        IconUtils.paint);
                break;
            case 5:
                // The largest step spans twelve tiles, from -2 to 10. For a 160-pixel base that is
                // -40..200, one and a half times the side, with 40 pixels clipped off each edge.
                canvas.drawBitmap(baseBmp,
                        new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()),
                        new RectF(tileWidth * -2, tileHeight * -2,
                                tileWidth * 10, tileHeight * 10),
                        IconUtils.paint);
                break;
        }

        return bitmap;

    }


    /**
     * Speed indicator. Index 0 draws ic_speed with a slash on a 192-pixel square. Other indexes
     * draw a text label on a bitmap sized from the indicator_text_hint dimension. It is tinted as
     * current when index equals current, and returns null if allocation fails.
     */
    public static Bitmap speedBitmap(Context context, int index, Bitmap baseBmp, int current) {

        // Here the tint comes from current == index, the same test numberBitmap and sizeBitmap
        // make under their own parameter names.
        IconUtils.resetPaint();
        IconUtils.setIndicatorFilter(context, current == index);

        Bitmap bitmap = null;

        // Index 0 ignores baseBmp and always uses a fixed 192-pixel square plus the ic_speed
        // drawable.
        if (index == 0) {

            try {
                bitmap = Bitmap.createBitmap(192, 192,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ErrorReporter.report(e);
                ThrowableExtension.printStackTrace(e);
                return null;
            }

            // The drawable is loaded again on every index-0 call; nothing here caches it.
            Bitmap speedIcon = IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_speed);
            Canvas canvas = new Canvas(bitmap);
            // Passed to drawSlashedIcon as the canvas side, so it must stay equal to the 192 given
            // to createBitmap above.
            int width = 192;

            IconUtils.drawSlashedIcon(context, canvas, width, index, current, speedIcon);
        }
        else {

            // Always replaced by the switch below, because every index reaching this branch
            // matches either a labelled case or the default.
            String speedLabel = "";
            // 1, 3 and 4 give 0.5x, 1.5x and 2x; 2 and any other value give 1x.
            switch (index) {
                case 1:
                    speedLabel = "0.5x";
                    break;
                case 0:
                    break;
                case 3:
                    speedLabel = "1.5x";
                    break;
                case 4:
                    speedLabel = "2x";
                    break;
                case 2:
                default:
                    speedLabel = "1x";
            }

            // The label box is a square twice the text size, and the bitmap adds 10%; a 20-pixel
            // dimension gives text 28, box 56 and bitmap 61 after truncation.
            float speedTextSize = context.getResources().getDimension(AppResources.DimenIds.indicator_text_hint) * 1.4f;
            float speedTextWidth = speedTextSize * 2;
            float speedTextHeight = speedTextSize * 2;

            float padding = 1.1f;
            // The casts truncate, so the bitmap can be up to one pixel smaller than the padded box
            // on each axis.
            int bitmapHeight = (int) (speedTextHeight * padding);
            int bitmapWidth = (int) (speedTextWidth * padding);

            try {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ErrorReporter.report(e);
                ThrowableExtension.printStackTrace(e);
                return null;
            }
            Canvas canvas = new Canvas(bitmap);

            // The paint is not reset here, so the filter set at the top still applies to the text.
            IconUtils.paint.setStyle(Paint.Style.FILL);
            // Sets the text fill color on top of the filter set at the top of the method; both use
            // the same current == index test.
            IconUtils.setIndicatorColor(context, current == index);
            IconUtils.paint.setTextSize(speedTextSize);
            Typeface typeface = Typeface.DEFAULT;
            IconUtils.paint.setTypeface(typeface);

            // Adding 5% of the box width centers the label in the padded bitmap. The baseline sits
            // half a text size below the box center so the glyphs center vertically.
            canvas.drawText(speedLabel,
                    (speedTextWidth)/2 - (IconUtils.paint.measureText(speedLabel) / 2) + (speedTextWidth * 0.05f),
                    (speedTextHeight)/2 + (speedTextSize / 2) + (speedTextHeight * 0.05f),
                    IconUtils.paint);

        }

        return bitmap;

    }

    /**
     * Shape indicator on a fixed 192-pixel square; the hard-coded coordinates assume that size. It
     * is tinted as current when index equals current.
     */
    public static Bitmap shapeBitmap(Context context, int index, Bitmap baseBmp, int current) {

        // Reset before the tint, as in the other methods, so stroke width or text settings from an
        // earlier call do not carry over.
        IconUtils.resetPaint();
        IconUtils.setIndicatorFilter(context, current == index);

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(192, 192,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        // Line width for every drawLine below; the coordinates are in pixels of the 192 square.
        IconUtils.paint.setStrokeWidth(8);

        switch (index) {
            // Three joined segments: each drawLine starts where the previous one ended, first at
            // (126,72) and then at (54,126).
            case 1:
                canvas.drawLine(54, 18, 126, 72, IconUtils.paint);
                canvas.drawLine(126, 72, 54, 126, IconUtils.paint);
                canvas.drawLine(54, 126, 108, 162, IconUtils.paint);
                break;
            case 2: // zig zag
                canvas.drawLine(27, 45, 153, 162, IconUtils.paint);
                canvas.drawLine(153, 162, 36, 144, IconUtils.paint);
                canvas.drawLine(36, 144, 171, 18, IconUtils.paint);
                break;
            case 3: // two horizontal bars
                canvas.drawLine(36, 54, 144, 54, IconUtils.paint);
                canvas.drawLine(36, 126, 144, 126, IconUtils.paint);
                break;
            case 4: // scattered dots
                // Three circles of radius 8 at fixed points spread over the 192 square.
                canvas.drawCircle(90, 27, 8, IconUtils.paint);
                canvas.drawCircle(27, 153, 8, IconUtils.paint);
                canvas.drawCircle(162, 135, 8, IconUtils.paint);
                break;
            // Index 0 and any unrecognised value draw this shape.
            case 0:
            default:
                // The same joined-segment pattern as case 1, passing through (162,72) and then
                // (72,162).
                canvas.drawLine(90, 18, 162, 72, IconUtils.paint);
                canvas.drawLine(162, 72, 72, 162, IconUtils.paint);
                canvas.drawLine(72, 162, 18, 108, IconUtils.paint);
        }

        return bitmap;

    }


}
