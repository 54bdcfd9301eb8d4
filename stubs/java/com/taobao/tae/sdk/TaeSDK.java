/*
 * Stand-in for the Taobao TAE SDK (not served). Taobao trade is a sign-in and billing service that
 * can't be had: showPage opens no page and the trade is not done (the callback's onFailure).
 */
package com.taobao.tae.sdk;

import android.app.Activity;

import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

public final class TaeSDK {

    /** The failure code of a trade that was not done. */
    public static final int TRADE_NOT_DONE = -1;

    private TaeSDK() {
    }

    public static void showPage(Activity activity, TradeProcessCallback callback, TaeWebViewUiSettings settings,
            String url) {
        if (callback != null) {
            callback.onFailure(TRADE_NOT_DONE, "Taobao trade is not available");
        }
    }
}
