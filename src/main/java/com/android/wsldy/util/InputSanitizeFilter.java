package com.android.wsldy.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and other pictographs, and control characters, out of a text field (names and
 * addresses); letters, digits, Chinese characters, punctuation and spaces pass.
 */
public class InputSanitizeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isAllowed(codePoint)) {
                if (kept != null) {
                    kept.appendCodePoint(codePoint);
                }
            } else if (kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            }
            i += length;
        }
        // null keeps the typed text as it is.
        return kept;
    }

    private static boolean isAllowed(int codePoint) {
        if (Character.isSupplementaryCodePoint(codePoint)) {
            return false;
        }
        int type = Character.getType(codePoint);
        return type != Character.CONTROL
                && type != Character.OTHER_SYMBOL
                && type != Character.SURROGATE
                && type != Character.PRIVATE_USE
                && type != Character.UNASSIGNED
                && type != Character.FORMAT;
    }
}
