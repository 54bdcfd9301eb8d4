/*
 * Checks that replies from the stub server reach the right callback hook for RemoteManager and
 * EasySupportApi: a "000" reply, a business error code, and a failed connection. The shared
 * callback records each hook it fires in seen and keeps the last response in reply. post() blocks
 * until at least one hook has fired, so assertions run after the asynchronous request ends.
 * Connection errors are produced by pointing AppSession.serverUrl at port 1 on the loopback
 * address.
 */
package com.android.wsldy.api;

import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.android.wsldy.common.AppSession;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.a15509.AppTestSupport;

/**
 * How a reply reaches the callback of either client (RemoteManager, EasySupportApi): "000" to the
 * success hook, other codes to the failure hook, transport errors to the error hook.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteReplyTest {
    /**
     * Names of fired hooks in order; one call leaves exactly "success", "fail" or "error", and a
     * second call to any hook would make the string longer and fail the equality checks.
     */
    private final StringBuilder seen = new StringBuilder();
    private RemoteResponse reply;

    private final RemoteCallback callback = new RemoteCallback(RuntimeEnvironment.getApplication()) {
        @Override
        public void onSuccess(RemoteResponse response) {
            reply = response;
            seen.append("success");
        }

        @Override
        public void onFail(RemoteResponse response) {
            reply = response;
            seen.append("fail");
        }

        @Override
        public void onError(VolleyError error) {
            // Error hooks get no RemoteResponse, so reply is left unchanged.
            seen.append("error");
        }
    };

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    private void post(String method, Map<String, String> params) {
        RemoteManager.getInstance().postWithParams(method, params, callback);
        // Waits for any hook, so the assertions see whichever one fired first.
        waitUntil(() -> seen.length() > 0);
    }

    @Test
    public void successReplyReachesOnSuccessWithItsResult() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("Version", "1.0.0");
        params.put("AppType", "1");
        post("EasySupport.GetCustomerVersionInfo", params);
        assertEquals("success", seen.toString());
        assertEquals("false", reply.getString("updateFlag"));
    }

    @Test
    public void businessErrorReachesOnFailWithItsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("Mobile", "13800000000");
        // A password that does not match the seeded member's makes the server answer with a code
        // other than "000".
        params.put("Password", "not-the-hash");
        params.put("Type", "0");
        post("EasySupport.Login", params);
        assertEquals("fail", seen.toString());
        assertTrue(!"000".equals(reply.getCode()));
        assertNotNull(reply.getMessage());
    }

    @Test
    public void apiCallbackRoutesSuccessFailureAndTransportErrorTheSameWay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot per request, so each hook is checked against the request that fired it.
        String[] hooks = {"", "", ""};
        EasySupportApi.getInstance().getNewPointExchangeList("1001", 1, 20, record(activity, hooks, 0));
        EasySupportApi.getInstance().submitPointExchange("1001", "no-such-exchange", record(activity, hooks, 1));
        // Both requests against the working server must finish before serverUrl is broken for the
        // third.
        waitUntil(() -> hooks[0].length() > 0 && hooks[1].length() > 0);
        AppSession.serverUrl = "http://127.0.0.1:1/api";
        EasySupportApi.getInstance().getNewPointExchangeList("1001", 1, 20, record(activity, hooks, 2));
        waitUntil(() -> hooks[2].length() > 0);
        assertEquals("success", hooks[0]);
        assertEquals("failure", hooks[1]);
        assertEquals("error", hooks[2]);
    }

    private static ApiCallback record(Activity activity, final String[] hooks, final int slot) {
        return new ApiCallback(activity) {
            @Override
            public void onSuccess(ApiResponse response) {
                // A success hook given a response that is not a success is recorded differently,
                // so a non-"000" reply routed to onSuccess fails the test.
                hooks[slot] = response.isSuccess() ? "success" : "success-without-000";
            }

            @Override
            public void onFailure(ApiResponse response) {
                hooks[slot] = "failure";
            }

            // onFailure(int) receives transport errors; it records "error" and discards the code.
            @Override
            public void onFailure(int code) {
                hooks[slot] = "error";
            }
        };
    }

    @Test
    public void unreachableServerReachesOnError() {
        // A loopback address on port 1 makes the request fail in transport, so neither the success
        // nor the fail hook should run.
        AppSession.serverUrl = "http://127.0.0.1:1/api";
        post("EasySupport.GetCustomerVersionInfo", new HashMap<String, String>());
        assertEquals("error", seen.toString());
    }
}
