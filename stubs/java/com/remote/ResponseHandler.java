/*
 * Stand-in for the maker's callback variant (com.remote.ResponseHandler), which is not available.
 * Written from its caller (RemoteMainData): a RemoteCallback whose success and failure hooks take
 * a RemoteResult.
 */
package com.remote;

import android.content.Context;

public abstract class ResponseHandler extends RemoteCallback {

    public ResponseHandler(Context context) {
        super(context);
    }

    public abstract void onSuccess(RemoteResult result);

    public abstract void onFail(RemoteResult result);

    @Override
    public final void onSuccess(RemoteResponse response) {
        onSuccess(new RemoteResult(response));
    }

    @Override
    public final void onFail(RemoteResponse response) {
        onFail(new RemoteResult(response));
    }
}
