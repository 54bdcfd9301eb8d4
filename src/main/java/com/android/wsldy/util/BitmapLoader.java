/*
 * Decodes the image file at a path in two passes: a bounds-only decode picks a power-of-two sample
 * size that brings each side to 1000 or less, then a full decode applies it. The result is rotated
 * when BitmapCache.readPictureDegree reports a positive angle.
 */
package com.android.wsldy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapLoader {

	public static ArrayList<Bitmap> bitmapCache = new ArrayList<Bitmap>();
	public static List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> recycledBitmaps = new ArrayList<Bitmap>();

	public static List<String> pathList = new ArrayList<String>();

	public static boolean cacheEnabled = true;

	public BitmapLoader() {
	}

	public static Bitmap decodeSampledBitmap(String path) throws IOException {
		BitmapFactory.Options options = null;
		Bitmap bitmap = null;
		int degrees = BitmapCache.readPictureDegree(path);
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				new File(path)));
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		int rate = 0;
		// 按2的幂缩小，直到宽高都不超过1000
		while (options.outWidth >> rate > 1000
				|| options.outHeight >> rate > 1000) {
			rate++;
		}

		bis = new BufferedInputStream(new FileInputStream(new File(path)));
		// Example: 4000 by 3000 needs rate 2, since 4000>>1 is 2000 but 4000>>2 is 1000, so
		// inSampleSize is 4. The stream is reopened above because the bounds pass read and closed
		// the first one.
		options.inSampleSize = (int) Math.pow(2, rate);
		options.inJustDecodeBounds = false;

		bitmap = BitmapFactory.decodeStream(bis, null, options);
		bis.close();

		if (degrees > 0) {
			bitmap = BitmapCache.rotateBitmap(bitmap, degrees);
		}
		return bitmap;
	}

}
