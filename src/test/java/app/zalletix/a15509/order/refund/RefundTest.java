/*
 * Drives the after-sales screens under Robolectric against a stub server. Each test builds an
 * activity from an intent, waits for its views to fill, and taps and types as a user would. It
 * then checks both the screen text and the server's state through direct HTTP calls made by
 * result. setUp logs in the seed member and tearDown finishes the app and resets the store, so
 * orders made in one test do not reach the next. Screens are read through texts, which flattens
 * every shown TextView into one list string that the waits and assertions match against.
 */
package app.zalletix.a15509.order.refund;

import static app.zalletix.a15509.AppTestSupport.launch;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.order.logistics.ModifyExpressInfoActivity;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.orderlist.RefundListActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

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

/** Refunds and returns, the after-sales list, return shipment and refund account. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    /**
     * Fetched afresh in setUp; its store holds the orders, refunds and returns that the tests
     * create and query.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.logInSeedMember();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
        // Resetting after the app is finished drops whatever the test created, so the next test
        // starts from the store's reset state.
        server.store().reset();
    }


    // ---- jobs ----

    @Test
    public void refundAPaidOrderWithReasonRemarkAndAlipayAccount() {
        // Creates an unpaid order and records a third-party payment with refund method 2; the form
        // then needs an Alipay account, filled in below.
        int orderId = server.store().newUnpaidOrder(3001);
        server.store().thirdPartyPaid(orderId, 2);
        RefundOrderApplyActivity apply = openApply(1, orderId);
        pickFirstReason(apply);
        typeInto(apply, R.id.et_refund_remark, "不想要了");
        typeInto(apply, R.id.alipay_account_et, "zhang@example.com");
        typeInto(apply, R.id.alipay_account_name_et, "张悦");
        // Submit is tapped only after the reason, remark and account are set; a missing reason or
        // an empty account is refused with a toast, as a later test shows.
        tap(apply, R.id.tv_apply_btn);
        Dialog done = waitForDialog();
        assertEquals("申请提交成功，商家会尽快为您处理，请耐心等待~", ((TextView) done.findViewById(R.id.tvTipContent)).getText().toString());
        // Tapping the tip dialog's button closes the apply screen, which isFinishing confirms.
        tap(done.findViewById(R.id.llytTipOp));
        assertTrue(apply.isFinishing());
        // The server moves the order to status 4 once a refund is applied for; a paid order left
        // alone stays at 3.
        JsonObject order = result("GetOrderDetailByOrderId", "OrderId", "" + orderId);
        assertEquals(4, order.get("orderStatus").getAsInt());
    }

    @Test
    public void refundABalancePaidOrderBackToTheBalance() {
        // Stores a refund account first, then pays the new order with PayType 4; the refund detail
        // must then show the money going back to the balance.
        result("SubmitCustomerRefundAccount", "RefundAccountType", "0", "AlipayAccount", "13800000000", "AlipayRealName", "张悦");
        int orderId = server.store().newUnpaidOrder(3001);
        result("SubmitPayOrderByOrderId", "OrderId", "" + orderId, "PayType", "4");
        RefundOrderApplyActivity apply = openApply(1, orderId);
        pickFirstReason(apply);
        // Gives the screen a real-time gap before the submit tap.
        pause();
        tap(apply, R.id.tv_apply_btn);
        waitForDialog();
        // The detail is opened by the moneyId that the server put on the order after the
        // application.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailActivity.class)
                .putExtra("money_id", result("GetOrderDetailByOrderId", "OrderId", "" + orderId).get("moneyId").getAsString());
        RefundOrderDetailActivity detail = Robolectric.buildActivity(RefundOrderDetailActivity.class, intent).setup().get();
        // texts joins every shown text with a comma and a space, so a label view followed by an
        // amount view reads as "退回余额：, ￥148.00".
        waitUntil(() -> texts(detail).contains("退回余额：, ￥148.00"));
        // For a balance refund neither an Alipay field nor the complete-refund-info action may
        // show; the joined text serves as the failure message.
        assertFalse(texts(detail), texts(detail).contains("支付宝") || texts(detail).contains("完善退款信息"));
    }

    @Test
    public void returnChosenItemsWithAPhotoAndFindTheApplicationInTheAfterSalesList() throws Exception {
        // The order is read from the server and parsed into OrderModel, the type the selection
        // screen takes in its model_order extra.
        OrderModel order = new com.remote.JsonParser<OrderModel>().parseObject(
                result("GetOrderDetailByOrderId", "OrderId", "3003").toString(), OrderModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundProductSelectionActivity.class)
                .putExtra("model_order", order);
        RefundProductSelectionActivity select = Robolectric.buildActivity(RefundProductSelectionActivity.class, intent).setup().get();
        idle(1000);
        // Selecting every item and going on starts the apply screen with REFUND_APPLY_TYPE 0,
        // which the next assertion checks.
        tap(select, R.id.select_all_cb);
        tap(select, R.id.select_return_nextStep_btn);
        Intent next = nextStarted(select);
        assertEquals(0, next.getIntExtra("REFUND_APPLY_TYPE", -1));
        RefundOrderApplyActivity apply = launch(next);
        idle(1500);
        pickFirstReason(apply);
        // Taps the first evidence picture slot inside the grid, which opens a dialog asking where
        // the photo comes from.
        tap(apply.findViewById(R.id.gv_refund_pic).findViewById(R.id.iv_evidence_pic));
        tap(button(waitForDialog(), "从相册选择"));
        // Writes a real 40 by 40 PNG to a temp file so the screen has an image to read when the
        // gallery result arrives.
        java.io.File photo = java.io.File.createTempFile("evidence", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery pick was started for a result; replaying its own request intent with
        // RESULT_OK and the file's Uri delivers the photo as if the user had chosen it.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(apply).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        idle(500);
        typeInto(apply, R.id.alipay_account_et, "zhang@example.com");
        typeInto(apply, R.id.alipay_account_name_et, "张悦");
        pause();
        tap(apply, R.id.tv_apply_btn);
        Dialog done = waitForDialog();
        assertEquals("申请提交成功，商家会尽快为您处理，请耐心等待~", ((TextView) done.findViewById(R.id.tvTipContent)).getText().toString());
        // Queries the order list with DataType 8 and checks that the raw JSON holds both the
        // returned item's name and a /files/ path.
        JsonObject returned = result("GetNewCustomerAllOrderList", "DataType", "8", "PageIndex", "1", "PageSize", "20");
        assertTrue(returned.toString(), returned.toString().contains("每日坚果礼盒30袋") && returned.toString().contains("/files/"));
    }

    @Test
    public void editARefundApplicationFromItsDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailActivity.class)
                .putExtra("money_id", "4001").putExtra("from_refund_list", true);
        RefundOrderDetailActivity detail = Robolectric.buildActivity(RefundOrderDetailActivity.class, intent).setup().get();
        // the refund and then its account box are in
        waitUntil(() -> texts(detail).contains("口味选错了") && texts(detail).contains("13800000000"));
        // Modify starts the apply screen with REFUND_APPLY_TYPE 3, whose submit button reads
        // "保存修改".
        tap(detail, R.id.activity_refund_order_detail_modify_tv);
        Intent next = nextStarted(detail);
        assertEquals(3, next.getIntExtra("REFUND_APPLY_TYPE", -1));
        RefundOrderApplyActivity apply = launch(next);
        idle(1500);
        assertEquals("保存修改", ((TextView) apply.findViewById(R.id.tv_apply_btn)).getText().toString());
        typeInto(apply, R.id.et_refund_remark, "口味选错了，想换原味");
        pause();
        tap(apply, R.id.tv_apply_btn);
        Dialog done = waitForDialog();
        assertEquals("修改成功", ((TextView) done.findViewById(R.id.tvTipContent)).getText().toString());
        // The server's copy of refund 4001 must carry the new remark, not only the screen's copy.
        assertTrue(result("GetRefundInfoByMoneyId", "MoneyId", "4001").toString().contains("想换原味"));
        // the detail loads again and still holds one account box
        waitUntil(() -> texts(detail).contains("口味选错了，想换原味"));
        idle(1000);
        // After the reload, refund_type_fl must hold exactly one child, so a reload has to replace
        // the account box rather than add a second one.
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.refund_type_fl)).getChildCount());
    }

    @Test
    public void completeTheRefundInfoOfAnOrderPaidAfterItClosed() {
        int orderId = server.store().newUnpaidOrder(3001);
        // Cancels the order before the third-party payment arrives, which makes it a
        // paid-after-closed order whose money must be sent back.
        result("SubmitCancleOrder", "OrderId", "" + orderId);
        server.store().thirdPartyPaid(orderId, 1);
        // Order numbers are YX20100000 followed by the order id, so order 5 gives YX201000005; the
        // pay success info returns the moneyId of the resulting refund.
        String moneyId = result("GetPaySuccessInfo", "OrderNo", "YX20100000" + orderId).get("moneyId").getAsString();
        // Type 4 with FROM_PAY_FAIL is the entry the pay-failed page uses; here the button reads
        // "确认修改" and no reason is picked before submitting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundOrderApplyActivity.class)
                .putExtra("REFUND_APPLY_TYPE", 4).putExtra("money_id", moneyId).putExtra("FROM_PAY_FAIL", true);
        RefundOrderApplyActivity apply = Robolectric.buildActivity(RefundOrderApplyActivity.class, intent).setup().get();
        idle(1500);
        assertEquals("确认修改", ((TextView) apply.findViewById(R.id.tv_apply_btn)).getText().toString());
        typeInto(apply, R.id.alipay_account_et, "zhang@example.com");
        typeInto(apply, R.id.alipay_account_name_et, "张悦");
        tap(apply, R.id.tv_apply_btn);
        Dialog done = waitForDialog();
        assertEquals("申请提交成功，商家会尽快为您处理，请耐心等待~", ((TextView) done.findViewById(R.id.tvTipContent)).getText().toString());
        // The account is looked up with OrderType 2 and the moneyId as TypeId; a return's account
        // uses OrderType 1 with the goods id.
        assertTrue(result("GetNewCustomerRefundAccount", "OrderType", "2", "TypeId", moneyId).toString().contains("zhang@example.com"));
    }

    @Test
    public void aMissingReasonOrAnEmptyAccountFieldIsRefused() {
        int orderId = server.store().newUnpaidOrder(3001);
        server.store().thirdPartyPaid(orderId, 2);
        RefundOrderApplyActivity apply = openApply(1, orderId);
        // With no reason chosen the first tap is refused; after a reason is picked, the empty
        // Alipay account is refused next, and the order keeps status 3.
        tap(apply, R.id.tv_apply_btn);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        pickFirstReason(apply);
        pause();
        tap(apply, R.id.tv_apply_btn);
        assertEquals("支付宝账号不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, result("GetOrderDetailByOrderId", "OrderId", "" + orderId).get("orderStatus").getAsInt());
    }

    @Test
    public void theAfterSalesListShowsReturnsAndRefundsWithCounts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundListActivity.class);
        RefundListActivity list = Robolectric.buildActivity(RefundListActivity.class, intent).setup().get();
        // Waits until one return item and one refund item have loaded before reading their
        // statuses and the refund amount.
        waitUntil(() -> texts(list).contains("补水保湿面膜10片装") && texts(list).contains("手撕风干牛肉干"));
        assertTrue(texts(list), texts(list).contains("商家已同意退货") && texts(list).contains("退款金额：￥102.11"));
        // the tabs with their counts: one return, one refund
        assertTrue(texts(list), texts(list).startsWith("[售后, 退货, 退款, 1, 1, "));
    }

    @Test
    public void aFinishedReturnOpensItsShipmentAndItsRefundRecord() {
        RefundListActivity list = Robolectric.buildActivity(RefundListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefundListActivity.class)).setup().get();
        waitUntil(() -> texts(list).contains("羊毛针织开衫（已下架）"));
        assertTrue(texts(list), texts(list).contains("退货已完成"));
        // Finds the text view that shows the item name; the row carrying the OrderModel tag is one
        // of its ancestors.
        View row = AppTestSupport.findText(list.getWindow().getDecorView(), "羊毛针织开衫（已下架）", true);
        // Walks up the parents until a view is tagged with an OrderModel, which is the row that
        // gets tapped.
        while (!(row.getTag() instanceof OrderModel)) {
            row = (View) row.getParent();
        }
        tap(row);
        RefundProductOrderDetailsActivity detail = launch(nextStarted(list));
        waitUntil(() -> texts(detail).contains("穿着偏小，想退掉"));
        // A finished return offers neither cancel nor the shipment form.
        assertFalse(texts(detail), texts(detail).contains("取消申请") || texts(detail).contains("填写物流信息"));
        tap(detail, R.id.activity_refund_goods_detail_back_info_tv);
        Activity express = launch(nextStarted(detail));
        waitUntil(() -> texts(express).contains("快递单号：SF2233445566"));
        assertTrue(texts(express), texts(express).contains("退货快递：顺丰速运") && texts(express).contains("浙江省杭州市西湖区文三路100号"));
        // The detail's buttons still respond after the express screen was launched from it; this
        // one opens the refund record.
        tap(detail, R.id.activity_refund_goods_detail_refund_record_tv);
        Activity refund = launch(nextStarted(detail));
        waitUntil(() -> texts(refund).contains("退款已完成"));
    }

    @Test
    public void refundDetailAndCancellingIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailActivity.class)
                .putExtra("money_id", "4001").putExtra("from_refund_list", true);
        RefundOrderDetailActivity detail = Robolectric.buildActivity(RefundOrderDetailActivity.class, intent).setup().get();
        // the refund and then its account box are in
        waitUntil(() -> texts(detail).contains("口味选错了") && texts(detail).contains("13800000000"));
        // Tapping the confirm dialog's btn_cancel is what carries out the cancellation here; the
        // refund's status on the server then turns 2.
        tap(detail, R.id.activity_refund_order_detail_cancel_tv);
        Dialog confirm = waitForDialog();
        tap(confirm.findViewById(R.id.btn_cancel));
        waitUntil(() -> result("GetRefundInfoByMoneyId", "MoneyId", "4001").getAsJsonArray("orderList").get(0)
                .getAsJsonObject().get("refundStatus").getAsInt() == 2);
        // The screen must reload into the cancelled state and drop both the cancel and the modify
        // actions.
        waitUntil(() -> texts(detail).contains("退款已取消"));
        pause();
        assertFalse(texts(detail), texts(detail).contains("取消申请") || texts(detail).contains("修改申请"));
    }

    @Test
    public void enterTheReturnShipmentAndSeeItWithTheReturnAddress() {
        RefundProductOrderDetailsActivity detail = openReturn();
        // Opens the shipment form for the seeded return 4101, confirms whatever courier the picker
        // shows, and enters a tracking number.
        tap(detail, R.id.activity_refund_goods_detail_write_express_info_tv);
        ModifyExpressInfoActivity modify = launch(nextStarted(detail));
        idle(1000);
        tap(modify, R.id.activity_modify_express_name_tv);
        Dialog picker = waitForDialog();
        tap(button(picker, "确定"));
        typeInto(modify, R.id.activity_modify_express_num_cet, "SF900100");
        tap(modify, R.id.activity_modify_express_btn);
        // The form finishes itself once the server accepts the shipment.
        waitUntil(modify::isFinishing);

        // sent back: the shop has yet to take the goods in, and the shipment can still be changed
        RefundProductOrderDetailsActivity again = openReturn();
        // A fresh detail screen must show the saved tracking number, the agreed status, the
        // change-shipment action and the return address.
        waitUntil(() -> texts(again).contains("快递单号：SF900100"));
        assertTrue(texts(again), texts(again).contains("商家已同意退货"));
        assertTrue(texts(again), texts(again).contains("修改快递信息") && texts(again).contains("浙江省杭州市西湖区文三路100号"));
    }

    @Test
    public void aPendingReturnCanBeCancelledFromItsDetailAndAnAgreedOneCannot() {
        // Seeded return 4101 is already agreed, so its cancel button is hidden; a return submitted
        // here with ReturnType 0 starts pending and can be cancelled.
        assertFalse(openReturn("4101", "包装破损，想退一盒").findViewById(R.id.activity_refund_goods_detail_cancel_tv).isShown());
        String goodsId = result("SubmitApplyReturnGoods", "OrderId", "3003", "ReturnType", "0", "ReasonId", "2", "ReasonRemark", "买大了",
                "JsonItemInfo", "{\"ItemInfo\":[{\"itemOrderId\":\"30031\",\"itemNum\":\"1\"}]}").get("goodsId").getAsString();
        RefundProductOrderDetailsActivity detail = openReturn(goodsId, "买大了");
        tap(detail, R.id.activity_refund_goods_detail_cancel_tv);
        Dialog confirm = waitForDialog();
        // This dialog confirms with mTvSure; the return's status becomes 3 on the server once it
        // is cancelled.
        tap(confirm.findViewById(R.id.mTvSure));
        waitUntil(() -> result("GetReturnGoodsInfoByGoodsId", "GoodsId", goodsId).getAsJsonArray("orderList").get(0)
                .getAsJsonObject().get("returnGoodsStatus").getAsInt() == 3);
    }

    @Test
    public void viewTheRefundAccountOfAReturnAndChangeItToABankCard() {
        RefundProductOrderDetailsActivity detail = openReturn();
        // Opens the refund type screen for return 4101; its top-right action leads to the account
        // form.
        tap(detail, R.id.activity_refund_goods_detail_refund_type_tv);
        Activity type = launch(nextStarted(detail));
        waitUntil(() -> texts(type).contains("13800000000") || texts(type).contains("支付宝账号：13800000000"));
        tap(type, R.id.mRightTvOp);
        Activity modify = launch(nextStarted(type));
        idle(500);
        // Switches to bank card and fills in bank name, card number and holder before confirming.
        tap(modify, R.id.bankcard_rbtn);
        typeInto(modify, R.id.bank_name_et, "招商银行");
        typeInto(modify, R.id.bank_account_et, "6225880000000000001");
        typeInto(modify, R.id.bank_account_name_et, "张悦");
        tap(modify, R.id.mBtnConfirmChangeMode);
        waitUntil(() -> "提交修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject account = result("GetNewCustomerRefundAccount", "OrderType", "1", "TypeId", "4101");
        // Spaces are removed before comparing, so a card number stored in groups still matches.
        assertEquals("6225880000000000001", account.get("bankCardNo").getAsString().replace(" ", ""));
    }

    /**
     * Opens the seeded return 4101, whose remark is the text to wait for.
     */
    private RefundProductOrderDetailsActivity openReturn() {
        return openReturn("4101", "包装破损，想退一盒");
    }

    /**
     * Builds the return detail for the given goods id, waits until its remark shows, then idles a
     * further real second before handing it back.
     */
    private RefundProductOrderDetailsActivity openReturn(String goodsId, String remark) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundProductOrderDetailsActivity.class)
                .putExtra("return_goods_id", goodsId);
        RefundProductOrderDetailsActivity detail = Robolectric.buildActivity(RefundProductOrderDetailsActivity.class, intent).setup().get();
        waitUntil(() -> texts(detail).contains(remark));
        idle(1000);
        return detail;
    }

    /**
     * Returns the first view in the dialog whose text contains word; get(0) throws when nothing
     * matches.
     */
    private static View button(Dialog dialog, String word) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    // ---- helpers ----

    private RefundOrderApplyActivity openApply(int type, int orderId) {
        // type becomes REFUND_APPLY_TYPE and the order, fetched from the server, goes in as
        // model_order; the screen then gets 1.5 s of real time to load.
        OrderModel order = new com.remote.JsonParser<OrderModel>().parseObject(
                result("GetOrderDetailByOrderId", "OrderId", "" + orderId).toString(), OrderModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundOrderApplyActivity.class)
                .putExtra("REFUND_APPLY_TYPE", type).putExtra("model_order", order);
        RefundOrderApplyActivity apply = Robolectric.buildActivity(RefundOrderApplyActivity.class, intent).setup().get();
        idle(1500);
        return apply;
    }

    /**
     * Opens the reason picker and confirms without scrolling, taking whatever reason the picker
     * shows first.
     */
    private void pickFirstReason(Activity apply) {
        tap(apply, R.id.ll_refund_cause);
        Dialog picker = waitForDialog();
        tap(button(picker, "确定"));
    }

    /**
     * Waits on the wall clock, not the scheduler: waitUntil is polled until realMillis have
     * passed.
     */
    private static void idle(long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * 600 ms of real time between user steps.
     */
    private static void pause() {
        idle(600);
    }

    /** The screen's own dialog last shown (not its loading one). */
    private Dialog waitForDialog() {
        // A one-element array lets the lambda store the dialog it finds.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            // The loop does not stop at a match, so the last qualifying dialog in shown order is
            // returned; the wait goes on until some dialog qualifies.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && !(d instanceof android.app.ProgressDialog) || d.getClass() == android.app.AlertDialog.class) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns List.toString of the shown texts, e.g. "[售后, 退货, 1]", which is why waits match
     * fragments such as "a, b" and prefixes such as "[售后, ".
     */
    private static String texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, List<String> out) {
        // A hidden view is skipped together with its whole subtree, so text in hidden parts never
        // reaches the assertions.
        if (!view.isShown()) {
            return;
        }
        // Depth-first order keeps texts in layout order, which the startsWith check on the tab
        // counts relies on.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private JsonObject result(String method, String... fields) {
        try {
            // The form body starts with the API method and customer 1001; fields come as name,
            // value pairs, and only the values are URL-encoded.
            StringBuilder body = new StringBuilder("method=EasySupport." + method + "&CustomerId=1001");
            // Steps by two; an odd number of fields reads past the end and throws.
            for (int i = 0; i < fields.length; i += 2) {
                body.append('&').append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url()).openConnection();
            // setDoOutput makes the connection send the body, so the request goes out as a POST.
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Parses the whole reply but returns only its Result object, which callers read fields
            // from.
            JsonObject reply = new JsonParser().parse(new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
            return reply.getAsJsonObject("Result");
        } catch (java.io.IOException e) {
            // An IO failure becomes an AssertionError, so the test fails without declaring checked
            // exceptions.
            throw new AssertionError(e);
        }
    }
}
