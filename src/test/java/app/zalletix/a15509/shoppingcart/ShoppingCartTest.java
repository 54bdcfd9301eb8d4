/*
 * Drives the main screen's cart tab end to end in Robolectric against a stub server whose store is
 * reset before and after every test, with the seed member logged in. Each test opens the cart and
 * acts through real views: it ticks boxes and taps plus, minus, settlement and dialog buttons.
 * Many tests change stock, price or item status on the server between listing and acting, so the
 * app's checks at settlement or at a quantity change meet new data. Helpers find views by their
 * shown text and climb to a product row or a trade-type group. The quantity helper reads cart
 * lines back from the server to prove what the app sent, and waitUntil polls until views or server
 * state catch up.
 */
package app.zalletix.a15509.shoppingcart;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.webview.WebViewActivity;

import com.google.gson.JsonObject;
import com.utils.PreferenceUtil;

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

/** The cart from main tab 购物车. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
    /**
     * These are the titles as the stub server lists them. The text and row helpers match whole
     * strings exactly, so each constant must equal the shown string character for character.
     */
    private static final String MILK = "澳洲进口全脂牛奶1L×6";
    private static final String MASK = "补水保湿面膜10片装";
    private static final String DRESS = "碎花雪纺连衣裙";
    private static final String CARDIGAN = "羊毛针织开衫（已下架）";
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        server.store().reset();
        AppTestSupport.logInSeedMember();
        // The member has already seen the coupons the main screen would alert about.
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "couponNum1001",
                post("GetCustomerNewCouponInfo", "CustomerId", "1001").getAsJsonObject("Result").get("couponNum").getAsInt());
    }

    @After
    public void tearDown() {
        // The store is reset again after the activities finish, so whatever ran next starts from
        // the seeded data.
        AppTestSupport.finish();
        server.store().reset();
    }

    // ---- jobs ----

    @Test
    public void theCartShowsItsStoresItemsPricesAndTheTotalOfTheSelectedItems() {
        // Before anything is ticked, the group shows zero items and its settlement button is
        // disabled. Ticking the mask line (quantity 2 at ￥88.00) gives a total of 2 × 88 = ￥176.00
        // and a count of 2, because the count sums pieces, not lines.
        MainActivity main = openCart();
        for (String shown : new String[] {"悦享海外购·萧山店", MILK, "￥128.00", "X1", "保税仓发货",
                "悦享生活馆·西湖店", MASK, "￥88.00", "X2", DRESS, "￥259.00", CARDIGAN, "清空失效商品"}) {
            assertNotNull(shown, text(main, shown));
        }
        View group = group(main, MASK);
        assertEquals("已选0件商品", textOf(group, R.id.tvSelectProNum));
        assertFalse(group.findViewById(R.id.tvSettlement).isEnabled());

        tick(row(main, MASK), R.id.cb_goods_info_check_box);
        waitUntil(() -> "￥176.00".equals(textOf(group(main, MASK), R.id.tvTotalPrice)));
        assertEquals("已选2件商品", textOf(group(main, MASK), R.id.tvSelectProNum));
        assertTrue(group(main, MASK).findViewById(R.id.tvSettlement).isEnabled());
    }

    @Test
    public void aQuantityGoesUpAndDownAndAboveTheStockItStays() {
        MainActivity main = openCart();
        tap(main, R.id.mTvEdit);
        assertEquals("完成", ((TextView) main.findViewById(R.id.mTvEdit)).getText().toString());
        tap(row(main, MASK).findViewById(R.id.iv_goods_num_jia));
        waitUntil(() -> quantity(2002) == 3);
        waitUntil(() -> "3".equals(textOf(row(main, MASK), R.id.tv_edit_goods_num)));
        tap(row(main, MASK).findViewById(R.id.iv_goods_num_jian));
        waitUntil(() -> quantity(2002) == 2);
        waitUntil(() -> "2".equals(textOf(row(main, MASK), R.id.tv_edit_goods_num)));

        // The SKU's stock is cut to 2, which equals the current quantity, so the next plus is
        // refused. A toast appears, and neither the row nor the server quantity moves.
        server.store().setSku(500301, 2, 108);
        ShadowToast.reset();
        tap(row(main, MASK).findViewById(R.id.iv_goods_num_jia));
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("亲，该商品不能购买更多了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("2", textOf(row(main, MASK), R.id.tv_edit_goods_num));
        assertEquals(2, quantity(2002));
    }

    @Test
    public void inEditModeCheckedItemsAreDeletedAndTheExpiredOnesCleared() {
        // In edit mode the settlement button reads 删除 and deletes the ticked lines after the
        // confirm dialog. The test waits for both the server line and the shown title to
        // disappear.
        MainActivity main = openCart();
        tap(main, R.id.mTvEdit);
        tick(row(main, MASK), R.id.cb_goods_info_check_box);
        waitUntil(() -> group(main, MASK).findViewById(R.id.tvSettlement).isEnabled());
        TextView delete = group(main, MASK).findViewById(R.id.tvSettlement);
        assertEquals("删除", delete.getText().toString());
        tap(delete);
        confirm("确定要删除商品吗?");
        waitUntil(() -> quantity(2002) == 0 && text(main, MASK) == null);
        assertNotNull(text(main, DRESS));

        tap(text(main, "清空失效商品"));
        confirm("确定要删除商品吗?");
        waitUntil(() -> quantity(2004) == 0 && text(main, CARDIGAN) == null);
        assertEquals(1, quantity(2001));
        assertEquals(1, quantity(2003));

        tick(row(main, DRESS), R.id.cb_goods_info_check_box);
        waitUntil(() -> group(main, DRESS).findViewById(R.id.tvSettlement).isEnabled());
        tap(group(main, DRESS).findViewById(R.id.tvSettlement));
        confirm("确定要删除商品吗?");
        waitUntil(() -> quantity(2001) == 0 && text(main, DRESS) == null);
    }

    @Test
    public void checkingOutOpensTheOrderCheckPageWithTheSelectedCartItems() {
        // The order-check URL carries the ticked line's id and checked flag, the shop and store
        // ids, and a version whose value is not fixed. The test therefore checks only the URL's
        // start and its end, which holds the member id.
        MainActivity main = openCart();
        tick(row(main, MASK), R.id.cb_goods_info_check_box);
        waitUntil(() -> group(main, MASK).findViewById(R.id.tvSettlement).isEnabled());
        tap(group(main, MASK).findViewById(R.id.tvSettlement));
        Intent next = nextStarted(main);
        WebViewActivity page = AppTestSupport.launch(next);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/pay/orderCheck?storeCartItems[0].cartItemId=2002"
                + "&storeCartItems[0].checked=true&tmallShopId=14517&storeId=227&isPromotion=1&version="));
        assertTrue(url, url.endsWith("&easyAgentId=1001&app=1"));
    }

    @Test
    public void anItemTakenOffSaleInTheSelectionShowsTheDisabledItemsDialog() {
        // The dress is ticked while it is still on sale, so the list shows it as buyable. Only the
        // settlement call meets the changed status; it shows the disabled-items dialog, and no
        // activity is started.
        MainActivity main = openCart();
        tick(row(main, DRESS), R.id.cb_goods_info_check_box);
        waitUntil(() -> group(main, DRESS).findViewById(R.id.tvSettlement).isEnabled());
        server.store().setItemStatus(5001, 0);
        tap(group(main, DRESS).findViewById(R.id.tvSettlement));
        Dialog dialog = dialogShowing();
        assertEquals("已下架", ((TextView) dialog.findViewById(R.id.tv_over_layer)).getText().toString());
        assertEquals("商品已下架", ((TextView) dialog.findViewById(R.id.tvDisabledTip)).getText().toString());
        assertEquals(DRESS, ((TextView) dialog.findViewById(R.id.tv_goods_title)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The sure button closes the dialog, and the cart is then listed again.
        tap(dialog.findViewById(R.id.tvDisabledProDialogSure));
        assertFalse(dialog.isShowing());
        // The cart is listed again: the dress now stands with the expired items.
        waitUntil(() -> row(main, DRESS) == null && text(main, DRESS) != null);
    }

    @Test
    public void anEmptyCartShowsTheEmptyView() {
        // All four seeded lines are deleted through the server before the screen opens, so the
        // first listing the tab loads is already empty.
        post("DeleteShoopingCart", "CustomerId", "1001", "ItemCartIds", "2001,2002,2003,2004");
        MainActivity main = openTab();
        tap(main, R.id.mTabShopping);
        waitUntil(() -> find(main.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith("购物车还是空的哦~")) != null);
        // The edit label is hidden when there is nothing to edit.
        AppTestSupport.assertUsable(main.findViewById(R.id.mIvEmpty));
        assertFalse(main.findViewById(R.id.mTvEdit).isShown());
    }

    // ---- the selection, the totals and the error codes ----

    @Test
    public void theStoreBoxSelectsEveryItemOfTheStoreAndTheTotalCountsOnlyTheSelected() {
        // The store box ticks every line of its store. Mask 2 × 88 plus dress 259 gives ￥435.00
        // and 3 pieces, and both lines sit in the mask's group.
        MainActivity main = openCart();
        tick(storeBox(main, "悦享生活馆·西湖店"));
        waitUntil(() -> "￥435.00".equals(textOf(group(main, MASK), R.id.tvTotalPrice)));
        assertEquals("已选3件商品", textOf(group(main, MASK), R.id.tvSelectProNum));
        assertTrue(((CheckBox) row(main, DRESS).findViewById(R.id.cb_goods_info_check_box)).isChecked());

        // Unticking the dress drops the total back to the mask's ￥176.00 and also unticks the
        // store box.
        tick(row(main, DRESS), R.id.cb_goods_info_check_box);
        waitUntil(() -> "￥176.00".equals(textOf(group(main, MASK), R.id.tvTotalPrice)));
        assertFalse(storeBox(main, "悦享生活馆·西湖店").isChecked());
        // The cross-border store's group counts its tax: 128 + 11.9% of it.
        tick(group(main, MILK), R.id.checkBox);
        // 128 × 1.119 = 143.232, shown as ￥143.23. The tariff field holds the difference, 143.23 −
        // 128 = 15.23, while the goods price stays at ￥128.00.
        waitUntil(() -> "￥143.23".equals(textOf(group(main, MILK), R.id.tvTotalPrice)));
        assertEquals("￥15.23", textOf(group(main, MILK), R.id.tvTariff));
        assertEquals("￥128.00", textOf(group(main, MILK), R.id.tvTotalProPrice));
    }

    @Test
    public void checkingOutItemsShortOfStockListsThemWithWhatIsLeft() {
        MainActivity main = openCart();
        tick(row(main, MASK), R.id.cb_goods_info_check_box);
        waitUntil(() -> group(main, MASK).findViewById(R.id.tvSettlement).isEnabled());
        // The stock of the mask's SKU falls to 1 after 2 pieces were ticked, so settlement lists
        // the line as short of stock and shows what is left.
        server.store().setSku(500301, 1, 108);
        tap(group(main, MASK).findViewById(R.id.tvSettlement));
        Dialog dialog = dialogShowing();
        assertEquals("仅剩 1 件", ((TextView) dialog.findViewById(R.id.tv_over_layer)).getText().toString());
        assertEquals("商品库存不足", ((TextView) dialog.findViewById(R.id.tvDisabledTip)).getText().toString());
    }

    @Test
    public void aPriceChangedSinceListingAsksToLookAgainAndTheNextCheckOutGoesThrough() {
        // The dress's SKU price drops from 259 to 239 after the line is ticked, and settlement
        // shows the changed-price dialog with the current price. Tapping 再看看 lists the cart again,
        // making the group total ￥239.00. The second settlement then meets matching prices and
        // opens the web page.
        MainActivity main = openCart();
        tick(row(main, DRESS), R.id.cb_goods_info_check_box);
        waitUntil(() -> group(main, DRESS).findViewById(R.id.tvSettlement).isEnabled());
        server.store().setSku(500101, 10, 239);
        tap(group(main, DRESS).findViewById(R.id.tvSettlement));
        Dialog dialog = dialogShowing();
        assertEquals("部分商品金额有变化", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("当前价：￥239.00", ((TextView) dialog.findViewById(R.id.tv_goods_price)).getText().toString());
        TextView again = dialog.findViewById(R.id.tvDisabledProDialogSure);
        assertEquals("再看看", again.getText().toString());
        tap(again);
        waitUntil(() -> "￥239.00".equals(textOf(group(main, DRESS), R.id.tvTotalPrice)));

        tap(group(main, DRESS).findViewById(R.id.tvSettlement));
        assertEquals(WebViewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aQuantityChangeOfAnItemGoneOrSoldOutTellsSoAndListsTheCartAgain() {
        // With the dress's stock set to 0, its plus tap fails with the invalid-items dialog marked
        // 无货.
        MainActivity main = openCart();
        tap(main, R.id.mTvEdit);
        server.store().setSku(500101, 0, 259);
        tap(row(main, DRESS).findViewById(R.id.iv_goods_num_jia));
        Dialog dialog = dialogShowing();
        assertEquals("以下商品信息已失效", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("无货", ((TextView) dialog.findViewById(R.id.tv_over_layer)).getText().toString());
        tap(dialog.findViewById(R.id.tvDisabledProDialogSure));

        // Item 5003 is taken off sale, then the mask's minus is tapped, which brings a toast. In
        // the cart listed again, neither the mask nor the dress is a buyable row, though the
        // mask's title is still shown.
        server.store().setItemStatus(5003, 0);
        ShadowToast.reset();
        tap(row(main, MASK).findViewById(R.id.iv_goods_num_jian));
        waitUntil(() -> "亲，该商品已失效".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> row(main, MASK) == null && row(main, DRESS) == null && text(main, MASK) != null);
    }

    // ---- helpers ----

    private static MainActivity openTab() {
        // The selected-tab extra is set to 2, and setup runs the activity through create, start
        // and resume. openCart still taps the cart tab itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Main screen, tab 购物车, the cart listed. */
    private static MainActivity openCart() {
        MainActivity main = openTab();
        tap(main, R.id.mTabShopping);
        // The wait covers both the settlement label and the expired-goods header, so the whole
        // list, expired part included, is bound before any test acts.
        waitUntil(() -> text(main, "去结算") != null && text(main, "清空失效商品") != null);
        return main;
    }

    /** The shown text view with this text, or null. */
    private static TextView text(MainActivity main, String text) {
        // Only shown views count, so hidden pages holding the same text are skipped, and the text
        // must match exactly.
        return (TextView) find(main.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * The search is depth-first with the parent checked before its children. It returns the first
     * match in child order, or null.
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

    /** The nearest ancestor of the shown text that holds a view with this id. */
    private static View around(MainActivity main, String text, int id) {
        View view = text(main, text);
        // findViewById also matches the view itself. Climbing ends with null when the text is not
        // shown or when no ancestor up to the root holds the id.
        while (view != null && view.findViewById(id) == null) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The product row of a title (null when it is not a buyable row). */
    private static View row(MainActivity main, String title) {
        View view = text(main, title);
        // The climb stops at the direct child of the RecyclerView. A row without the item check
        // box, such as a line listed with the expired goods, gives null, as does a title outside
        // any list.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view == null || view.findViewById(R.id.cb_goods_info_check_box) == null ? null : view;
    }

    /** The trade-type group (its totals and 去结算) that lists the title. */
    private static View group(MainActivity main, String title) {
        // The group is the first ancestor that holds a settlement button, so two titles in one
        // group return the same view.
        return around(main, title, R.id.tvSettlement);
    }

    private static CheckBox storeBox(MainActivity main, String storeName) {
        // A store name that is not shown makes around return null, and this call then throws a
        // NullPointerException.
        return around(main, storeName, R.id.mCbStore).findViewById(R.id.mCbStore);
    }

    private static String textOf(View parent, int id) {
        // This throws when the id is missing from the parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Ticks a box as a user does: it is shown, sized, enabled and draws its box. */
    private static void tick(View parent, int id) {
        tick((CheckBox) parent.findViewById(id));
    }

    /**
     * These asserts fail a test that clicks a box a user could not reach: one that is hidden,
     * zero-sized, disabled or has no button drawable. After the click, the helper idles with no
     * delay before returning.
     */
    private static void tick(CheckBox box) {
        assertTrue("box not shown", box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
        assertTrue("box not enabled", box.isEnabled());
        assertNotNull("box not drawn", box.getButtonDrawable());
        box.performClick();
        AppTestSupport.idleFor(0);
    }

    /** The dialog shown over the cart (not the loading spinner). */
    private static Dialog dialogShowing() {
        // A one-slot array is used because the lambda may only capture effectively final locals.
        // Each scan keeps the last showing dialog that is not a ProgressDialog, and waitUntil
        // repeats the scan until one is found.
        Dialog[] shown = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Answers 确定 in the confirm dialog that asks this. */
    private static void confirm(String question) {
        Dialog dialog = dialogShowing();
        // The question text identifies which confirm dialog is up, and the dialog must be closed
        // once 确定 is tapped.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tvTipContent)).getText().toString());
        tap(dialog.findViewById(R.id.mTvSure));
        assertFalse(dialog.isShowing());
    }

    /** The pieces of a cart line on the server (0 when it is gone). */
    private int quantity(int itemCartId) {
        // The member's whole cart is listed with an empty id filter, then walked store by store,
        // group by group and line by line. Ids are compared as strings. A line that is not found
        // returns 0, so a deleted line reads as quantity 0.
        JsonObject reply = post("GetShoppongCartList", "CustomerId", "1001", "ItemCartIds", "");
        for (com.google.gson.JsonElement store : reply.getAsJsonObject("Result").getAsJsonArray("storeList")) {
            for (com.google.gson.JsonElement group : store.getAsJsonObject().getAsJsonArray("cartItemList")) {
                for (com.google.gson.JsonElement line : group.getAsJsonObject().getAsJsonArray("cartProductList")) {
                    if (line.getAsJsonObject().get("itemCartId").getAsString().equals(String.valueOf(itemCartId))) {
                        return line.getAsJsonObject().get("itemNum").getAsInt();
                    }
                }
            }
        }
        return 0;
    }

    private JsonObject post(String method, String... fields) {
        // The fields alternate between names and values, as in "CustomerId", "1001".
        return AppTestSupport.call(method, fields);
    }
}
