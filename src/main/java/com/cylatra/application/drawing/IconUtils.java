/*
 * Shared drawing helpers for the indicator icons, built around one static anti-aliased paint.
 * Callers reset the paint, set a colour or a colour filter on it, and then draw through it.
 * Because the paint is static, any colour or filter left on it carries into the next draw unless
 * something resets it first. drawIcon fits and tints a bitmap, and drawSlashedIcon draws over it a
 * rotated two-tone bar. The position helpers and drawDots compute placements and dot patterns from
 * index and gravity codes.
 */
package com.cylatra.application.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;

public class IconUtils {

    /**
     * Read by IconFactory as well. resetPaint swaps in a new object, so code should read this
     * field at draw time rather than keep its own copy.
     */
    static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Start coordinate of an item along one axis. For a 100 canvas and a 20 item, gravities 1, 4
     * and 6 give 0, gravities 3, 5 and 8 give 80, and any other code centres the item at 40.
     */
    static float offsetStart(int gravity, float canvasDimen, float itemDimen) {

        float start = 0;

        switch (gravity) {
            case 1:
            case 4:
            case 6:
                start = 0;
                break;
            case 3:
            case 5:
            case 8:
                start = canvasDimen - itemDimen;
                break;
            default:
                // Centered position
                start = (canvasDimen - itemDimen)/2;
                break;
        }

        return start;

    }

    /**
     * Position of the item at index along one axis. With canvas 100 and item 20 at index 2,
     * gravities 1 to 3 give 10 - 20 = -10, gravities 6 to 8 give 100 - 10 - 20 = 70, and any other
     * code gives (100 - 40) / 2 = 30.
     */
    static float offsetAt(int gravity, float canvasDimen, float itemDimen, int index) {

        float xy = 0;

        switch (gravity) {
            case 1:
            case 2:
            case 3:
                xy = itemDimen / 2 - (itemDimen / 2 * index);
                break;
            case 6:
            case 7:
            case 8:
                xy = canvasDimen - (itemDimen / 2) + ((itemDimen / 2 * index) * -1);
                break;
            default:
                // Centered position
                xy = (canvasDimen-(itemDimen*index))/2 ;
                break;
        }

        return xy;

    }

    /**
     * Draws a 3x3 dot grid with j as the column and k as the row, leaving out one cell chosen by
     * total. Values 1 to 3 remove a cell in the top row from left to right, 4 removes middle-left,
     * 0 removes the centre, 5 removes middle-right, and 6 to 8 remove a cell in the bottom row.
     * Any other value draws all nine dots. The paint parameter hides the static field.
     */
    static void drawDots(Canvas canvas, Paint paint, int total, float dimen) {

        // For 3x3 grid
        for (int j = 0; j < 3; j++) {
            for (int k = 0; k < 3; k++) {

                // Leave out the grid position that belongs to the given index
                if (total == 0 && (j == 1 && k == 1)) {
                    continue;
                } else if (total == 1 && (j == 0 && k == 0)) {
                    continue;

                } else if (total == 2 && (j == 1 && k == 0)) {
                    continue;

                } else if (total == 3 && (j == 2 && k == 0)) {
                    continue;

                } else if (total == 4 && (j == 0 && k == 1)) {
                    continue;

                } else if (total == 5 && (j == 2 && k == 1)) {
                    continue;

                } else if (total == 6 && (j == 0 && k == 2)) {
                    continue;

                } else if (total == 7 && (j == 1 && k == 2)) {
                    continue;

                } else if (total == 8 && (j == 2 && k == 2)) {
                    continue;

                }
                else {
                    // For dimen 96, the dot centres fall at 16, 48 and 80, each with radius 4.
                    canvas.drawCircle(dimen / 3 * (j + 0.5f),
                            dimen / 3 * (k + 0.5f),
                            dimen/24,
                            paint);
                }
            }
        }
    }

    /**
     * True selects the item_indicator_normal colour and false selects item_indicator_selected.
     * This sets only the plain colour and leaves any colour filter on the paint.
     */
    static void setIndicatorColor(Context context, boolean current) {
        if (current) {
            paint.setColor(context.getResources().getColor(
                    AppResources.ColorRes.item_indicator_normal));
        } else {
            paint.setColor(context.getResources().getColor(
                    AppResources.ColorRes.item_indicator_selected));
        }
    }

    /**
     * SRC_ATOP with the chosen hint colour replaces the colour of the drawn bitmap's visible
     * pixels and keeps its alpha, so the icon keeps its shape but becomes a single colour.
     */
    static void setIndicatorFilter(Context context, boolean current) {
        if (current) {
            paint.setColorFilter(new PorterDuffColorFilter(
                    context.getResources().getColor(
                            AppResources.ColorRes.indicator_hint_current),
                    PorterDuff.Mode.SRC_ATOP));
        } else {
            paint.setColorFilter(new PorterDuffColorFilter(
                    context.getResources().getColor(
                            AppResources.ColorRes.indicator_hint_all),
                    PorterDuff.Mode.SRC_ATOP));
        }
    }


    // Reset paint (removes all effects)
    static void resetPaint() {
        // A new Paint has no filter, style or colour carried over from earlier draws.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    // Fit bitmap to bounds
    public static RectF fitRect(Bitmap src, int destWidth, int destHeight) {
        RectF rect = null;
        if (destHeight > 0 && destWidth > 0) {
            // Draw bitmap centered and fit centered
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();
            // The smaller ratio makes the whole bitmap fit. A 200x100 source in a 192x192 target
            // gives a scale of 0.96 and a 192x96 image at top 48, so the rectangle is (0, 48, 192,
            // 144).
            float scale = Math.min(
                    (float) destWidth / srcWidth, (float) destHeight / srcHeight);
            float scaledWidth = scale * srcWidth;
            float scaledHeight = scale * srcHeight;
            float extraWidth = destWidth - scaledWidth;
            float extraHeight = destHeight - scaledHeight;
            float left = extraWidth / 2;
            float top = extraHeight / 2;

            rect = new RectF(
                    left,
                    top,
                    left + scaledWidth,
                    top + scaledHeight
            );
        } else {
            // If either target size is zero or less, the source size is used unscaled at the
            // origin.
            rect = new RectF(0, 0, src.getWidth(), src.getHeight());
        }

        return rect;
    }

    /*
    * Load a bitmap from a drawable resource; vector drawables are rendered to a new bitmap
    * */
    public static Bitmap loadBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap = null;

        try {
            // A bitmap drawable returns the bitmap it already holds. A drawable that is neither a
            // bitmap nor a vector leaves the result null.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            }
            else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
                // The vector is drawn at its intrinsic size, so the drawable's declared dimensions
                // set the resolution of the result.
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }
        catch (OutOfMemoryError e) {
            // On allocation failure the method returns null, and the icon helpers then draw
            // nothing.
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Draws the tinted icon, then a diagonal bar made of two touching strips. The strips take
     * opposite indicator colours, so which side shows which colour depends on whether index equals
     * state. Nothing is drawn for a null bitmap.
     */
    static void drawSlashedIcon(Context context, Canvas canvas, int width, int index, int state, Bitmap iconBmp) {

        if (iconBmp != null) {

            IconUtils.drawIcon(context, canvas, width, index, state, iconBmp);

            // Reset paint before drawing the slash
            IconUtils.resetPaint();

            // Each strip is 6% of the width, so for width 192 the two strips span 84.48 to 96 and
            // 96 to 107.52, before rotation.
            float xOff = width * 0.06f;
            Matrix matrix = new Matrix();
            // The canvas is rotated -40 degrees about its centre, so the upright strips come out
            // as a slash.
            matrix.setRotate(-40, width/2,width/2);
            canvas.setMatrix(matrix);

            // The colour filter from drawIcon was cleared by the reset above, so these strips are
            // drawn in plain colour and not tinted.
            IconUtils.setIndicatorColor(context, index == state);
            canvas.drawRect(width/2 - xOff, width * 0, width/2, width, IconUtils.paint);

            IconUtils.setIndicatorColor(context, index != state);
            canvas.drawRect(width/2, width * 0, width/2 + xOff, width, IconUtils.paint);
            // Restores the identity matrix so that later drawing on this canvas is not rotated.
            canvas.setMatrix(null);

        }

    }

    /**
     * Fits the bitmap into a width-by-width square, insets it by 10% on each side, and tints it
     * with the current or the all hint colour.
     */
    static void drawIcon(Context context, Canvas canvas, int width, int index, int state, Bitmap iconBmp) {

        // Reset paint before drawing icon
        IconUtils.resetPaint();

        if (iconBmp != null) {

            IconUtils.paint.setStyle(Paint.Style.FILL_AND_STROKE);

            IconUtils.setIndicatorFilter(context, index == state);

            RectF dstRect = IconUtils.fitRect(iconBmp, width, width);
            // For width 192, the padding is 19.2, so a square icon is drawn from 19.2 to 172.8 on
            // each axis.
            float padding = width * 0.1f;

            canvas.drawBitmap(iconBmp,
                    new Rect(0, 0, iconBmp.getWidth(), iconBmp.getHeight()),
                    new RectF(dstRect.left + padding, dstRect.top + padding, dstRect.right - padding, dstRect.bottom - padding),
                    IconUtils.paint);
        }
    }

}
