/*
 * Builds resized-image addresses from an image url and a requested size. toSizedImageUrl scales
 * the size by screen density and snaps it to one of six widths before adding a suffix.
 * toThumbnailUrl adds an exact width and height, and returns the shop logo from the session when
 * the url is empty. Addresses on alimmdn.com get an "@<w>w_<h>h" suffix, while .jpg and .png
 * addresses get an "_<w>x<h>" suffix that ends in .jpg.
 */
package com.android.wsldy.util;

import app.zalletix.a15509.App;

import com.android.wsldy.common.AppSession;
import com.u1city.module.util.ScreenUtil;
import com.utils.StringUtils2;

public final class ImageUrlHelper {
    public static String toSizedImageUrl(String url, int size) {
        return toDensityImageUrl(url, size, true);
    }

    public static String toDensityImageUrl(String url, int size, boolean densityAdjusted) {
        int targetSize;
        if (densityAdjusted) {
            // The size is multiplied by the pixel count that dpToPx reports for 1 dp and then
            // halved, so with 3 pixels per dp a request for 400 becomes 600.
            size = ScreenUtil.dpToPx(App.getContext(), 1.0f) * size / 2;
        }
        // Round the requested size down to one of the supported thumbnail sizes
        if (size >= 2000) {
            targetSize = 1200;
        } else if (size >= 2000 || size < 960) {
            if (size < 960 && size >= 720) {
                targetSize = 720;
            } else if (size < 720 && size >= 600) {
                targetSize = 600;
            } else if (size < 600 && size >= 400) {
                targetSize = 400;
            } else if (size < 400 && size >= 200) {
                targetSize = 200;
            } else {
                // Anything below 200, including zero and negative sizes, snaps to 100.
                targetSize = 100;
            }
        } else {
            // Reached only for sizes from 960 to 1999; for example 1500 gives 960, while 850 would
            // give 720.
            targetSize = 960;
        }
        if (url == null) {
            // A null url ends up returned as an empty string, since it matches neither suffix rule
            // below.
            url = "";
        }
        if (url.contains("alimmdn.com")) {
            String target = targetSize + "w_" + targetSize + "h";
            return url + "@" + target;
        } else {
            if (url.indexOf(".jpg") != -1 || url.indexOf(".png") != -1) {
                // For example "a.jpg" at 600 becomes "a.jpg_600x600.jpg"; the added part always
                // ends in .jpg, even for .png sources.
                return url + "_" + targetSize + "x" + targetSize + ".jpg";
            }
            return url;
        }
    }

    public static String toThumbnailUrl(String url, int width, int height, boolean fallbackOnMissing) {
        if (StringUtils2.isEmpty(url)) {
            // An empty or null url is replaced by the shop logo with no size suffix.
            return AppSession.getShopLogo();
        }
        if (url.contains("resources/images/logo_144_android.png")) {
            return url;
        }
        if (url.contains("alimmdn.com")) {
            return url.trim() + "@" + width + "w_" + height + "h";
        }
        // Without "q90.jpg", a ".jpg" or ".png" address has everything from the first ".jpg"
        // onward replaced; any other is left as it is. For example, "a.jpg" at 200 by 100 becomes
        // "a.jpg_200x100q90.jpg".
        if (!url.contains("q90.jpg")) {
            String[] splitJpg = url.split("\\.jpg");
            // A url with ".png" but no ".jpg" is not split, so "a.png" becomes
            // "a.png_200x100q90.jpg". The length check stops a url of only ".jpg", whose split is
            // empty, from being indexed.
            if (splitJpg.length > 0 && (url.contains(".jpg") || url.contains(".png"))) {
                if (splitJpg[0].contains(".png")) {
                    return splitJpg[0] + "_" + width + "x" + height + "q90.jpg";
                }
                return splitJpg[0] + ".jpg" + "_" + width + "x" + height + "q90.jpg";
            }
        } else if (fallbackOnMissing && !url.contains("150x150")) {
            // With fallbackOnMissing set, an address that already has a q90.jpg suffix but no
            // 150x150 is resized again by keeping the part before the first .png, or else before
            // the first .jpg. For example "a.png_80x80q90.jpg" at 200 by 100 becomes
            // "a.png_200x100q90.jpg".
            if (url.indexOf(".png") != -1) {
                String[] splitPng = url.split("\\.png");
                return (splitPng != null && splitPng.length > 0)
                        ? (splitPng[0] + ".png" + "_" + width + "x" + height + "q90.jpg")
                        : url;
            } else if (url.indexOf(".jpg") != -1) {
                String[] splitJpg = url.split("\\.jpg");
                return (splitJpg != null && splitJpg.length > 0)
                        ? (splitJpg[0] + ".jpg" + "_" + width + "x" + height + "q90.jpg")
                        : url;
            }
        }
        return url;
    }

}
