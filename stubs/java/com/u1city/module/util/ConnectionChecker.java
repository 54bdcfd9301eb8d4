// Stand-in for the maker's helper library class com.u1city.module.util.ConnectionChecker, which
// no registry serves: the network test lives in com.utils.NetworkUtil.
package com.u1city.module.util;

import android.content.Context;

import com.utils.NetworkUtil;

public final class ConnectionChecker {

    private ConnectionChecker() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
