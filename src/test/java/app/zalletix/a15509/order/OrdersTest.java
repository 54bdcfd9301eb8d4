/*
 * Logs in the seeded member against a freshly reset stub store, opens the order list from the
 * member tab, and follows order rows into the detail, logistics, pickup-code and in-store purchase
 * screens. Seeded orders are identified by their goods names, and rows are found by scrolling a
 * page of the order pager. One test calls RefundStatusUtil directly on hand-built OrderModel
 * values to fix the status-text rules. The store is reset before and after each test, so a cancel
 * or a receipt confirmed in one test does not leak into the next.
 */
package app.zalletix.a15509.order;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.order.logistics.LogisticsDetailActivity;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.orderdetail.ConsumeDetailActivity;
import app.zalletix.a15509.order.orderdetail.OrderDetailActivity;
import app.zalletix.a15509.order.orderlist.OrderListActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;

import com.android.wsldy.util.RefundStatusUtil;
import com.widget.irecyclerview.IRecyclerView;

import java.util.function.Predicate;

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

/** Online orders, in-store purchases, order detail and its actions, from the member centre. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    // One seeded order a status, each known by its goods.
    private static final String UNPAID = "纯棉圆领短袖T恤";
    private static final String PICKUP = "经典丝绒雾面口红";
    private static final String SHIPPED = "每日坚果礼盒30袋";
    private static final String RECEIVED = "碎花雪纺连衣裙";
    private static final String CANCELLED = "日本直邮保湿面霜50g";
    private static final String REFUNDING = "手撕风干牛肉干";
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // The reset comes before login, so every test starts from the same seeded orders.
        server.store().reset();
        AppTestSupport.logInSeedMember();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
        server.store().reset();
    }

    // ---- jobs ----

    @Test
    public void onlineOrdersByTabEachRowWithItsActionButton() {
        OrderListActivity list = orders();
        // Page 0 lists all the orders, and action() also checks that each button it reads can be
        // used.
        assertEquals("付款", action(list, 0, UNPAID));
        assertEquals("查看提货码", action(list, 0, PICKUP));
        assertEquals("退款中", action(list, 0, REFUNDING));
        assertEquals("查看物流", action(list, 0, SHIPPED));
        // A shipped order's row also offers confirm receipt, next to its logistics button.
        assertUsableIn(row(list, 0, SHIPPED), R.id.mBtnOtderItemConfirmReceiver, "确认收货");
        assertEquals("查看物流", action(list, 0, RECEIVED));
        assertFalse(row(list, 0, RECEIVED).findViewById(R.id.mBtnOtderItemConfirmReceiver).isShown());
        // A cancelled row has no action button; its state shows only in the status text.
        assertNull(action(list, 0, CANCELLED));
        assertEquals("已取消", textIn(row(list, 0, CANCELLED), R.id.mTvOrderItemStatus));

        // Each entry pairs a tab title with the one order expected on that tab; page n reads entry
        // n - 1.
        String[][] tabs = {{"待付款", UNPAID}, {"待发货", PICKUP}, {"已发货", SHIPPED}};
        for (int page = 1; page <= 3; page++) {
            // The tab is found by its title inside the tab strip.
            tap(find(list.findViewById(R.id.mPSTSOrderList), textIs(tabs[page - 1][0])));
            // The loop variable is copied, because the lambda needs an effectively final value.
            int shown = page;
            waitUntil(() -> items(list, shown) == 1);
            assertNotNull(row(list, page, tabs[page - 1][1]));
            assertEquals(tabs[page - 1][0], textIn(row(list, page, tabs[page - 1][1]), R.id.mTvOrderItemStatus));
        }

        // Turned, the screen is built again with its lists and their orders.
        OrderListActivity turned = Robolectric.buildActivity(OrderListActivity.class, list.getIntent()).setup().recreate().get();
        waitUntil(() -> items(turned, 0) == 7);
    }

    @Test
    public void inStorePurchasesAndOnePurchasesDetail() {
        OrderListActivity list = orders();
        // The right-hand tab switches to in-store purchases and hides the online-order pager.
        tap(list, R.id.mTvRightTab);
        View offline = list.findViewById(R.id.mLlytOffLine);
        waitUntil(() -> find(offline, textIs("消费金额：￥356.00")) != null);
        assertFalse(list.findViewById(R.id.mVPOrderList).isShown());
        assertNotNull(find(offline, textIs("消费金额：￥88.00")));
        // The amount text's grandparent is the purchase row, which holds its show-detail button.
        View purchase = (View) find(offline, textIs("消费金额：￥356.00")).getParent().getParent();
        tap(purchase.findViewById(R.id.mBtnOrderOffLineShowDetail));
        ConsumeDetailActivity detail = AppTestSupport.launch(nextStarted(list));
        assertEquals("￥356.00", textIn(detail.getWindow().getDecorView(), R.id.activity_consume_detail_price_tv));
        assertEquals("悦享生活馆 - 悦享生活馆·西湖店",
                textIn(detail.getWindow().getDecorView(), R.id.activity_consume_detail_consume_store_tv));
        assertUsableIn(detail.getWindow().getDecorView(), R.id.activity_consume_detail_used_coupon_tv, "使用10元代金券");
        assertUsableIn(detail.getWindow().getDecorView(), R.id.activity_consume_detail_get_integration_tv, "356积分");
        assertNotNull(find(detail.getWindow().getDecorView(), textIs("5元无门槛券")));
    }

    @Test
    public void orderDetailShowsStatusItemsCostsAndTheLatestDeliveryStepAndAnItemOpensTheProduct() {
        OrderListActivity list = orders();
        // The received order's detail still shows the shipped status, matching the
        // confirmed-receipt case in the status-rule table.
        OrderDetailActivity detail = detail(list, RECEIVED);
        View screen = detail.getWindow().getDecorView();
        assertEquals("已发货", textIn(screen, R.id.mTvOrderDetailStatus));
        assertEquals("YX201000003004", textIn(screen, R.id.mTvOrderDetailNum));
        assertNotNull(find(screen, textIs(RECEIVED)));
        assertNotNull(find(screen, textIs("补水保湿面膜10片装")));
        // Goods total minus coupon gives the payment: 367.00 - 20.00 = 347.00.
        assertEquals("367.00", textIn(screen, R.id.mTvOrderDetailProductTotalPrice));
        assertEquals("20.00", textIn(screen, R.id.mTvOrderDetailCouponReduce));
        assertEquals("347.00", textIn(screen, R.id.mTvOrderDetailPayment));
        // the coupon used is not offered again as one the receipt gives
        assertFalse(detail.findViewById(R.id.mLlytOrderDetailGetCoupon).isShown());
        // The logistics block fills in later than the rest of the detail, so the test waits for
        // it.
        waitUntil(() -> detail.findViewById(R.id.mRlytOrderDetailLogistics).isShown());
        assertEquals("【杭州市】已签收，签收人：本人", textIn(screen, R.id.mTvOrderDetailLogisticsDes));
        // The order's receipt is already confirmed, so the confirm button is hidden.
        assertFalse(detail.findViewById(R.id.mTvOrderDetailConfirmReceive).isShown());

        View item = find(screen, textIs(RECEIVED));
        // Climbs from the goods text to the item row that is a direct child of the product list,
        // since that row takes the tap.
        while (item.getParent() != detail.findViewById(R.id.mElvOrderDetailProductMessage)) {
            item = (View) item.getParent();
        }
        tap(item);
        Intent product = nextStarted(detail);
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5001", product.getStringExtra("INTENTPARAMS_PROID"));
    }

    @Test
    public void cancellingAnUnpaidOrderAfterConfirmingShowsItCancelledInTheDetailAndTheLists() {
        OrderListActivity list = orders();
        OrderDetailActivity detail = detail(list, UNPAID);
        // An unpaid order shows its payment countdown.
        assertTrue(detail.findViewById(R.id.activity_order_detail_count_down_tv).isShown());
        // The cancel button's word is one of the blanks the code leaves (GUIDE.md): it is found
        // by its place, left of the pay button in the bottom bar.
        View cancel = detail.findViewById(R.id.mTvOrderDetailCancel);
        assertTrue(cancel.isShown() && cancel.getWidth() > 0 && cancel.isEnabled());
        // A zero width would mean the button was never laid out, which is why the width is checked
        // above before it is clicked.
        cancel.performClick();
        // The confirmation dialog is picked out from the loading spinner.
        Dialog dialog = dialogShowing();
        tap(dialog.findViewById(R.id.mTvSure));
        waitUntil(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // Once cancelled, the detail hides both the pay bar and the countdown.
        assertFalse(detail.findViewById(R.id.mRlytOrderDetailPay).isShown());
        assertFalse(detail.findViewById(R.id.activity_order_detail_count_down_tv).isShown());

        // The list refreshes the same row, which now shows the cancelled status and no action
        // button.
        waitUntil(() -> "已取消".equals(textIn(row(list, 0, UNPAID), R.id.mTvOrderItemStatus)));
        assertNull(action(list, 0, UNPAID));
        // opened again, the buyer's own cancel shows no "the merchant cancelled your order" box
        assertFalse(detail(list, UNPAID).findViewById(R.id.mRlytOrderDetailCancel).isShown());
        // Page 1, the unpaid tab, is now empty.
        waitUntil(() -> items(list, 1) == 0);
        // the cancelled order's countdown is gone: its pay time runs out without a word
        AppTestSupport.idleFor(21 * 60 * 1000);
        Dialog last = ShadowDialog.getLatestDialog();
        TextView title = last.findViewById(R.id.tv_refund_apply_title);
        // The check passes unless the latest dialog is showing and carries the pay-expired title.
        assertFalse(last.isShowing() && title != null && "支付期限过了，下次要早点哦。".equals(title.getText().toString()));
    }

    @Test
    public void confirmingReceiptOfAShippedOrderRefreshesTheListsAndFinishesIt() {
        OrderListActivity list = orders();
        tap(row(list, 0, SHIPPED).findViewById(R.id.mBtnOtderItemConfirmReceiver));
        Dialog dialog = dialogShowing();
        // Accepting the confirmation sends the receipt confirmation to the stub server.
        tap(dialog.findViewById(R.id.positive_btn));
        waitUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !row(list, 0, SHIPPED).findViewById(R.id.mBtnOtderItemConfirmReceiver).isShown());
        // Page 3, the shipped tab, no longer lists the order.
        waitUntil(() -> items(list, 3) == 0);

        OrderDetailActivity detail = detail(list, SHIPPED);
        assertFalse(detail.findViewById(R.id.mTvOrderDetailConfirmReceive).isShown());
    }

    @Test
    public void theStorePickupOrderShowsItsCodeWithItsPictures() {
        OrderListActivity list = orders();
        // The pickup order's action button opens the pickup-code dialog rather than a new screen.
        tap(row(list, 0, PICKUP).findViewById(R.id.mBtnOrderItem));
        Dialog dialog = dialogShowing();
        assertEquals("取货码：865213", ((TextView) dialog.findViewById(R.id.tv_dialog_exchange_code)).getText().toString());
        // The two code images are drawn asynchronously, so the test waits until both have
        // drawables.
        waitUntil(() -> ((ImageView) dialog.findViewById(R.id.iv_dialog_code_image)).getDrawable() != null
                && ((ImageView) dialog.findViewById(R.id.iv_dialog_code2_image)).getDrawable() != null);
        AppTestSupport.assertUsable(dialog.findViewById(R.id.iv_dialog_code_image));
        AppTestSupport.assertUsable(dialog.findViewById(R.id.iv_dialog_code2_image));
        tap(dialog.findViewById(R.id.iv_dialog_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void trackingADeliveryShowsCarrierWaybillAndTimeline() {
        OrderListActivity list = orders();
        // The shipped order's action button opens the logistics screen.
        tap(row(list, 0, SHIPPED).findViewById(R.id.mBtnOrderItem));
        LogisticsDetailActivity logistics = AppTestSupport.launch(nextStarted(list));
        View screen = logistics.getWindow().getDecorView();
        waitUntil(() -> find(screen, textIs("【杭州市】滨江店已发货")) != null);
        assertEquals("运单编号：SF1234567890", textIn(screen, R.id.mTvLogisticsNum));
        assertEquals("信息来源：顺丰速运", textIn(screen, R.id.mTvLogisticsSource));
        RecyclerView steps = logistics.findViewById(R.id.mRCVLogisticsList);
        // The first laid-out child of the steps list is its top row, which holds the latest step.
        assertEquals("【杭州市】快件正在派送中，派送员：王师傅 13700000000",
                textIn(((ViewGroup) steps).getChildAt(0), R.id.mTvOrderDetailLogisticsDes));
        assertNotNull(find(screen, textIs("【杭州市】快件已到达杭州转运中心")));
    }

    // ---- the status rules ----

    @Test
    public void eachStatusHasItsTextAndOnlyAShippedUnconfirmedOrderCanBeReceived() {
        Object[][] cases = {
            // orderStatus, isStorePicked, isConfirmGoodsReceipt, status text, display, detail, can receive
            {3, 0, 0, "已付款", "待发货", "待发货", false},
            {10, 0, 0, "清关中", "清关中", "清关中", false},
            {5, 0, 0, "已发货", "已发货", "已发货", true},
            {5, 1, 0, "已发货", "已发货", "", true},
            {5, 0, 1, "交易成功", "已发货", "已发货", false},
            {2, 0, 0, "已取消", "已取消", "已取消", false},
            {1, 0, 0, "待付款", "待付款", "待付款", false},
        };
        for (Object[] c : cases) {
            OrderModel order = order((Integer) c[0], (Integer) c[1], (Integer) c[2], 0);
            order.setStatus((String) c[3]);
            // In the table, store pickup leaves the detail text empty, and a confirmed receipt
            // turns the status text into a success word while still blocking receipt.
            assertEquals(c[4], RefundStatusUtil.getDisplayStatus(order));
            assertEquals(c[5], RefundStatusUtil.getOrderStatusText(order));
            assertEquals(c[6], RefundStatusUtil.canConfirmReceipt(order));
        }
        // The same shipped, unconfirmed order as the third row, but with the fourth flag set, can
        // no longer be received.
        assertFalse(RefundStatusUtil.canConfirmReceipt(order(5, 0, 0, 1)));
    }

    /**
     * Builds an order from the four flags that RefundStatusUtil reads in these cases.
     */
    private static OrderModel order(int status, int storePicked, int received, int taobao) {
        OrderModel order = new OrderModel();
        order.setOrderStatus(status);
        order.setIsStorePicked(storePicked);
        order.setIsConfirmGoodsReceipt(received);
        order.setIsTabaoOrder(taobao);
        return order;
    }

    @Test
    public void theDetailsBottomBarShowsTheActionsOfTheOrdersStatus() {
        OrderListActivity list = orders();
        OrderDetailActivity pickup = detail(list, PICKUP);
        // The pickup order's bar offers the code and shows the store address, but neither receipt
        // nor cancel.
        assertUsableIn(pickup.getWindow().getDecorView(), R.id.mTvOrderDetailCheckCode, "查看提货码");
        assertTrue(pickup.findViewById(R.id.mRlytOfflineAddress).isShown());
        assertFalse(pickup.findViewById(R.id.mTvOrderDetailConfirmReceive).isShown());
        assertFalse(pickup.findViewById(R.id.mTvOrderDetailCancel).isShown());

        OrderDetailActivity shipped = detail(list, SHIPPED);
        assertUsableIn(shipped.getWindow().getDecorView(), R.id.mTvOrderDetailConfirmReceive, "确认收货");
        assertFalse(shipped.findViewById(R.id.mTvOrderDetailCheckCode).isShown());
        assertFalse(shipped.findViewById(R.id.mRlytOfflineAddress).isShown());

        OrderDetailActivity cancelled = detail(list, CANCELLED);
        assertFalse(cancelled.findViewById(R.id.mRlytOrderDetailPay).isShown());
        // A merchant cancellation shows its remark, and the receiver's ID-card block stays
        // visible.
        assertEquals("商品库存不足，商家已为您取消订单", textIn(cancelled.getWindow().getDecorView(), R.id.mTvOrderDetailCancelRemark));
        assertTrue(cancelled.findViewById(R.id.mRlytOrderDetailReceiverIdCard).isShown());
    }

    // ---- helpers ----

    /** Logged in: main tab 会员, its all-orders row, the order list with its first page. */
    private static OrderListActivity orders() {
        // Tab 4 opens directly because setUp already logged the member in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The user name arrives from the server, and the order row is tapped only after it has
        // loaded.
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_user_name)).getText().length() > 0);
        tap(main, R.id.rl_order);
        OrderListActivity list = AppTestSupport.launch(nextStarted(main));
        waitUntil(() -> items(list, 0) == 7);
        return list;
    }

    private static RecyclerView page(OrderListActivity list, int page) {
        // The tag follows the pager's fragment naming "android:switcher:<pager id>:<position>", so
        // the page must already have been created by the pager.
        Fragment fragment = list.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mVPOrderList + ":" + page);
        return fragment.getView().findViewById(R.id.mRCVOrderList);
    }

    /** The orders a page lists (its rows less the header, empty view and footer). */
    private static int items(OrderListActivity list, int page) {
        IRecyclerView view = (IRecyclerView) page(list, page);
        // Removes the header rows and one more row from the adapter count; for example, 10 rows
        // with 2 headers give 7 orders.
        return view.getAdapter().getItemCount() - view.getHeaderCount() - 1;
    }

    /** The row of the order with these goods, scrolled into view on its page. */
    private static View row(OrderListActivity list, int page, String goods) {
        RecyclerView view = page(list, page);
        // Each position is scrolled to and laid out in turn, because only rows near the viewport
        // exist as views.
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            view.scrollToPosition(i);
            AppTestSupport.idleFor(0);
            // The id check keeps the match to a row's goods-title view, so the same goods name
            // elsewhere on the row or page is ignored.
            View title = find(view, v -> v instanceof TextView && goods.equals(((TextView) v).getText().toString())
                    && v.getId() == R.id.mTvOrderItemProDescription);
            if (title != null) {
                while (title.getParent() != view) {
                    title = (View) title.getParent();
                }
                return title;
            }
        }
        // Gives null when no row on that page has these goods.
        return null;
    }

    /** The word of a row's action button, or null when it has none. */
    private static String action(OrderListActivity list, int page, String goods) {
        TextView button = row(list, page, goods).findViewById(R.id.mBtnOrderItem);
        // A hidden button means the order has no action, as for the cancelled order.
        if (!button.isShown()) {
            return null;
        }
        AppTestSupport.assertUsable(button);
        return button.getText().toString();
    }

    private static OrderDetailActivity detail(OrderListActivity list, String goods) {
        tap(row(list, 0, goods).findViewById(R.id.mLlytOrderItemContent));
        OrderDetailActivity detail = AppTestSupport.launch(nextStarted(list));
        // The detail is returned only once its goods text is shown, meaning its data has loaded.
        waitUntil(() -> find(detail.getWindow().getDecorView(), textIs(goods)) != null);
        return detail;
    }

    private static Predicate<View> textIs(String text) {
        // isShown() also requires every ancestor to be visible, so text on hidden pages never
        // matches.
        return v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString());
    }

    /**
     * Depth-first in child order, with the root itself tested first; the first match is returned.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textIn(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertUsableIn(View parent, int id, String word) {
        AppTestSupport.assertUsable(parent.findViewById(id));
        assertEquals(word, textIn(parent, id));
    }

    /** The dialog shown over the screen (not the loading spinner). */
    private static Dialog dialogShowing() {
        // A one-element array carries the result out of the lambda.
        Dialog[] shown = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // When several dialogs are showing, the loop keeps the last one, in the order they
                // were shown.
                if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }
}
