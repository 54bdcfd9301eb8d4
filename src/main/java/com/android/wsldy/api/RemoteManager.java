/*
 * Holds one RemoteClient behind a lazily created shared instance and offers four ways to send a
 * named method to AppSession.serverUrl. post and postWithParams pass 0 as the second argument of
 * request, while get and getWithParams pass 1. The Map variants first copy the entries into a new
 * RequestParams. In each of the four, a null params or callback returns without sending or
 * notifying anyone.
 */
package com.android.wsldy.api;

import app.zalletix.a15509.App;

import com.android.wsldy.common.AppSession;
import com.remote.RemoteCallback;
import com.remote.RemoteClient;
import com.remote.RequestParams;

import java.util.Map;

public class RemoteManager {
    //单例化初始化http框架
    private static RemoteManager instance = null;
    private RemoteClient remoteClient;

    public RemoteManager() {
        this.remoteClient = new RemoteClient(App.getContext());
    }

    /**
     * The first call creates the instance and later calls return it; the public constructor still
     * allows separate instances.
     */
    public static RemoteManager getInstance() {
        if (null == instance) {
            instance = new RemoteManager();
        }

        return instance;
    }

    /**
     * 取消某个正在请求的请求方法
     *
     * @param tag 请求的标记
     */
    public void cancel(Object tag) {
        remoteClient.cancel(tag);
    }

    public void post(String methodName, RequestParams params, RemoteCallback callback) {
        if (params == null || callback == null) {
            return;
        }

        // Passes 0 here and 1 in the get variants; otherwise post and get forward identically.
        remoteClient.request(AppSession.serverUrl, 0,
                methodName, params, callback);
    }

    public void postWithParams(String methodName, Map<String, String> params, RemoteCallback callback) {
        if (params == null || callback == null) {
            return;
        }

        RequestParams requestParams = new RequestParams();
        // Copies every entry into a fresh RequestParams so the caller's map is used only as a
        // source.
        requestParams.putAll(params);

        remoteClient.request(AppSession.serverUrl, 0,
                methodName, requestParams, callback);
    }

    public void get(String methodName, RequestParams params, RemoteCallback callback) {
        if (params == null || callback == null) {
            return;
        }

        remoteClient.request(AppSession.serverUrl, 1,
                methodName, params, callback);
    }

    public void getWithParams(String methodName, Map<String, String> params, RemoteCallback callback) {
        if (params == null || callback == null) {
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.putAll(params);

        remoteClient.request(AppSession.serverUrl, 1,
                methodName, requestParams, callback);
    }
}
