package com.android.wsldy.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes a count badge: a circle of the given size for one character, a pill as wide as the text
 * plus the padding on each side for more.
 */
public class BadgeSizer {

    private TextView badge;
    private float density;

    public BadgeSizer(TextView badge, Context context) {
        this.badge = badge;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param text      the text the badge will show
     * @param sizeDp    height of the badge, and its width for a single character
     * @param paddingDp space left and right of a longer text
     */
    public void adjustSize(String text, int sizeDp, int paddingDp) {
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        if (params == null) {
            return;
        }
        int size = dpToPx(sizeDp);
        int width = size;
        if (text != null && text.length() > 1) {
            int textWidth = (int) Math.ceil(badge.getPaint().measureText(text));
            width = Math.max(size, textWidth + 2 * dpToPx(paddingDp));
        }
        params.width = width;
        params.height = size;
        badge.setPadding(0, 0, 0, 0);
        badge.setLayoutParams(params);
    }

    private int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
