// Stand-in for the maker's helper library class com.utils.ImageOptionsUtil, which no registry
// serves: other spellings of ImageOptionsFactory.create().
package com.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class ImageOptionsUtil {

    private ImageOptionsUtil() {
    }

    public static DisplayImageOptions create(int placeholderRes) {
        return ImageOptionsFactory.create(placeholderRes);
    }

    public static DisplayImageOptions createOptions(int placeholderRes) {
        return ImageOptionsFactory.create(placeholderRes);
    }
}
