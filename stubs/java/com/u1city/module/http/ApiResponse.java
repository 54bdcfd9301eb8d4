/*
 * Stand-in for the maker's reply wrapper (com.u1city.module.http.ApiResponse), which is not
 * available. Written from its callers (and the subclasses ArticleListResult and GuiderInfoResult):
 * the same reply envelope as com.remote.RemoteResponse, whose getters it hands on to, plus
 * getJsonObject(key) for a member of the envelope itself.
 */
package com.u1city.module.http;

import com.remote.RemoteResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends RemoteResponse {

    public ApiResponse(JSONObject response) {
        super(response);
    }

    /** An object member of the envelope itself, such as "Result". */
    public JSONObject getJsonObject(String key) throws JSONException {
        return getJsonObject().getJSONObject(key);
    }
}
