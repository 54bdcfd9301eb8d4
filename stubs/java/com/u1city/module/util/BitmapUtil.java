// Stand-in for the maker's helper library class com.u1city.module.util.BitmapUtil, which no
// registry serves: scales a bitmap to a given size.
package com.u1city.module.util;

import android.graphics.Bitmap;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** The bitmap scaled (filtered) to width x height; null stays null. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
