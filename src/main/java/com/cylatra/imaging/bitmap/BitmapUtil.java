/*
 * Keeps one lazily created BitmapPicker and uses it to choose a wallpaper image from a motion and
 * an angle.
 */
package com.cylatra.imaging.bitmap;

import android.graphics.Bitmap;

import com.cylatra.application.WallpaperImages;
import com.cylatra.motion.Motion;

public class BitmapUtil {

    public static BitmapPicker instance;

    public static BitmapPicker getInstance() {
        if (instance == null) {
            instance = new BitmapPicker();
        }
        return instance;
    }

    /**
     * The angle is ignored; the result is always the default wallpaper image.
     */
    public static Bitmap getDefaultBitmap(float angle) {
        Bitmap image = WallpaperImages.getDefault();
        return image;
    }

    /**
     * Bounded motion keeps the angle's sign, so -30 gives the negative image. Otherwise Math.abs
     * turns -30 into 30, which gives the positive image.
     */
    public static Bitmap chooseBitmap(Motion motion, float angle) {
        if (motion.isBounded()) {
            return getInstance().choose(angle);
        }
        return getInstance().choose(Math.abs(angle));
    }
}
