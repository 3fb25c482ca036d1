/*
 * Builds small indicator and preview bitmaps and looks up notification sound titles. magicBitmap
 * paints a cached 96-pixel preview by scattering cells from the magic sprite sheet held by
 * WallpaperImages. touchBitmap, soundBitmap and soundIndicatorBitmap create fresh bitmaps and draw
 * into them through the shared paint and drawing helpers in IconUtils. The class keeps two pieces
 * of static state, the per-state preview cache and a notification ringtone cursor, which are both
 * filled on first use and then reused by later calls.
 */
package com.cylatra.application.drawing;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.RingtoneManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.WallpaperImages;
import com.cylatra.drawing.AppResources;
import com.cylatra.image.BitmapUtils;
import com.cylatra.resources.ResourceIds;
import com.cylatra.settings.ResourceReader;

// Indicator bitmaps
public class IconFactory {

    /**
     * Preview cache with one slot per state plus slot 0, which holds the state -1 preview; it is
     * allocated on the first call and a slot is filled only after its bitmap is fully drawn.
     */
    private static Bitmap[] magicBitmaps;
    /**
     * Notification ringtone cursor opened by the first ringtoneName call that needs it and reused
     * for every later lookup, whatever context those calls pass.
     */
    private static Cursor ringtoneCursor;

    // Generate preview icon from the magic frames image
    public static Bitmap magicBitmap(int state) {

        // The extra slot lets state -1 map to index 0, so a valid state runs from -1 to
        // magic_states - 1.
        if (magicBitmaps == null) {
            Resources res = App.getInstance().getResources();
            int magicStates = res.getInteger(ResourceIds.IntegerIds.magic_states);
            magicBitmaps = new Bitmap[magicStates+1];
        }

        // An empty slot means this state has never been drawn, or that an earlier attempt ran out
        // of memory and returned before storing anything, so the drawing is retried.
        if (magicBitmaps[state+1] == null) {

            // Each dot is drawn 0.3 of the bitmap wide, which is 28.8 pixels and truncates to 28
            // once cast to int.
            int bmpDimen = 96;
            float sizeRatio = 0.3f;

            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(bmpDimen, bmpDimen,
                        Bitmap.Config.ARGB_8888);

            }
            catch (OutOfMemoryError e) {
                // Nothing is cached on failure, so the caller gets null and a later call tries
                // again.
                ErrorReporter.report(e);
                ThrowableExtension.printStackTrace(e);
                return null;
            }

            Canvas canvas = new Canvas(bitmap);
            // Every pass draws one more sprite at a random position, so later dots can cover
            // earlier ones.
            int previewMagicCount = 40;

            // Draw magic frames in bounds
            for (int i = 0; i < previewMagicCount; i++) {

                Resources res = App.getInstance().getResources();
                int magicFrames = res.getInteger(ResourceIds.IntegerIds.magic_frames);
                // The sprite sheet has frames across and states down, so each cell is image width
                // / frames wide and image height / states tall.
                int widthA = WallpaperImages.getMagicImage().getWidth() / magicFrames;

                int magicStates = res.getInteger(ResourceIds.IntegerIds.magic_states);
                int heightA = WallpaperImages.getMagicImage().getHeight() / magicStates;

                // Keeps the cell's aspect ratio at the 28-pixel width. With 100x100 cells, heightB
                // = 28 * 100 / 100 = 28.
                int heightB = (int)(bmpDimen * sizeRatio) * heightA / widthA;
                int widthB = (int)(bmpDimen * sizeRatio);

                int xOff = (int) (bmpDimen * sizeRatio) / 2;
                float randMargin = bmpDimen - bmpDimen * sizeRatio;
                int xRand = BitmapUtils.randomInt(randMargin);
                // With xOff 14 and widthB 28, the two terms cancel and xPos equals xRand. The same
                // holds for yPos only when heightB is 28.
                int xPos = xOff + xRand - (widthB / 2);

                int yOff = (int)(bmpDimen * sizeRatio) / 2;
                int yRand = BitmapUtils.randomInt(randMargin);
                int yPos = yOff + yRand - (heightB / 2);

                if ((int)(bmpDimen * sizeRatio) != widthB) {

                    widthB = (int)(bmpDimen * sizeRatio);
                    heightB = (int)(bmpDimen * sizeRatio) * heightA / widthA;
                }

                // Pick random state if not defined
                int magicState = 0;
                // Any state outside the sheet rows, including -1, gets a new random row for each
                // dot, which gives a mixed preview.
                if (state < 0 || state >= magicStates) {
                    final int MAX = ResourceReader.getMagicStatesCount();
                    magicState = BitmapUtils.randomInt(MAX);
                } else {
                    magicState = state;
                }

                // Pick random frame
                final int MAX = ResourceReader.getMagicFramesCount();
                // Every dot also gets its own random animation frame.
                int magicFrame = BitmapUtils.randomInt(MAX);

                // Copies one sprite cell into the dot rectangle. On an 800x400 sheet with 8 frames
                // and 4 states, frame 3 in state 2 reads the source rectangle (300, 200, 400,
                // 300).
                canvas.drawBitmap(WallpaperImages.getMagicImage(),
                        new Rect(widthA * magicFrame, heightA * magicState,
                                widthA * (magicFrame + 1), heightA * (magicState + 1)),
                        new RectF(xPos, yPos, xPos + widthB, yPos + heightB), BitmapUtils.getPaint());
            }

            // Store magic bitmap for state
            magicBitmaps[state+1] = bitmap;
        }

        // Later calls for the same state return this same randomly drawn bitmap without drawing it
        // again.
        return magicBitmaps[state+1];
    }


    /**
     * Draws the touch icon with a slash into a new 192-pixel square. The slashed icon is tinted as
     * current only when index equals state, and the two halves of the slash swap colours in that
     * case. Returns null if the bitmap can't be allocated.
     */
    public static Bitmap touchBitmap(Context context, int index, int state) {

        IconUtils.resetPaint();

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(192, 192,
                    Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        Bitmap iconBmp = IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_magic_touch);
        Canvas canvas = new Canvas(bitmap);
        int width = 192;

        IconUtils.drawSlashedIcon(context, canvas, width, index, state, iconBmp);

        return bitmap;

    }

    /**
     * Draws the sound icon into a new 192-pixel square and returns null on allocation failure.
     */
    public static Bitmap soundBitmap(Context context, int index) {

        IconUtils.resetPaint();

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(192, 192,
                    Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        int width = 192;

        // Index 0 gets the slashed icon. Because state is -1, index never equals state for index 0
        // or above, so both branches use the non-current tint.
        if (index == 0) {
            IconUtils.drawSlashedIcon(context, canvas, width, index, -1,
                    IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_sound));
        } else {
            IconUtils.drawIcon(context, canvas, width, index, -1,
                    IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_sound));
        }

        return bitmap;

    }

    /**
     * Draws the sound icon inside a box centred in a canvas of the icon's own size, where a higher
     * index gives a larger box. The icon is tinted with the indicator_hint_all colour.
     */
    public static Bitmap soundIndicatorBitmap(Context context, int index) {

        Bitmap soundBmp = IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_sound);

        // The icon is loaded before the paint is reset and filtered, so the tint set here is the
        // one in use for the final draw.
        IconUtils.resetPaint();
        IconUtils.setIndicatorFilter(context, false);

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(soundBmp.getWidth(), soundBmp.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        RectF rect = null;
        int oneOfTen = (soundBmp.getWidth() /10);
        int oneOfTenH = ((soundBmp.getHeight() /10));
        // For a 100-pixel icon oneOfTen is 10. Index 0 spans 40 to 60, 2 spans 20 to 80, 3 spans
        // 10 to 90, 4 spans the full 0 to 100, and any other index, including 1, spans 30 to 70.
        switch (index) {
            case 0:
                rect = new RectF(oneOfTen * 4, oneOfTenH * 4,
                         oneOfTen * 6, oneOfTenH * 6);
                break;
            case 2:
                rect = new RectF(oneOfTen * 2, oneOfTenH * 2,
                        oneOfTen * 8, oneOfTenH * 8);
                break;
            case 3:
                rect = new RectF(oneOfTen * 1,oneOfTenH * 1,
                        oneOfTen * 9, oneOfTenH * 9);
                break;
            case 4:
                rect = new RectF(0, 0,
                        oneOfTen * 10, oneOfTenH * 10);
                break;
            default:
                rect = new RectF(oneOfTen * 3,
                        oneOfTenH * 3,
                        oneOfTen * 7,
                        oneOfTenH * 7);
        }

        canvas.drawBitmap(soundBmp,
                new Rect(0, 0, soundBmp.getWidth(), soundBmp.getHeight()),
                rect,
                IconUtils.paint);

        return bitmap;

    }

    /**
     * Maps index 0 to "OFF" and index n to the title in row n - 1 of the notification ringtone
     * list.
     */
    public static String ringtoneName(Context context, int index) {

        String name = "";

        if (index == 0) {
            name = "OFF";
        }
        else {
            // The cursor is created only once, so later calls read from the list captured at that
            // time.
            if (ringtoneCursor == null) {

                RingtoneManager manager = new RingtoneManager(context);
                manager.setType(RingtoneManager.TYPE_NOTIFICATION);
                ringtoneCursor = manager.getCursor();

            }
            // Row n - 1 is used because index 0 is taken by the "OFF" entry.
            ringtoneCursor.moveToPosition(index-1);
            // Get the current index's sound name
            name = ringtoneCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
        }

        return name;

    }

 }
