// Stand-in for the maker's helper library class com.utils.NumberUtils, which no registry serves:
// lenient number parsing (text that is no number gives the default) and price rounding.
package com.utils;

import java.math.BigDecimal;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** The text as a double, or the default when it is empty or no number. */
    public static double toDouble(double defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        String t = text.trim();
        if (t.length() == 0) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(String text) {
        return toDouble(0, text);
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }

    public static double parseDoubleOrDefault(double defaultValue, String text) {
        return toDouble(defaultValue, text);
    }

    /** The text as a long ("12.0" gives 12), or the default when it is empty or no number. */
    public static long toLong(long defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        String t = text.trim();
        if (t.length() == 0) {
            return defaultValue;
        }
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(t);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String text) {
        return toLong(0L, text);
    }

    /** The text as an int, or the default when it is empty or no number. */
    public static int toInt(int defaultValue, String text) {
        return (int) toLong(defaultValue, text);
    }

    public static int toInt(String text) {
        return toInt(0, text);
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int parseInt(int defaultValue, String text) {
        return toInt(defaultValue, text);
    }

    public static int parseIntOrDefault(int defaultValue, String text) {
        return toInt(defaultValue, text);
    }

    public static int parseNumber(String text) {
        return toInt(text);
    }

    public static int toItemId(String text) {
        return toInt(text);
    }

    /** The price rounded half up to two decimals. */
    public static double getFinalRoundHalfUpPrice(String price) {
        return new BigDecimal(String.valueOf(toDouble(price))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
