// Stand-in for the maker's helper library class com.utils.ImageOptionsFactory, which no registry
// serves: Universal Image Loader DisplayImageOptions that show a placeholder drawable while
// loading, for an empty URL and on failure. The several spellings hand on to create().
package com.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class ImageOptionsFactory {

    /** Corner radius, in pixels, of the rounded options. */
    private static final int ROUNDED_CORNER_PX = 10;

    private ImageOptionsFactory() {
    }

    private static DisplayImageOptions.Builder builder(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions create(int placeholderRes) {
        return builder(placeholderRes).build();
    }

    public static DisplayImageOptions create(int placeholderRes, ImageScaleType scaleType) {
        return builder(placeholderRes).imageScaleType(scaleType).build();
    }

    public static DisplayImageOptions createWithScaleType(int placeholderRes, ImageScaleType scaleType) {
        return create(placeholderRes, scaleType);
    }

    public static DisplayImageOptions createOptions(int placeholderRes) {
        return create(placeholderRes);
    }

    public static DisplayImageOptions getOptions(int placeholderRes) {
        return create(placeholderRes);
    }

    public static DisplayImageOptions getDefaultOptions(int placeholderRes) {
        return create(placeholderRes);
    }

    public static DisplayImageOptions getDefaultCustomerOptions(int placeholderRes) {
        return create(placeholderRes);
    }

    public static DisplayImageOptions forDefaultSquare(int placeholderRes) {
        return create(placeholderRes);
    }

    /** As create(), drawn with rounded corners. */
    public static DisplayImageOptions getDefaultRoundedImageOptions(int placeholderRes) {
        return builder(placeholderRes).displayer(new RoundedBitmapDisplayer(ROUNDED_CORNER_PX)).build();
    }
}
