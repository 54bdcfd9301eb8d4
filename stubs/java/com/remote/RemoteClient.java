/*
 * Stand-in for the maker's HTTP client (com.remote.RemoteClient), which is not available. Written
 * from its caller (RemoteManager): sends "method" plus every parameter as form fields through the
 * process's one Volley queue (0 = POST in the body, 1 = GET in the query string) and hands the
 * reply envelope to the callback. A request's tag is its callback's context.
 */
package com.remote;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteClient {

    private final Context context;

    public RemoteClient(Context context) {
        this.context = context;
    }

    public void request(String url, int method, String apiMethod, RequestParams params,
                        final RemoteCallback callback) {
        Map<String, String> fields = new LinkedHashMap<String, String>(params.fields());
        fields.put("method", apiMethod);
        EnvelopeRequest request = new EnvelopeRequest(method != 1, url, fields, new EnvelopeRequest.Listener() {
            @Override
            public void onReply(JSONObject envelope, int statusCode) {
                callback.deliver(envelope);
            }

            @Override
            public void onError(VolleyError error) {
                callback.deliverError(error);
            }

            @Override
            public void onCancel() {
                callback.finished();
            }
        });
        request.setTag(callback.getContext());
        callback.started(request);
        EnvelopeRequest.queue(context).add(request);
    }

    /** Cancels every pending request whose tag is this very object. */
    public void cancel(Object tag) {
        EnvelopeRequest.queue(context).cancelAll(tag);
    }
}
