/*
 * Stand-in for the Tencent QQ SDK (not served). Sharing to QQ goes through the QQ app, which is not
 * installed here: shareToQQ ends at once in the listener's onError.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShare {

    /** The error code of a share that found no QQ app. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "the QQ app is not installed", null));
        }
    }
}
