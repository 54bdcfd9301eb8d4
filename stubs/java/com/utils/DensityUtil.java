// Stand-in for the maker's helper library class com.utils.DensityUtil, which no registry serves:
// the screen metrics live in com.u1city.module.util.ScreenUtil; these spellings hand on to it.
package com.utils;

import android.content.Context;

import com.u1city.module.util.ScreenUtil;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return ScreenUtil.dpToPx(context, dp);
    }
}
