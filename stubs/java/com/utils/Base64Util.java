// Stand-in for the maker's helper library class com.utils.Base64Util, which no registry serves:
// Base64 text (android.util.Base64, no line breaks) of bytes and of JPEG-compressed bitmaps.
package com.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bitmap compressed as JPEG at the given quality (0-100), in Base64. */
    public static String encodeBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return encode(out.toByteArray());
    }
}
