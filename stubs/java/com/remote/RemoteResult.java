/*
 * Stand-in for the maker's raw reply wrapper (com.remote.RemoteResult), which is not available.
 * Written from its caller (RemoteMainData): getData() is the whole reply envelope.
 */
package com.remote;

import org.json.JSONObject;

public class RemoteResult {

    private final RemoteResponse response;

    public RemoteResult(RemoteResponse response) {
        this.response = response;
    }

    public JSONObject getData() {
        return response.getJsonObject();
    }
}
