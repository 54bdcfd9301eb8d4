/*
 * Stand-in for the maker's API callback (com.u1city.module.http.ApiCallback), which is not
 * available. Written from its callers across the tree. Each reply envelope goes to
 * handleResponse, which by default calls onSuccess (Code "000") or onFailure(ApiResponse) ->
 * onError(ApiResponse) (any other Code), then onResult for every reply. A transport error or a
 * body that is not the envelope goes to handleError(code) -> onFailure(int) -> onError(int), the
 * code being the HTTP status or -1. onFinish(code) comes last in every case (200 for a reply).
 * Volley reports no transfer progress, so onProgress is a hook that nothing here calls.
 */
package com.u1city.module.http;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ApiCallback extends HttpCallback {

    public ApiCallback(Activity activity) {
        super(activity);
    }

    public ApiCallback(Activity activity, boolean showProgress) {
        super(activity);
        setShowProgress(showProgress);
    }

    public ApiCallback(Fragment fragment) {
        this(fragment, false, true);
    }

    /** The request's tag is the fragment's activity, or the fragment while it has none. */
    public ApiCallback(Fragment fragment, boolean showProgress, boolean cancelable) {
        super(fragment.getActivity());
        if (tag == null) {
            tag = fragment;
        }
        setShowProgress(showProgress);
        setCancelable(cancelable);
    }

    public void onRequestBegin() {
        onRequestStart();
    }

    public void handleResponse(ApiResponse response) throws Exception {
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onFailure(response);
        }
        onResult(response);
    }

    public void onSuccess(ApiResponse response) throws Exception {
    }

    public void onResult(ApiResponse response) throws Exception {
    }

    public void onFailure(ApiResponse response) {
        onError(response);
    }

    public void onError(ApiResponse response) {
    }

    public void handleError(int code) {
        onFailure(code);
    }

    public void onFailure(int code) {
        onError(code);
    }

    public void onError(int code) {
    }

    public void onProgress(int progress) {
    }

    public void onFinish(int code) {
    }

    @Override
    public void dispatchReply(JSONObject envelope, int statusCode) {
        dispatchCancel();
        try {
            handleResponse(new ApiResponse(envelope));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onFinish(statusCode);
        }
    }

    @Override
    public void dispatchError(VolleyError error) {
        dispatchCancel();
        int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        try {
            handleError(code);
        } finally {
            onFinish(code);
        }
    }
}
