/*
 * formatPrice splits the value at dots, taking the first piece as the integer part and the second,
 * or "0" when there is none, as the decimals. It then picks the output by their lengths and by
 * their first and last digits.
 */
package com.android.wsldy.util;

import com.utils.StringUtils2;

/**
 * 数值展示格式化工具类
 * 将一位整数的数值字符串按固定规则格式化，去除多余的0
 */
public class PriceFormatter {

    /**
     * 展示规则：
     * 1. 整数部分超过一位时返回空字符串
     * 2. 小数部分最多两位，去除末尾的0；整体为0时返回空字符串
     *
     * @param value 原始数值字符串
     * @return 格式化后的字符串
     */
    public static String formatPrice(String value) {
        String result = null;
        if (StringUtils2.isEmpty(value)) {
            result = "";
        } else {
            // Only a one-digit integer part with no, one or two decimals is formatted. "0.50" gives
            // "0.5", "3.05" gives "3.05", "3.00" gives "3", "0.00" gives "", and "12.5" gives "".
            String[] strs = value.split("\\.");
            String str = strs[0];
            String s = "0";
            if (strs.length == 2) {
                s = strs[1];
            }
            if (str.length() > 1) {
                result = "";
            } else if (str.length() == 1 && str.startsWith("0")) {
                // Matches decimals "0" or "00": && binds tighter than ||, so this reads as a
                // single zero or two digits starting and ending in zero.
                if (s.length() == 1 && s.startsWith("0") ||
                        (s.length() == 2 && s.startsWith("0")) && s.endsWith("0")) {
                    result = "";
                } else if ((s.length() == 1 && !s.startsWith("0")) ||
                        (s.length() == 2 && !s.endsWith("0"))) {
                    result = "0." + s;
                } else if (s.length() == 2 && !s.startsWith("0") && s.endsWith("0")) {
                    char[] chars = s.toCharArray();
                    result = "0." + chars[0];
                }
            } else if (str.length() == 1 && !str.startsWith("0")) {
                if (s.length() == 1 && s.startsWith("0") ||
                        (s.length() == 2 && s.startsWith("0")) && s.endsWith("0")) {
                    result = str;
                } else if ((s.length() == 1 && !s.startsWith("0")) ||
                        (s.length() == 2 && !s.endsWith("0"))) {
                    result = str + "." + s;
                } else if (s.length() == 2 && !s.startsWith("0") && s.endsWith("0")) {
                    char[] chars = s.toCharArray();
                    result = str + "." + chars[0];
                }
            }
        }
        // Cases outside the branches leave result null: three or more decimals, as in "0.125", or
        // an empty integer part, as in ".5". With more than one dot, as in "1.2.3", strs has three
        // pieces, the decimals default to "0" and the output is "1".
        return result;
    }
}
