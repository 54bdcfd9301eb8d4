/*
 * Stand-in for the maker's request parameter holder (com.remote.RequestParams), which is not
 * available. Written from its callers: every setter merges its map into the one set of fields
 * that RemoteClient sends.
 */
package com.remote;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void putAll(Map<String, String> params) {
        if (params != null) {
            fields.putAll(params);
        }
    }

    public void put(Map<String, String> params) {
        putAll(params);
    }

    public void setParams(Map<String, String> params) {
        putAll(params);
    }

    public void addParams(Map<String, String> params) {
        putAll(params);
    }

    public void addParam(Map<String, String> param) {
        putAll(param);
    }

    public void addExtraParams(Map<String, String> params) {
        putAll(params);
    }

    public void setBody(Map<String, String> params) {
        putAll(params);
    }

    public void setBodyParams(Map<String, String> params) {
        putAll(params);
    }

    public void setCustomerParams(Map<String, String> params) {
        putAll(params);
    }

    public void setBaseParams(Map<String, String> params) {
        putAll(params);
    }

    public void setBusinessParams(Map<String, String> params) {
        putAll(params);
    }

    public void setUrlParams(Map<String, String> params) {
        putAll(params);
    }

    public void setUploadParams(Map<String, String> params) {
        putAll(params);
    }

    public void setJsonParams(Map<String, String> params) {
        putAll(params);
    }

    public void setOtherParams(Map<String, String> params) {
        putAll(params);
    }

    public void setFileParams(Map<String, String> params) {
        putAll(params);
    }

    Map<String, String> fields() {
        return fields;
    }
}
