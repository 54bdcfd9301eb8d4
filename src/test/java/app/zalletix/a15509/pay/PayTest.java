/*
 * Runs the pay screens under Robolectric against a stub server. setUp logs in the seed member,
 * gives customer 1001 a balance of 200 and creates one unpaid order of 148. Every test that pays
 * reaches PayActivity through that order's pay button in the order list. The tests cover balance,
 * Alipay and WeChat payment, the SMS code check, the pay timeout, and the success and failed
 * pages. They check the server through call, which adds CustomerId 1001 to each request, and
 * teardown finishes the app and resets the store.
 */
package app.zalletix.a15509.pay;

import static app.zalletix.a15509.AppTestSupport.idleFor;
import static app.zalletix.a15509.AppTestSupport.launch;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.orderlist.OrderListActivity;
import app.zalletix.a15509.order.refund.RefundOrderApplyActivity;
import app.zalletix.a15509.order.refund.RefundOrderDetailActivity;

import com.android.wsldy.common.AppSession;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Paying an unpaid order, the pay result pages. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The number whose last SMS code the store is asked for after the screen sends one.
     */
    private static final String MOBILE = "13800000000";
    private StubServer server;
    /**
     * The unpaid order made in setUp; the pay button lookup, the order number and the status
     * checks all key on it.
     */
    private int orderId;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.logInSeedMember();
        // A balance of 200 covers the 148 order; tests that need less set it again.
        server.store().setAccountAmount(1001, 200);
        orderId = server.store().newUnpaidOrder(3001);
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
        server.store().reset();
    }

    // ---- jobs ----

    @Test
    public void payWithTheBalanceShowsTheSuccessPageAndTheOrderIsPaid() {
        // Pays by balance: 200 minus 148 leaves the 52 checked at the end, and the order reaches
        // status 3.
        PayActivity pay = openPayFromTheOrderList();
        sendCodeAndType(pay, null);
        tap(pay, R.id.tv_pay);
        Intent next = nextStarted(pay);
        assertEquals(PaySucceedActivity.class.getName(), next.getComponent().getClassName());
        PaySucceedActivity done = launch(next);
        // The order number fills in only once the page's data arrives, so the wait comes before
        // the exact checks.
        waitUntil(() -> text(done, R.id.tv_orderid_pay_succeed).contains("YX"));
        assertEquals("订单编号：" + orderNo(), text(done, R.id.tv_orderid_pay_succeed));
        assertEquals("订单金额：¥148.0", text(done, R.id.tv_money_pay_succeed));
        assertEquals("购物积分：148", text(done, R.id.tv_points_pay_succeed));
        AppTestSupport.assertUsable(done.findViewById(R.id.btn_order_pay_succeed));
        assertEquals(3, orderStatus());
        assertEquals(52.0, call("GetCustomerWallet").getAsJsonObject("Result").get("accountAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aWrongCodeIsRefusedOnTheScreen() {
        PayActivity pay = openPayFromTheOrderList();
        // Picks a code certain to differ from the one sent: 111111 when the real one is 000000,
        // otherwise 000000.
        sendCodeAndType(pay, "000000".equals(server.store().lastSmsCode(MOBILE)) ? "111111" : "000000");
        tap(pay, R.id.tv_pay);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A refused code starts no next screen and leaves the order at status 1.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(1, orderStatus());
    }

    @Test
    public void tooLittleBalanceAtPayTimeGetsTheServersRefusal() {
        PayActivity pay = openPayFromTheOrderList();
        sendCodeAndType(pay, null);
        // The balance drops to 20 only after the code is sent, so the screen still submits and the
        // server refuses; the balance stays at 20.
        server.store().setAccountAmount(1001, 20);
        tap(pay, R.id.tv_pay);
        Dialog dialog = waitForDialog();
        assertEquals("您的账户余额不足，请重新核对。", ((TextView) dialog.findViewById(R.id.tvTipContent)).getText().toString());
        assertEquals(1, orderStatus());
        assertEquals(20.0, call("GetCustomerWallet").getAsJsonObject("Result").get("accountAmount").getAsDouble(), 0.001);
    }

    @Test
    public void payWithAlipayEndsOnTheFailurePageAndTheOrderStaysUnpaid() {
        PayActivity pay = openPayFromTheOrderList();
        // Opens the other payment choice; paying that way here ends on the failure page.
        tap(pay, R.id.tv_other_pay_text);
        tap(pay, R.id.tv_pay);
        assertPayFailed(pay);
    }

    @Test
    public void payWithWeChatFindsNoWeChatAppAndEndsOnTheFailurePage() {
        PayActivity pay = openPayFromTheOrderList();
        tap(pay, R.id.tv_other_pay_text);
        tap(pay, R.id.iv_wechatpay_select);
        tap(pay, R.id.tv_pay);
        assertPayFailed(pay);
        // the entry activity registers under the id the server's (decrypted) keys gave
        assertEquals("wx-stand-in-app", AppSession.appId);
    }

    @Test
    public void theSuccessPagePollsUntilThePaymentArrives() {
        // Opened with no payment made, the page still shows an empty order number after 3 s. Once
        // the store records the third-party payment, each loop pass idles 1.5 s so that the page's
        // polling can pick it up.
        PaySucceedActivity done = openSucceedPage();
        idleFor(3000);
        assertEquals("", text(done, R.id.tv_orderid_pay_succeed));
        server.store().thirdPartyPaid(orderId, 2);
        waitUntil(() -> {
            idleFor(1500);
            return text(done, R.id.tv_orderid_pay_succeed).contains(orderNo());
        });
        assertTrue(done.findViewById(R.id.llyt_order_succeed).isShown());
    }

    @Test
    public void anOverPaidOrderOpensThePageWhoseButtonCompletesTheRefundInfo() {
        // Refund method 1 gives the button "完善退款信息", which opens the apply screen with
        // REFUND_APPLY_TYPE 4 and a positive numeric money_id.
        Activity failed = overPaid(1);
        assertEquals("完善退款信息", text(failed, R.id.btn_goto_refund));
        tap(failed, R.id.btn_goto_refund);
        Intent apply = nextStarted(failed);
        assertEquals(RefundOrderApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(4, apply.getIntExtra("REFUND_APPLY_TYPE", 0));
        assertTrue(apply.getStringExtra("money_id").matches("[1-9]\\d*"));
    }

    @Test
    public void anOverPaidOrderRefundedTheWayItWasPaidShowsTheRefundDetail() {
        // Refund method 2 gives "查看退款详情", which opens the refund detail instead.
        Activity failed = overPaid(2);
        assertEquals("查看退款详情", text(failed, R.id.btn_goto_refund));
        tap(failed, R.id.btn_goto_refund);
        Intent detail = nextStarted(failed);
        assertEquals(RefundOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("money_id").matches("[1-9]\\d*"));
        // the money goes back the way it was paid: that box, with nothing to modify
        RefundOrderDetailActivity refund = AppTestSupport.launch(detail);
        // findViewById can return null until the box is added, so it is checked before isShown.
        waitUntil(() -> refund.findViewById(R.id.activity_refund_type_back_track_ll) != null
                && refund.findViewById(R.id.activity_refund_type_back_track_ll).isShown());
        assertFalse(refund.findViewById(R.id.activity_refund_order_detail_modify_tv).isShown());
    }

    // ---- rules ----

    @Test
    public void whenThePayTimeRunsOutTheDialogCancelsTheOrder() {
        PayActivity pay = openPayFromTheOrderList();
        // Idles 31 minutes, past the time allowed to pay, so the screen shows its tip; confirming
        // it closes the screen and the order turns status 2.
        idleFor(31 * 60 * 1000L);
        Dialog dialog = waitForDialog();
        tap(dialog.findViewById(R.id.llytTipOp));
        waitUntil(pay::isFinishing);
        assertEquals(2, orderStatus());
    }

    @Test
    public void aShortBalanceIsTakenFirstAndTheRestGoesToAlipay() {
        // With a balance of 100 the screen asks for the remaining 148 - 100 = 48 by another
        // method; when that fails, no balance is taken and 100 remains.
        server.store().setAccountAmount(1001, 100);
        PayActivity pay = openPayFromTheOrderList();
        assertEquals("还需支付", text(pay, R.id.tv_other_pay_text));
        assertEquals("¥48.00", text(pay, R.id.tv_other_pay_amount));
        sendCodeAndType(pay, null);
        tap(pay, R.id.tv_pay);
        assertPayFailed(pay);
        assertEquals(100.0, call("GetCustomerWallet").getAsJsonObject("Result").get("accountAmount").getAsDouble(), 0.001);
    }

    // ---- helpers ----

    /** The member centre's 待付款 entry opens the order list on that tab; the order's 付款 button. */
    private PayActivity openPayFromTheOrderList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("EXTRA_ORDER_TAB_ID", 1);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // The array lets the wait lambda keep the button it found.
        View[] button = new View[1];
        waitUntil(() -> (button[0] = payButton(list)) != null);
        tap(button[0]);
        PayActivity pay = launch(nextStarted(list));
        // The pay screen is ready once its amount shows 148.00.
        waitUntil(() -> text(pay, R.id.tv_amount).contains("148.00"));
        return pay;
    }

    private View payButton(Activity list) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also returns views whose text merely contains 付款, so the id, the
        // visibility and the tag's trade id narrow the match to this order's pay button.
        list.getWindow().getDecorView().findViewsWithText(found, "付款", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.getId() == R.id.mBtnOrderItem && v.isShown()
                    && String.valueOf(orderId).equals(((OrderModel) v.getTag()).getTradeId())) {
                return v;
            }
        }
        return null;
    }

    /** Asks for the SMS code and types it (or the given wrong one). */
    private void sendCodeAndType(PayActivity pay, String typed) {
        // Requests the code first; when typed is null, the code typed is the store's last one for
        // MOBILE.
        tap(pay, R.id.btn_send_verify_code);
        // the screen shows its loading dialog until the code's reply is in
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        typeInto(pay, R.id.et_verify_code, typed != null ? typed : server.store().lastSmsCode(MOBILE));
        pause();
    }

    /** The pause a user leaves between taps (the screen drops taps closer than 0.5 s). */
    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void assertPayFailed(PayActivity pay) {
        // A failed payment relaunches PayActivity with ORDER_PAY_PARAM_PAGETYPE 1, which shows the
        // failure layout; the order must stay at status 1.
        Intent again = nextStarted(pay);
        assertEquals(PayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("ORDER_PAY_PARAM_PAGETYPE", 0));
        PayActivity failed = launch(again);
        waitUntil(() -> failed.findViewById(R.id.rlyt_pay_failure).isShown());
        assertEquals(1, orderStatus());
    }

    private PaySucceedActivity openSucceedPage() {
        // Opens the success page directly for this order number with pageType 0, without any
        // payment step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySucceedActivity.class)
                .putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderNo()).putExtra("pageType", 0);
        return Robolectric.buildActivity(PaySucceedActivity.class, intent).setup().get();
    }

    /** Paid after the order closed: the success page hands over to the pay-failed page. */
    private Activity overPaid(int refundMethod) {
        // Cancels first and then records a third-party payment, so the success page hands over to
        // PayFailedActivity carrying the same refundMethod.
        call("SubmitCancleOrder", "OrderId", String.valueOf(orderId));
        server.store().thirdPartyPaid(orderId, refundMethod);
        PaySucceedActivity done = openSucceedPage();
        Intent next = nextStarted(done);
        assertEquals(PayFailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(refundMethod, next.getIntExtra("refundMethod", 0));
        return launch(next);
    }

    private Dialog waitForDialog() {
        // the screen's tip dialog (not its loading dialog)
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvTipContent) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Matches the number shown on the success page, e.g. order 5 gives YX201000005.
     */
    private String orderNo() {
        return "YX20100000" + orderId;
    }

    /**
     * Status codes as these tests use them: 1 unpaid, 2 cancelled, 3 paid.
     */
    private int orderStatus() {
        return call("GetOrderStatusByOrderId", "OrderId", String.valueOf(orderId)).getAsJsonObject("Result").get("orderStatus").getAsInt();
    }

    /**
     * Throws when id is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject call(String method, String... fields) {
        // Puts CustomerId 1001 before the given name, value pairs and returns the whole reply;
        // callers pick Result out themselves.
        String[] all = new String[fields.length + 2];
        all[0] = "CustomerId";
        all[1] = "1001";
        System.arraycopy(fields, 0, all, 2, fields.length);
        return AppTestSupport.call(method, all);
    }
}
