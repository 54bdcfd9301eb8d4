// Stand-in for the maker's helper library class com.u1city.module.util.BitmapUtils, which no
// registry serves: a bitmap as Base64 JPEG text, done by com.utils.Base64Util.
package com.u1city.module.util;

import android.graphics.Bitmap;

import com.utils.Base64Util;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static String bitmapToString(Bitmap bitmap, int quality) {
        return Base64Util.encodeBitmap(bitmap, quality);
    }
}
