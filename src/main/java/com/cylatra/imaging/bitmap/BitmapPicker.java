/*
 * Maps a value's sign to a wallpaper image: zero and above get the positive image, while negatives
 * and NaN get the negative one.
 */
package com.cylatra.imaging.bitmap;

import android.graphics.Bitmap;

import com.cylatra.application.WallpaperImages;

public class BitmapPicker {

    public Bitmap choose(float value) {
        return (value >= 0) ? WallpaperImages.getPositive() : WallpaperImages.getNegative();
    }

}
