/*
 * Holds small helpers over the app's shared preferences and session. The current store id, the
 * business mobile number, a one-shot login-change flag and cached home-page JSON strings are read
 * and written under fixed preference keys. It also reads the installed version name and checks
 * identity-card numbers, where isValidIdCard relies on isDateNotAfterToday for the birth date.
 */
package com.android.wsldy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.zalletix.a15509.App;

import com.android.wsldy.common.AppSession;
import com.utils.PreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiscUtils {
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the package lookup fails.
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public static void saveCurrentStoreId(Context context, int storeId) {
        // Zero or negative ids are ignored, so the id saved before stays in place.
        if (storeId > 0) {
            PreferenceUtil.putInt(context, "CURRENT_STORE_ID_VALUE", storeId);
        }
    }

    public static int getCurrentStoreId(Context context) {
        // For a customer with register type 2 on the first home-store read, this returns 0 once
        // and clears the flag, so later calls fall through to the saved id, which defaults to 0.
        if (AppSession.customer != null
                && App.isFirstLoginHomeStore()
                && AppSession.customer.getRegisterType() == 2) {
            App.setFirstLoginHomeStore(false);
            return 0;
        }
        return PreferenceUtil.getInt(context, "CURRENT_STORE_ID_VALUE", 0);
    }

    public static String getBusinessMobile(Context context) {
        return PreferenceUtil.getString(context, "businessMobile");
    }

    public static boolean consumeLoginChangeFlag() {
        Context context = App.getContext();
        // Reads the flag and then resets it, so only the first call after it is set returns true.
        boolean changed = PreferenceUtil.getBoolean(context, "change_login");
        PreferenceUtil.putBoolean(context, "change_login", false);
        return changed;
    }

    public static boolean isValidIdCard(String idCard) {
        // Accepts 15 or 18 characters, all digits except for an optional final 'X'. Anything else
        // fails before any date check.
        if (!(Pattern.compile("(\\d{14}[0-9X])|(\\d{17}[0-9X])").matcher(idCard).matches())) {
            return false;
        }
        // Characters 7 to 14 are read as a date (characters 7 to 12 with the century 19 for
        // 15-digit numbers). For example, "...19900101..." becomes "1990/01/01".
        Matcher matcher = Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*").matcher(
                idCard.length() == 15 ? idCard.substring(0, 6) + "19" + idCard.substring(6) : idCard);
        boolean isValid = true;
        if (matcher.find()) {
            StringBuffer datePart = new StringBuffer();
            for (int i = 1; i <= 3; i++) {
                datePart.append(matcher.group(i)).append("/");
            }
            // Drops the trailing slash left by the loop.
            datePart.delete(datePart.length() - 1, datePart.length());
            if (!isDateNotAfterToday(datePart.toString())) {
                isValid = false;
            }
        } else {
            isValid = false;
        }
        // 18-digit numbers carry a weighted mod-11 check character
        if (idCard.length() == 18) {
            int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
            int sum = 0;
            for (int i = 0; i < idCard.length() - 1; i++) {
                // Only the first 17 characters are read here, and the pattern guarantees that they
                // are digits.
                int digit = Integer.valueOf(idCard.substring(i, i + 1));
                sum += digit * weights[i];
            }
            // A failed checksum returns false at once, while a bad date only clears isValid, so
            // both must pass. For example, if the first 17 digits were all 0, the sum would be 0
            // and mod 0, so the last character would have to be '1'.
            int mod = sum % 11;
            char[] checkCodes = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
            char lastChar = idCard.charAt(idCard.length() - 1);
            if (checkCodes[mod] != lastChar) {
                return false;
            }
        }
        return isValid;
    }

    public static boolean isDateNotAfterToday(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Non-lenient parsing rejects impossible dates such as 1990/02/30 instead of rolling them
        // over.
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(dateStr);
            // Formatting and then reparsing today drops the time of day, so a date equal to today
            // counts as not after it.
            Date today = sdf.parse(sdf.format(new Date()));
            return date.getTime() <= today.getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    public static void saveNewHomeCache(String json) {
        PreferenceUtil.putString(App.getContext(), "CACHE_NEW_HOME", json);
    }

    public static String getNewHomeCache() {
        // Passes null as the default for when no cache has been stored.
        return PreferenceUtil.getString(App.getContext(), "CACHE_NEW_HOME", null);
    }

    public static void saveTradingAreaHomeCache(String json) {
        PreferenceUtil.putString(App.getContext(), "CACHE_TRADING_AREA_HOME", json);
    }

    public static String getTradingAreaHomeCache() {
        // Works like the new-home cache, under its own key.
        return PreferenceUtil.getString(App.getContext(), "CACHE_TRADING_AREA_HOME", null);
    }

}
