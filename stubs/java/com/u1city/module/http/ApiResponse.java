/*
 * Stand-in for the maker's reply wrapper (com.u1city.module.http.ApiResponse), which is not
 * available. Written from its callers (and the subclasses ArticleListResult and GuiderInfoResult):
 * wraps the reply envelope {"Code":..,"Message":..,"Result":{..}}; keyed getters read inside
 * Result, getData/getResult return Result as JSON text, and the list total is Result.total.
 */
package com.u1city.module.http;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    private final JSONObject envelope;

    public ApiResponse(JSONObject response) {
        this.envelope = response != null ? response : new JSONObject();
    }

    private JSONObject result() {
        JSONObject object = envelope.optJSONObject("Result");
        return object != null ? object : new JSONObject();
    }

    public boolean isSuccess() {
        return "000".equals(getCode());
    }

    public String getCode() {
        return envelope.optString("Code");
    }

    public String getMessage() {
        return envelope.optString("Message");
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

    public String getString(String key) throws JSONException {
        return result().getString(key);
    }

    public int getInt(String key) throws JSONException {
        return result().getInt(key);
    }

    public double getDouble(String key) throws JSONException {
        return result().getDouble(key);
    }

    /** An object member of the envelope itself, such as "Result". */
    public JSONObject getJsonObject(String key) throws JSONException {
        return envelope.getJSONObject(key);
    }

    public int getTotal() {
        return result().optInt("total");
    }

    public int getTotalCount() {
        return getTotal();
    }

    @Override
    public String toString() {
        return envelope.toString();
    }
}
