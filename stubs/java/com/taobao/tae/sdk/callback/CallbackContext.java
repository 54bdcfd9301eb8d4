// Stand-in for the Taobao TAE SDK (not served): hands activity results to a pending trade (there is never one here).
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public final class CallbackContext {

    private CallbackContext() {
    }

    /** true when the result belonged to a trade. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
