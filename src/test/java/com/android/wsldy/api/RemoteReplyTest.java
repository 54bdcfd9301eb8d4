package com.android.wsldy.api;

import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.android.wsldy.common.AppSession;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.a15509.AppTestSupport;

/** How a reply reaches the callback: "000" to onSuccess, other codes to onFail, transport errors to onError. */
@RunWith(RobolectricTestRunner.class)
public class RemoteReplyTest {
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
            seen.append("error");
        }
    };

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private void post(String method, Map<String, String> params) {
        RemoteManager.getInstance().postWithParams(method, params, callback);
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
        params.put("Password", "not-the-hash");
        params.put("Type", "0");
        post("EasySupport.Login", params);
        assertEquals("fail", seen.toString());
        assertTrue(!"000".equals(reply.getCode()));
        assertNotNull(reply.getMessage());
    }

    @Test
    public void unreachableServerReachesOnError() {
        AppSession.serverUrl = "http://127.0.0.1:1/api";
        post("EasySupport.GetCustomerVersionInfo", new HashMap<String, String>());
        assertEquals("error", seen.toString());
    }
}
