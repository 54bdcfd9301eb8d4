/*
 * Stand-in for the maker's API requester (com.u1city.module.base.BaseRequester), which is not
 * available. Written from its caller (EasySupportApi): prepareParams puts the method name into
 * the parameters as the "method" field; request prepares and sends, requestPrepared sends as
 * prepared. Parameters travel as form fields (nested JSON values as their JSON text) by POST
 * through the process's one Volley queue; the reply envelope goes to the callback. A request's
 * tag is its callback's caller.
 */
package com.u1city.module.base;

import android.content.Context;

import com.android.volley.VolleyError;
import com.remote.EnvelopeRequest;
import com.u1city.module.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequester {

    private final Context context;

    public BaseRequester(Context context) {
        this.context = context;
    }

    public void prepareParams(JSONObject params, String method) {
        try {
            params.put("method", method);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void prepareParams(Map<String, String> params, String method) {
        params.put("method", method);
    }

    public void request(String url, String method, JSONObject params, HttpCallback callback) {
        prepareParams(params, method);
        requestPrepared(url, method, params, callback);
    }

    public void request(String url, String method, Map<String, String> params, HttpCallback callback) {
        prepareParams(params, method);
        requestPrepared(url, method, params, callback);
    }

    public void requestPrepared(String url, String method, JSONObject params, HttpCallback callback) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.opt(key);
            if (value != null && value != JSONObject.NULL) {
                fields.put(key, value.toString());
            }
        }
        send(url, fields, callback);
    }

    public void requestPrepared(String url, String method, Map<String, String> params, HttpCallback callback) {
        send(url, new LinkedHashMap<String, String>(params), callback);
    }

    public void cancel(Object tag) {
        EnvelopeRequest.queue(context).cancelAll(tag);
    }

    private void send(String url, Map<String, String> fields, final HttpCallback callback) {
        EnvelopeRequest request = new EnvelopeRequest(true, url, fields, new EnvelopeRequest.Listener() {
            @Override
            public void onReply(JSONObject envelope, int statusCode) {
                callback.dispatchReply(envelope, statusCode);
            }

            @Override
            public void onError(VolleyError error) {
                callback.dispatchError(error);
            }

            @Override
            public void onCancel() {
                callback.dispatchCancel();
            }
        });
        request.setTag(callback.getTag());
        callback.dispatchSend(request);
        EnvelopeRequest.queue(context).add(request);
    }
}
