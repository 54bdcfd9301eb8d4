/*
 * Stand-in for the maker's request callback (com.remote.RemoteCallback), which is not available.
 * Written from its callers: a reply with Code "000" goes to onSuccess, any other Code to
 * onFailure/onFail (one spelling calls the other), and a transport error or a body that is not
 * the reply envelope to onError. Its context is the tag that RemoteClient.cancel(tag) matches.
 */
package com.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class RemoteCallback {

    private final Context context;
    private boolean showLoading;
    private boolean cancelable;
    private ProgressDialog loadingDialog;

    public RemoteCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(RemoteResponse response);

    public abstract void onError(VolleyError error);

    public void onFailure(RemoteResponse response) {
        onFail(response);
    }

    public void onFail(RemoteResponse response) {
    }

    /**
     * @param showLoading show a loading dialog over the calling activity while the request runs
     * @param cancelable  whether backing out of that dialog cancels the request
     */
    public RemoteCallback setOptions(boolean showLoading, boolean cancelable) {
        this.showLoading = showLoading;
        this.cancelable = cancelable;
        return this;
    }

    public RemoteCallback configure(boolean showLoading, boolean cancelable) {
        return setOptions(showLoading, cancelable);
    }

    public RemoteCallback setLoadingOptions(boolean showLoading, boolean cancelable) {
        return setOptions(showLoading, cancelable);
    }

    public RemoteCallback setLoadingFlags(boolean showLoading, boolean cancelable) {
        return setOptions(showLoading, cancelable);
    }

    Context getContext() {
        return context;
    }

    void started(final Request<?> request) {
        if (!showLoading || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                request.cancel();
            }
        });
        loadingDialog.show();
    }

    void finished() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    void deliver(JSONObject envelope) {
        finished();
        RemoteResponse response = new RemoteResponse(envelope);
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onFailure(response);
        }
    }

    void deliverError(VolleyError error) {
        finished();
        onError(error);
    }
}
