/*
 * Stand-in for the maker's reply wrapper (com.remote.RemoteResponse), which is not available.
 * Written from its callers: reads the envelope {"Code":..,"Message":..,"Result":{..}}; keyed
 * getters read inside Result, the text getters return Result as JSON text, and the list total
 * is Result.total.
 */
package com.remote;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteResponse {

    private final JSONObject envelope;

    public RemoteResponse(JSONObject envelope) {
        this.envelope = envelope != null ? envelope : new JSONObject();
    }

    /** Result as an object, or an empty one when the reply has none. */
    private JSONObject result() {
        JSONObject object = envelope.optJSONObject("Result");
        return object != null ? object : new JSONObject();
    }

    /** Result as JSON text, or "" when the reply has none. */
    public String getData() {
        Object value = envelope.opt("Result");
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }

    public String getResult() {
        return getData();
    }

    public String getBody() {
        return getData();
    }

    public String getJsonData() {
        return getData();
    }

    /** The whole reply envelope. */
    public JSONObject getJsonObject() {
        return envelope;
    }

    public String getString(String key) throws JSONException {
        return result().getString(key);
    }

    public int getInt(String key) throws JSONException {
        return result().getInt(key);
    }

    public double getDouble(String key) throws JSONException {
        return result().getDouble(key);
    }

    /** The array under key in Result, as JSON text. */
    public String getJsonArray(String key) throws JSONException {
        return result().getJSONArray(key).toString();
    }

    public String getContent() throws JSONException {
        return getString("content");
    }

    public String getCode() {
        return envelope.optString("Code");
    }

    public String getErrorCode() {
        return getCode();
    }

    public String getMessage() {
        return envelope.optString("Message");
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public boolean isSuccess() {
        return "000".equals(getCode());
    }

    public int getTotal() {
        return result().optInt("total");
    }

    public int getTotalCount() {
        return getTotal();
    }

    public int getCount() {
        return getTotal();
    }

    public int getPageCount() {
        return getTotal();
    }

    @Override
    public String toString() {
        return envelope.toString();
    }
}
