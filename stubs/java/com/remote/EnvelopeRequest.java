/*
 * Stand-in for the transport inside the maker's network library (com.remote), which is not
 * available. Shared by RemoteClient and com.u1city.module.base.BaseRequester: one Volley request
 * that sends form fields and reads the reply envelope {"Code":..,"Message":..,"Result":{..}}.
 */
package com.remote;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class EnvelopeRequest extends Request<JSONObject> {

    /** Hears the outcome of one request, on the main thread. */
    public interface Listener {
        void onReply(JSONObject envelope, int statusCode);

        void onError(VolleyError error);

        void onCancel();
    }

    private static RequestQueue queue;

    /** The one request queue of the process. */
    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /** Error code for int-coded failure hooks: the HTTP status, or -1 when there is none. */
    public static int errorCode(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            return error.networkResponse.statusCode;
        }
        return -1;
    }

    private final Map<String, String> fields;
    private final Listener listener;
    private volatile int statusCode;

    /**
     * @param post   true for POST (fields in the form body), false for GET (fields in the query)
     * @param fields the form fields, "method" among them; null values are left out
     */
    public EnvelopeRequest(boolean post, String url, Map<String, String> fields, final Listener listener) {
        super(post ? Method.POST : Method.GET, post ? url : withQuery(url, fields), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        this.fields = fields;
        this.listener = listener;
        setShouldCache(false);
        // A POST may change state on the server, so it is never sent twice.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    private static String withQuery(String url, Map<String, String> fields) {
        return url + (url.indexOf('?') >= 0 ? '&' : '?') + encode(fields);
    }

    /** The fields as application/x-www-form-urlencoded text in UTF-8; null values are left out. */
    private static String encode(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public byte[] getBody() {
        if (getMethod() != Method.POST) {
            return null;
        }
        try {
            return encode(fields).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, "UTF-8");
            JSONObject envelope = new JSONObject(text);
            if (!envelope.has("Code")) {
                return Response.error(new ParseError(new JSONException("reply is not the envelope: " + text)));
            }
            statusCode = response.statusCode;
            return Response.success(envelope, null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject envelope) {
        listener.onReply(envelope, statusCode);
    }

    @Override
    public void cancel() {
        boolean wasCanceled = isCanceled();
        super.cancel();
        if (!wasCanceled) {
            listener.onCancel();
        }
    }
}
