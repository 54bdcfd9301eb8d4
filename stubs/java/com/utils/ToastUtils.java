// Stand-in for the maker's helper library class com.utils.ToastUtils, which no registry serves:
// shows android.widget.Toast messages; the several show* spellings hand on to one method.
package com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final String DEFAULT_ERROR = "操作失败，请稍后再试";
    private static final String NO_NETWORK = "网络不可用，请检查网络设置";

    private ToastUtils() {
    }

    /** Shows the message for the given duration, on the main thread. */
    public static void show(Context context, final CharSequence message, final int duration) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, duration).show();
                }
            });
        }
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showText(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showMessage(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showNotice(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showSuccess(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, CharSequence message) {
        showLong(context, message);
    }

    public static void showError(Context context) {
        show(context, DEFAULT_ERROR);
    }

    public static void showDefaultError(Context context) {
        showError(context);
    }

    public static void showNoNetwork(Context context) {
        show(context, NO_NETWORK);
    }
}
