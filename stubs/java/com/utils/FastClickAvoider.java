// Stand-in for the maker's helper library class com.utils.FastClickAvoider, which no registry
// serves: tells a repeat tap that comes too soon after the last accepted one.
package com.utils;

public class FastClickAvoider {

    /** Taps closer together than this count as one. */
    public static final long MIN_INTERVAL_MILLIS = 500;

    private long lastClickTime;

    /** True when this tap follows the last accepted one too soon; a false answer accepts it. */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
