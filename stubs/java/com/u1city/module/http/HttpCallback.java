/*
 * Stand-in for the maker's HTTP callback (com.u1city.module.http.HttpCallback), which is not
 * available. Written from its callers: every reply envelope reaches onSuccess(JSONObject), which
 * by default hands it to onResult(JSONObject); a transport error or a body that is not the
 * envelope reaches onFailure(VolleyError), which by default hands it to onError(VolleyError).
 * The request's tag is the calling activity. BaseRequester calls the dispatch* methods.
 */
package com.u1city.module.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class HttpCallback {

    protected Activity callbackContext;
    protected Object tag;
    private boolean showProgress;
    private boolean cancelable = true;
    private ProgressDialog progressDialog;
    private Request<?> request;

    public HttpCallback(Activity activity) {
        this.callbackContext = activity;
        this.tag = activity;
    }

    /** Whether a progress dialog shows over the calling activity while the request runs. */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    protected void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Called as a request is being built; shows the progress dialog when it is wanted. */
    public void onRequestStart() {
        if (!showProgress || progressDialog != null || callbackContext == null || callbackContext.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(callbackContext);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null) {
                    request.cancel();
                }
            }
        });
        progressDialog.show();
    }

    public void onSuccess(JSONObject response) {
        onResult(response);
    }

    public void onResult(JSONObject response) {
    }

    public void onFailure(VolleyError error) {
        onError(error);
    }

    public void onError(VolleyError error) {
    }

    public Object getTag() {
        return tag;
    }

    public void dispatchSend(Request<?> request) {
        this.request = request;
        onRequestStart();
    }

    public void dispatchReply(JSONObject envelope, int statusCode) {
        dispatchCancel();
        onSuccess(envelope);
    }

    public void dispatchError(VolleyError error) {
        dispatchCancel();
        onFailure(error);
    }

    public void dispatchCancel() {
        request = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
