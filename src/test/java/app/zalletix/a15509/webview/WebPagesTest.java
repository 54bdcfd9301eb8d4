/*
 * Drives WebViewActivity and H5DetailActivity under Robolectric against a stub server with a
 * seeded member logged in. The tests check which URL each page loads, the title it shows, its
 * header icons, and what its two JavaScript bridges start. Robolectric's WebView does not load
 * pages, so open() reads the last URL handed to the view, stores it in pageUrl, and calls the
 * page-started and page-finished callbacks itself before the test acts. Server state such as likes
 * and orders is read back through call(), which posts straight to the stub server. tearDown resets
 * that store so each test starts from the seed.
 */
package app.zalletix.a15509.webview;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.order.orderdetail.OrderDetailActivity;
import app.zalletix.a15509.order.orderlist.OrderListActivity;
import app.zalletix.a15509.pay.PayActivity;
import app.zalletix.a15509.pay.PaySucceedActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;
import app.zalletix.a15509.shoppingcart.ShoppingCartActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.RequestParamsModel;
import com.android.wsldy.sdk.push.ShareTest;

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

/** The in-app web pages, their titles and icons, and their JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private StubServer server;
    /**
     * Base URL taken from AppSession after login; every expected page path in these tests is
     * appended to it.
     */
    private String h5;
    /** the page the last opened web screen loaded */
    private String pageUrl;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.logInSeedMember();
        h5 = AppSession.getH5Url();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
        // Resetting the store undoes likes and orders a test created, so no later test sees them.
        server.store().reset();
    }

    // ---- jobs ----

    @Test
    public void eachLoadTypeOpensItsPageUnderTheH5BaseWithItsTitle() {
        // Each row is load type, id, expected path after h5, and expected title. For example, type
        // 1 with id 5001 must load h5 + "/itemDetail?localItemId=5001&" and end with
        // "&easyAgentId=1001&app=1".
        Object[][] pages = {
                {1, "5001", "/itemDetail?localItemId=5001&", "商品详情"},
                {2, "801", "/articleDetail?id=801&", "资讯详情"},
                {3, "901", "/announcementDetail?id=901", "公告详情"},
                {5, "701", "/dynamicDetail?id=701&", "动态详情"},
                {6, "1", "/shopCart?1=1&", "购物车"},
                {7, "1", "/pay/wixin/paySuccess?tradeNo=YX1&", "支付成功"},
                {8, "1", "/pay/wixin/payFailed?tradeNo=YX1", "支付失败"},
                {10, "3001", "/pay/lakala/pay?tradeId=3001", "拉卡拉支付"},
                {41, "5002", "/businessItemDetail?businessItemId=5002&itemType=1&", "商品详情"},
                {42, "5002", "/businessItemDetail?businessItemId=5002&itemType=2&", "商品详情"},
                {43, "8", "/pay/orderCheck?storeCartItems[0].cartItemId=1&", "填写订单"},
        };
        for (Object[] page : pages) {
            RequestParamsModel params = params((Integer) page[0], (String) page[1]);
            // Keyword and load URL are set on every row; the expected paths of rows 7, 8 and 43
            // come from these values rather than from the id.
            params.setKeyWord("YX1");
            params.setLoadUrl("/pay/orderCheck?storeCartItems[0].cartItemId=1");
            WebViewActivity web = open(params);
            String url = pageUrl;
            // The URL is the assertion message, so a failure shows what was actually loaded.
            assertTrue(url, url.startsWith(h5 + page[2]) && url.endsWith("&easyAgentId=1001&app=1"));
            assertEquals(url, page[3], title(web));
        }
    }

    @Test
    public void aStoreHomeTakesItsTitleFromThePageAndOffersSharing() {
        WebViewActivity web = open(params(4, "15509"));
        assertTrue(pageUrl.startsWith(h5 + "/home?tmallShopId=15509&"));
        // Calls the local_obj bridge as the page's script would; the title is then polled with
        // waitUntil rather than read at once.
        localBridge(web).showSource(1, "悦享生活馆");
        waitUntil(() -> "悦享生活馆".equals(title(web)));
        // The share icon must be usable even though the heart below stays hidden on this page.
        AppTestSupport.assertUsable(web.findViewById(R.id.iv_head_share));
        // the heart shows only on a home opened as collected (RequestParamsModel.isStore)
        assertFalse(web.findViewById(R.id.iv_head_store).isShown());
    }

    @Test
    public void shareAnItemPageCopiesItsLinkForTheMember() {
        WebViewActivity web = open(params(1, "5001"));
        String page = pageUrl;
        tap(web, R.id.iv_head_share);
        Dialog sheet = ShareTest.sheet();
        ShareTest.tapPlatform(sheet, "复制链接");
        assertFalse(sheet.isShowing());
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the loaded URL with its app suffix swapped for the sharing query, so
        // "...&easyAgentId=1001&app=1" becomes
        // "...&shareAgentId=1001&fromFound=1&storeId=0&platformId=7".
        assertEquals(page.replace("easyAgentId=1001&app=1", "shareAgentId=1001&fromFound=1&storeId=0&platformId=7"),
                clipboard.getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeartOnAnItemPageLikesTheItem() {
        WebViewActivity web = open(params(1, "5003"));
        // Each tap on the heart toggles the like, and the toast is awaited with waitUntil rather
        // than checked at once.
        tap(web, R.id.iv_head_store);
        waitUntil(() -> "已喜欢".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the member's favourites back from the stub server to check the like was stored,
        // not just announced.
        assertTrue(call("GetNewCustomerFavorList").contains("补水保湿面膜10片装"));
        tap(web, R.id.iv_head_store);
        waitUntil(() -> "已取消喜欢".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBridgeOpensProductCartOrdersPointsAndThePaySucceededPage() {
        // Each row is bridge action code, its argument string and the activity it must start; code
        // 3 takes a JSON item, 12 an order id, and 9 a trade number.
        Object[][] actions = {
                {3, "{\"itemId\":5001,\"itemType\":0,\"storeId\":227}", ProDetailActivity.class},
                {10, "1", ShoppingCartActivity.class},
                {11, "", OrderListActivity.class},
                {12, "3002", OrderDetailActivity.class},
                {13, "", IntegralParadiseActivity.class},
                {9, "YX201000003002", PaySucceedActivity.class},
        };
        for (Object[] action : actions) {
            // A fresh article page per row means each row's nextStarted reads only the intent its
            // own action started.
            WebViewActivity web = open(params(2, "801"));
            androidBridge(web).clickOnAndroid((Integer) action[0], (String) action[1]);
            Intent next = nextStarted(web);
            assertEquals(((Class<?>) action[2]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theBridgesPayActionPaysWithAlipayWhichEndsUnpaidOnThePayPage() {
        // Creates an unpaid order in the stub store and returns its id; the bridge's order number
        // is built as "YX20100000" plus that id.
        int orderId = server.store().newUnpaidOrder(3001);
        WebViewActivity web = open(params(43, "8"));
        androidBridge(web).clickOnAndroid(5, "{\"orderNo\":\"YX20100000" + orderId + "\",\"payBusinessType\":0,\"payType\":2}");
        Intent pay = nextStarted(web);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("ORDER_PAY_PARAM_PAGETYPE", 0));
        // The order still appears in the DataType 1 list after PayActivity opens, since nothing in
        // the test completes payment.
        assertTrue(call("GetNewCustomerAllOrderList", "DataType", "1").contains("YX20100000" + orderId));
    }

    @Test
    public void staticH5PagesOpenTheirPaths() {
        String[] paths = {"/fxdIntroduce", "http://example.invalid/page", "/noAuthNotice", "/djqIntroduce",
                "/jfIntroduce?easyAgentId=1001", "/hyIntroduce?easyAgentId=1001", "/easyAgentProtocol"};
        // H5DetailActivity picks its page by the type extra. Types 1 and 3 to 7 must load h5 plus
        // paths[type - 1], while type 2 loads the url extra as given. Passing paths[1] as the url
        // on every round checks that the other types do not load that extra.
        for (int type = 1; type <= 7; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5DetailActivity.class)
                    .putExtra("type", "" + type).putExtra("title", "说明").putExtra("url", paths[1]);
            H5DetailActivity page = Robolectric.buildActivity(H5DetailActivity.class, intent).setup().get();
            // For type 5 this is h5 + "/jfIntroduce?easyAgentId=1001".
            String expected = type == 2 ? paths[1] : h5 + paths[type - 1];
            assertEquals(expected, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            assertEquals("说明", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    // ---- helpers ----

    @Test
    public void theBackKeyOnTheOrderCheckPageAsksBeforeGivingUpTheOrder() {
        RequestParamsModel params = params(43, "8");
        params.setLoadUrl("/pay/orderCheck?storeCartItems[0].cartItemId=1");
        WebViewActivity web = open(params);
        // A real WebView keeps the page's URL after the page's scripts run; this one keeps the last.
        webView(web).loadUrl(pageUrl);
        // On this page the back key must raise a confirmation dialog instead of finishing the
        // activity.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃该订单？", ((TextView) dialog.findViewById(R.id.tvTipContent)).getText().toString());
        // The tap waits until layout gives the confirm button a width.
        waitUntil(() -> dialog.findViewById(R.id.mTvSure).getWidth() > 0);
        tap(dialog.findViewById(R.id.mTvSure));
        assertTrue(web.isFinishing());
    }

    private static RequestParamsModel params(int loadType, String id) {
        RequestParamsModel params = new RequestParamsModel();
        params.setLoadType(loadType);
        params.setId(id);
        return params;
    }

    /** Opens the page and plays the host's part: the page starts and finishes loading. */
    private WebViewActivity open(RequestParamsModel params) {
        // The page settings travel as the "catalog" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("catalog", params);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = webView(web);
        // The shadow's last loaded URL is the one the activity chose during setup; it is kept in
        // pageUrl for the assertions.
        String url = pageUrl = shadowOf(view).getLastLoadedUrl();
        // Plays the host's WebViewClient calls in the order a real load makes them: start, then
        // finish.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        AppTestSupport.idleFor(0);
        return web;
    }

    private static WebView webView(WebViewActivity web) {
        return web.findViewById(R.id.webview);
    }

    private static String title(WebViewActivity web) {
        return ((TextView) web.findViewById(R.id.tv_title)).getText().toString();
    }

    private static WebViewActivity.LocalJsBridge localBridge(WebViewActivity web) {
        // Returns the object the activity registered under "local_obj"; the cast fails if a
        // different type was registered under that name.
        return (WebViewActivity.LocalJsBridge) shadowOf(webView(web)).getJavascriptInterface("local_obj");
    }

    private static WebViewActivity.AndroidJsBridge androidBridge(WebViewActivity web) {
        // Same lookup for the interface registered under "android", which receives clickOnAndroid
        // actions.
        return (WebViewActivity.AndroidJsBridge) shadowOf(webView(web)).getJavascriptInterface("android");
    }

    /**
     * Posts a form body to the stub server as the client would and returns the raw reply text.
     * fields must hold key/value pairs, and an odd count throws ArrayIndexOutOfBoundsException.
     * Only values are URL-encoded. For example, call("GetNewCustomerAllOrderList", "DataType",
     * "1") sends
     * method=EasySupport.GetNewCustomerAllOrderList&CustomerId=1001&PageIndex=1&PageSize=20&DataType=1.
     */
    private String call(String method, String... fields) {
        try {
            StringBuilder body = new StringBuilder("method=EasySupport." + method + "&CustomerId=1001&PageIndex=1&PageSize=20");
            for (int i = 0; i < fields.length; i += 2) {
                body.append('&').append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url()).openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            // Any I/O failure is rethrown as an AssertionError, so the calling test fails without
            // needing a throws clause.
            throw new AssertionError(e);
        }
    }
}
