// Stand-in for the maker's helper library class com.u1city.module.util.ImageCropUtil, which no
// registry serves: hands a picture to the system crop activity, which writes a square crop to
// the output Uri and answers the request code.
package com.u1city.module.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageCropUtil {

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private ImageCropUtil() {
    }

    /** Starts the crop of source into output; does nothing without both Uris or a cropper. */
    public static void cropImage(Activity activity, Uri source, Uri output, int requestCode) {
        if (source == null || output == null) {
            return;
        }
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // no crop activity on this device: the picture stays uncropped
        }
    }
}
