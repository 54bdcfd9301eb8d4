// Stand-in for the maker's helper library class com.u1city.module.util.FileUtils, which no
// registry serves: folder size, human-readable file sizes and an image-file test.
package com.u1city.module.util;

import android.graphics.BitmapFactory;

import java.io.File;
import java.text.DecimalFormat;

public final class FileUtils {

    private FileUtils() {
    }

    /** Bytes in the file, or in all files below the folder. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as "0B", "512B", "1.50KB", "2.00MB" or "1.00GB". */
    public static String formatFileSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return format.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return format.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** True when the file at path decodes as an image (only its header is read). */
    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
