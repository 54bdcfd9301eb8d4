/*
 * Checks how push notifications open screens by handing a UMessage built from JSON to the click
 * handler that the app registered on PushAgent. The handler gets the application's base context,
 * as the push receiver would, so each started intent is read from the application shadow.
 * tapNotification asserts that every intent carries FLAG_ACTIVITY_NEW_TASK and resolves to an
 * activity declared in the manifest; the tests then check the target class and the extras parsed
 * from the notification's value. One notification type or key is tested per call, and a
 * notification of an unknown kind must start nothing.
 */
package com.android.wsldy.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.integral.IntegralDetailActivity;
import app.zalletix.a15509.customer.integral.SignInActivity;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.message.system.MyMsgDetailActivity;
import app.zalletix.a15509.order.orderdetail.OrderDetailActivity;
import app.zalletix.a15509.order.refund.RefundOrderDetailActivity;
import app.zalletix.a15509.order.refund.RefundProductOrderDetailsActivity;
import app.zalletix.a15509.webview.H5DetailActivity;
import app.zalletix.a15509.webview.WebViewActivity;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push notifications, handed to the handler the app registers at start, open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** The push SDK's notification receiver hands the click handler its own context, no activity. */
    private Context receiver;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // A non-activity context, so the handler has to start its screens in a new task.
        receiver = RuntimeEnvironment.getApplication().getBaseContext();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** A notification whose action is the app's own ("go_custom"), carrying one extra key. */
    private Intent tapNotification(String key, String value) throws Exception {
        // "go_custom" sends the click to the handler's custom action, which reads the extra key.
        JSONObject body = new JSONObject().put("after_open", "go_custom").put("title", "通知").put("text", "内容");
        JSONObject raw = new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", body).put("extra", new JSONObject().put(key, value));
        UMessage message = new UMessage(raw);
        message.clickOrDismiss = true; // tapped, not swiped away
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(receiver, message);
        // The handler starts activities from the context it was handed, so the intent is found on
        // the application shadow, not on an activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(key, next);
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws
        // on Android, so the flag is required.
        assertTrue(key + " starts no new task", (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // resolveActivity answers null for a component the manifest does not declare.
        assertNotNull(next + " is not declared",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0));
        return next;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theAppRegistersItsPushHandlersAtStart() {
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // The application is created before each test, so the handlers are already set on the
        // PushAgent singleton.
        assertTrue(agent.getNotificationClickHandler() instanceof PushNotificationClickHandler);
        assertTrue(agent.getMessageHandler() instanceof CustomMessageHandler);
    }

    @Test
    public void eachNotificationTypeOpensItsScreen() throws Exception {
        assertOpens(MainActivity.class, tapNotification("noti_type", "sendCoupon"));
        assertOpens(CouponMainActivity.class, tapNotification("noti_type", "couponExipre"));
        assertOpens(SignInActivity.class, tapNotification("noti_type", "signTips"));
        assertOpens(IntegralDetailActivity.class, tapNotification("noti_type", "getIntegral"));
        assertOpens(MainActivity.class, tapNotification("noti_type", "birthday"));
    }

    @Test
    public void eachNotificationKeyOpensItsScreenWithItsId() throws Exception {
        assertOpens(WebViewActivity.class, tapNotification("noti_hotActiveInfo", "12"));
        // The value is split at "!@#": the part before becomes the page's url and the part after
        // its title, as the two asserts below show.
        Intent h5 = tapNotification("noti_customUrl", "http://example.invalid/a?b=1!@#活动");
        assertOpens(H5DetailActivity.class, h5);
        assertEquals("http://example.invalid/a?b=1", h5.getStringExtra("url"));
        assertEquals("活动", h5.getStringExtra("title"));
        Intent message = tapNotification("noti_sysMessage", "3");
        assertOpens(MyMsgDetailActivity.class, message);
        // The id arrives as the string "3" and is passed on as an int extra.
        assertEquals(3, message.getIntExtra("messageId", 0));
        Intent coupon = tapNotification("noti_sendCoupon", "2");
        assertOpens(CouponMainActivity.class, coupon);
        assertEquals(2, coupon.getIntExtra("CouponType", 0));
        // Only the part before the comma, "NO1001", becomes the order id.
        Intent sent = tapNotification("noti_sendGoods", "NO1001,0");
        assertOpens(OrderDetailActivity.class, sent);
        assertEquals("NO1001", sent.getStringExtra("order_id"));
        Intent returned = tapNotification("noti_returnGoods", "7");
        assertOpens(RefundProductOrderDetailsActivity.class, returned);
        assertEquals("7", returned.getStringExtra("return_goods_id"));
        Intent refund = tapNotification("noti_refundMoney", "8");
        assertOpens(RefundOrderDetailActivity.class, refund);
        assertEquals("8", refund.getStringExtra("money_id"));
        Intent welfare = tapNotification("noti_walfareCoupon", "9");
        // A welfare coupon opens coupon type 5 whatever its value; here the value is "9".
        assertEquals(5, welfare.getIntExtra("CouponType", 0));
        Intent pickedUp = tapNotification("noti_orderPickedUp", "NO1002");
        assertOpens(OrderDetailActivity.class, pickedUp);
        // A picked-up order is opened with is_taobao_order set to "0".
        assertEquals("0", pickedUp.getStringExtra("is_taobao_order"));
    }

    @Test
    public void aNotificationOfNoKnownKindOpensNothing() throws Exception {
        JSONObject raw = new JSONObject().put("msg_id", "m2").put("display_type", "notification")
                .put("body", new JSONObject().put("after_open", "go_custom"))
                .put("extra", new JSONObject().put("noti_type", "unknown"));
        // Calls the custom action directly on a new handler, skipping the click path, so only the
        // unknown type decides the outcome.
        new PushNotificationClickHandler(receiver).dealWithCustomAction(receiver, new UMessage(raw));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
