// Stand-in for the maker's helper library class com.utils.StringUtils2, which no registry serves:
// string tests, TextView setters and colour/size spans written from the app's calls.
package com.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class StringUtils2 {

    /** Colour of the spans whose callers name none. */
    private static final int DEFAULT_HIGHLIGHT_COLOR = 0xfff25d56;
    /** Scale of {@link #shrinkText}. */
    private static final float SHRINK_SCALE = 0.8f;

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CHINESE_OR_ALPHANUMERIC = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");

    private StringUtils2() {
    }

    // ---- tests -------------------------------------------------------------------------------

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return ListUtils.isEmpty(collection);
    }

    public static boolean isEmpty(Object[] array) {
        return ListUtils.isEmpty(array);
    }

    /** One-argument spelling of {@link #isEmpty(CharSequence)}. */
    public static boolean equals(String text) {
        return isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isMobile(String text) {
        return isMobileNumber(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileNumber(text);
    }

    public static boolean isValidMobile(String text) {
        return isMobileNumber(text);
    }

    public static boolean isChineseOrAlphanumeric(String text) {
        return text != null && CHINESE_OR_ALPHANUMERIC.matcher(text).matches();
    }

    // ---- formatting --------------------------------------------------------------------------

    /** A distance in metres: "850米" below a kilometre, "1.2公里" above. */
    public static String formatDistance(double metres) {
        if (metres < 1000) {
            return (int) Math.round(metres) + "米";
        }
        return String.format(Locale.US, "%.1f公里", metres / 1000);
    }

    public static String formatDistance(String metres) {
        return formatDistance(NumberUtils.toDouble(metres));
    }

    /** The day part ("yyyy-MM-dd") of a "yyyy-MM-dd HH:mm:ss" time; other text as it is. */
    public static String formatDate(String time) {
        if (isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    // ---- TextView setters --------------------------------------------------------------------

    /** Shows the text, or the fallback when the text is empty. */
    public static void setText(TextView view, CharSequence text, CharSequence fallback) {
        if (view == null) {
            return;
        }
        view.setText(isEmpty(text) ? (fallback == null ? "" : fallback) : text);
    }

    public static void setText(TextView view, CharSequence text) {
        setText(view, text, "");
    }

    public static void setTextOrEmpty(TextView view, CharSequence text) {
        setText(view, text);
    }

    public static void setTextSafely(TextView view, CharSequence text) {
        setText(view, text);
    }

    /** Shows the text, or hides the view when the text is empty. */
    public static void setTextOrHide(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /** Shows prefix + value; with an empty value the view is hidden when hideIfEmpty is set. */
    public static void setPrefixedText(TextView view, String value, String prefix, boolean hideIfEmpty) {
        if (view == null) {
            return;
        }
        if (isEmpty(value) && hideIfEmpty) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText((prefix == null ? "" : prefix) + (value == null ? "" : value));
    }

    /** Shows value + label with the value highlighted. */
    public static void highlight(TextView view, String label, String value) {
        highlight(view, label, value, true);
    }

    /** Shows the value highlighted, with the label after it (labelAfter) or before it. */
    public static void highlight(TextView view, String label, String value, boolean labelAfter) {
        if (view == null) {
            return;
        }
        String l = label == null ? "" : label;
        String v = value == null ? "" : value;
        int start = labelAfter ? 0 : l.length();
        view.setText(colorRange(labelAfter ? v + l : l + v, DEFAULT_HIGHLIGHT_COLOR, start, start + v.length()));
    }

    // ---- spans -------------------------------------------------------------------------------
    // A SpannableStringBuilder passed in gets the span itself (callers keep using it); any other
    // text is copied into a new builder. Ranges are clipped to the text.

    private static SpannableStringBuilder builder(CharSequence text) {
        if (text instanceof SpannableStringBuilder) {
            return (SpannableStringBuilder) text;
        }
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    private static SpannableStringBuilder span(CharSequence text, Object span, int start, int end) {
        SpannableStringBuilder ssb = builder(text);
        int s = Math.max(0, Math.min(start, ssb.length()));
        int e = Math.max(s, Math.min(end, ssb.length()));
        if (span != null && e > s) {
            ssb.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /** Colours [start, end) of the text. */
    public static SpannableStringBuilder colorRange(CharSequence text, int color, int start, int end) {
        return span(text, new ForegroundColorSpan(color), start, end);
    }

    /**
     * Colours [start, end) with a colour written as "#rrggbb"; an empty or unreadable colour
     * leaves the text uncoloured.
     */
    public static SpannableStringBuilder colorRange(CharSequence text, String color, int start, int end) {
        Integer parsed = parseColor(color);
        if (parsed == null) {
            return builder(text);
        }
        return colorRange(text, parsed.intValue(), start, end);
    }

    private static Integer parseColor(String color) {
        if (isBlank(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    /** Colours the text from start to its end. */
    public static SpannableStringBuilder colorFrom(CharSequence text, String color, int start) {
        return colorRange(text, color, start, length(text));
    }

    public static SpannableStringBuilder colorSpan(CharSequence text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder colorSpanFrom(CharSequence text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder colorText(CharSequence text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder colorTextRange(CharSequence text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder getColoredText(CharSequence text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder getColoredText(CharSequence text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder buildColorSpan(CharSequence text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder buildColorSpan(CharSequence text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder buildColoredText(CharSequence text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder applyColorSpan(CharSequence text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder highlight(CharSequence text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder highlight(CharSequence text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder highlightText(CharSequence text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder highlightText(CharSequence text, int color, int start) {
        return colorRange(text, color, start, length(text));
    }

    /** Colours [start, end) in the default highlight colour. */
    public static SpannableStringBuilder highlightRange(CharSequence text, int start, int end) {
        return colorRange(text, DEFAULT_HIGHLIGHT_COLOR, start, end);
    }

    /** Sets [start, end) in bold. */
    public static SpannableStringBuilder emphasizeRange(CharSequence text, int start, int end) {
        return span(text, new StyleSpan(Typeface.BOLD), start, end);
    }

    public static SpannableStringBuilder setSpanColor(CharSequence text, int start, int end) {
        return emphasizeRange(text, start, end);
    }

    public static SpannableStringBuilder applySpan(CharSequence text, int start, int end) {
        return emphasizeRange(text, start, end);
    }

    /** Sets [start, end) to an absolute size in pixels. */
    public static SpannableStringBuilder setSizeSpan(CharSequence text, int sizePx, int start, int end) {
        return span(text, new AbsoluteSizeSpan(sizePx), start, end);
    }

    public static SpannableStringBuilder setTextSize(CharSequence text, int sizePx, int start, int end) {
        return setSizeSpan(text, sizePx, start, end);
    }

    /** Draws [start, end) smaller than the rest. */
    public static SpannableStringBuilder shrinkText(CharSequence text, int start, int end) {
        return span(text, new RelativeSizeSpan(SHRINK_SCALE), start, end);
    }
}
