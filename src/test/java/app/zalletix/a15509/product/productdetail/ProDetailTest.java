/*
 * Drives the product detail screen under Robolectric against the local test server, acting as the
 * logged-in seed member. Each test reaches a detail either through a store search (openDetail) or
 * directly by product and store id (open), then taps views and checks texts, dialogs, toasts and
 * the intents the screen starts. setUp resets the server's store before logging in, so likes and
 * cart lines from one test cannot shift another's counts, and tearDown ends the activities Shopper
 * started. The SKU sheet is a Dialog taken from ShadowDialog: sheet opens it, choose taps a value
 * cell in its property grids, and sheetText reads one of its fields.
 */
package app.zalletix.a15509.product.productdetail;

import static app.zalletix.a15509.AppTestSupport.assertUsable;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static app.zalletix.a15509.product.Shopper.cartBadge;
import static app.zalletix.a15509.product.Shopper.close;
import static app.zalletix.a15509.product.Shopper.loaded;
import static app.zalletix.a15509.product.Shopper.logIn;
import static app.zalletix.a15509.product.Shopper.openDetail;
import static app.zalletix.a15509.product.Shopper.start;
import static app.zalletix.a15509.product.Shopper.text;
import static app.zalletix.a15509.product.Shopper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.comment.ProEvalutionListActivity;
import app.zalletix.a15509.product.productlist.ProPromotionListActivity;
import app.zalletix.a15509.shoppingcart.ShoppingCartActivity;
import app.zalletix.a15509.webview.WebViewActivity;

import com.android.wsldy.model.RequestParamsModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product detail, its SKU sheet, add to cart, buy now and the reviews. */
@RunWith(RobolectricTestRunner.class)
public class ProDetailTest {

    @Before
    public void setUp() {
        // Likes and cart lines that an earlier test added are gone: the seed as it was.
        AppTestSupport.server().store().reset();
        logIn();
    }

    @After
    public void tearDown() {
        // Activities this test started are paused, stopped and destroyed before the shared support
        // finishes, so none of them is still live for the next test.
        close();
        AppTestSupport.finish();
    }

    /** The detail as ActivityNavigator.openProDetail starts it. */
    static ProDetailActivity open(int productId, int storeId) {
        // Both ids go in as string extras; the promotion list's buy button in ProductListTest
        // passes them the same way, read back with getString.
        Bundle extras = new Bundle();
        extras.putString(ProDetailActivity.INTENTPARAMS_PROID, String.valueOf(productId));
        extras.putString(ProDetailActivity.INTENTPARAMS_STOREID, String.valueOf(storeId));
        // loaded waits until the detail scroll view is shown and then settles, so prices, names
        // and the cart badge can be read right after this returns.
        return loaded(start(new Intent(RuntimeEnvironment.getApplication(), ProDetailActivity.class).putExtras(extras)));
    }

    private static Dialog sheet(ProDetailActivity detail, int button) {
        // Tapping a bar button opens the sheet; the latest dialog ShadowDialog recorded is taken
        // as that sheet, and the showing assertion fails here if the tap opened nothing.
        tap(detail, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Runs the work the dialog posted, so its grids have laid out their cells before choose
        // looks for them.
        AppTestSupport.idleFor(0);
        return dialog;
    }

    /** Taps the value cell with that word in the sheet's property grids. */
    private static void choose(Dialog sheet, String value) {
        // Grids are gathered depth-first under the SKU item container, so with a colour grid above
        // a size grid, choose(sheet, "M") passes every colour cell and matches in the second grid.
        List<GridView> grids = new ArrayList<>();
        findGrids(sheet.findViewById(R.id.widget_sku_items), grids);
        for (GridView grid : grids) {
            // Only cells that are laid out as children are scanned, not adapter items that were
            // never bound to a view.
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                if (((TextView) cell.findViewById(R.id.tv_skuitemname)).getText().toString().equals(value)) {
                    assertUsable(cell);
                    // The position is passed as both position and id, as AdapterView click
                    // listeners receive them.
                    grid.performItemClick(cell, i, i);
                    AppTestSupport.idleFor(0);
                    return;
                }
            }
        }
        // Reached only when no laid-out cell in any grid carries exactly that text.
        throw new AssertionError("no value " + value);
    }

    private static void findGrids(View view, List<GridView> out) {
        // The walk stops at a GridView and does not look inside it; its cells are handled by
        // choose.
        if (view instanceof GridView) {
            out.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findGrids(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String sheetText(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsPicturesPricesCountdownCouponsFreeShippingStoreAndCartBadge() {
        // The keyword must find the product in the store search; openDetail taps the first result
        // row.
        ProDetailActivity detail = openDetail("T恤");
        assertEquals("纯棉圆领短袖T恤", text(detail, R.id.mTvProName));
        assertEquals("1/1", text(detail, R.id.mTvPageCount));
        // The promotion's price, the original crossed out, and the countdown to its end.
        assertEquals("69.00", text(detail, R.id.mTvCurrentPrice));
        assertEquals("￥99.00", text(detail, R.id.mTvSameOriginalprice));
        assertUsable(detail.findViewById(R.id.mRlytCountdown));
        // The text is its own failure message; the pattern needs the day, hour, minute and second
        // markers in that order, with the text ending on the seconds marker.
        assertTrue(text(detail, R.id.mTvCountdownTime), text(detail, R.id.mTvCountdownTime).matches(".*天.*时.*分.*秒"));
        assertEquals("暂无评价", text(detail, R.id.mTvNoExistProEvaluateTip));
        assertEquals("悦享生活馆·西湖店", text(detail, R.id.mTvStoreName));
        assertUsable(detail.findViewById(R.id.mRlytAddCart));

        View offers = detail.findViewById(R.id.mLlytPromotionInfo);
        // texts collects shown views only, so the coupon line counts as absent while the offers
        // block is folded; the first tap unfolds it and the second folds it again.
        assertFalse(texts(offers).contains("10元代金券"));
        tap(offers);
        assertTrue(texts(offers), texts(offers).contains("限时促销") && texts(offers).contains("10元代金券"));
        tap(offers);
        assertFalse(texts(offers).contains("10元代金券"));

        assertEquals("满件包邮", text(detail, R.id.mTvPinkageInfoLable));
        assertEquals("满2件包邮", text(detail, R.id.mTvPinkageTip));
        tap(detail, R.id.mLlytPinkageInfo);
        // Tapping the free-shipping row opens a dialog, read through the latest one ShadowDialog
        // recorded.
        Dialog regions = ShadowDialog.getLatestDialog();
        assertEquals("满件包邮指定区域：", sheetText(regions, R.id.widget_free_shipping_title));
        assertEquals("浙江、上海、江苏", sheetText(regions, R.id.widget_free_shipping_regions));
    }

    @Test
    public void choosingASkuAndAddingToTheCartToastsAndTheBadgeGrows() {
        ProDetailActivity detail = openDetail("连衣裙");
        // cartBadge gives 0 while the badge is hidden, so this also works when the seed cart is
        // empty.
        int before = cartBadge(detail);
        Dialog sheet = sheet(detail, R.id.mBtnAddCart);
        // Opened from add-to-cart, the sheet hides its buy-now button; compare the specification
        // row below, which shows both.
        assertEquals(View.GONE, sheet.findViewById(R.id.widget_sku_buy_now).getVisibility());
        assertEquals("请选择 颜色 尺码", sheetText(sheet, R.id.widget_sku_chosen));
        choose(sheet, "红色");
        choose(sheet, "M");
        assertEquals("已选 红色 M", sheetText(sheet, R.id.widget_sku_chosen));
        assertEquals("库存8件", sheetText(sheet, R.id.widget_sku_stock));
        // One plus tap takes the count from 1 to 2, so the badge is expected to rise by 2.
        tap(sheet.findViewById(R.id.widget_sku_plus));
        assertEquals("2", sheetText(sheet, R.id.widget_sku_count));
        tap(sheet.findViewById(R.id.widget_sku_confirm));
        // Adding goes through the server, so the toast and the badge are waited for rather than
        // read at once.
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> cartBadge(detail) == before + 2);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void buyNowOpensTheOrderCheckPageWithThatItem() {
        ProDetailActivity detail = openDetail("连衣裙");
        Dialog sheet = sheet(detail, R.id.mBtnBuyNow);
        choose(sheet, "蓝色");
        choose(sheet, "S");
        tap(sheet.findViewById(R.id.widget_sku_confirm));
        // Confirming in buy-now mode starts a web view whose RequestParamsModel arrives as the
        // serializable "catalog" extra; the load type is checked as the value 43.
        Intent next = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        RequestParamsModel page = (RequestParamsModel) next.getSerializableExtra("catalog");
        assertEquals(43, page.getLoadType());
        String url = page.getLoadUrl();
        // The start of the URL is fixed, and addQuantity=1 because the count was never raised.
        assertTrue(url, url.startsWith("/pay/orderCheck?storeCartItems[0].checked=true&storeCartItems[0].addQuantity=1"
                + "&storeCartItems[0].skuId=500103&storeCartItems[0].tmallShopId=227&storeCartItems[0].localItemId=5001"));
        // The other parts are only checked for presence, each with its delimiters: "&storeId=227&"
        // cannot match the "tmallShopId=227&" already in the prefix, since that one is not
        // preceded by "&store".
        for (String part : new String[] {"&storeId=227&", "&storeCartItems[0].price=259.00&",
                "&storeCartItems[0].skuList=颜色:蓝色;尺码:S&", "&isPromotion=0"}) {
            assertTrue(url, url.contains(part));
        }
    }

    @Test
    public void aCrossBorderProductsTaxTipsHighlightItsTaxFigure() {
        // Opened by ids, not by search.
        ProDetailActivity detail = open(5008, 229);
        TextView tips = detail.findViewById(R.id.mTvCrossBorderProductTips);
        waitUntil(tips::isShown);
        android.text.Spanned shown = (android.text.Spanned) tips.getText();
        android.text.style.ForegroundColorSpan[] marked = shown.getSpans(0, shown.length(), android.text.style.ForegroundColorSpan.class);
        // Exactly one colour span may be present, and the text it covers must be a decimal with
        // two places followed by the currency word, e.g. "12.50元".
        assertEquals(1, marked.length);
        assertTrue(shown.subSequence(shown.getSpanStart(marked[0]), shown.getSpanEnd(marked[0])).toString().matches("\\d+\\.\\d\\d元"));
    }

    @Test
    public void aDelistedProductShowsTheDisabledBuyBar() {
        ProDetailActivity detail = open(5005, 227);
        // For a delisted product the normal operation bar is gone and the disabled bar's button
        // carries the delisted word.
        assertEquals(View.GONE, detail.findViewById(R.id.mLlytOperation).getVisibility());
        assertEquals("商品已下架", text(detail, R.id.mBtnCannotOperation));
        assertEquals("羊毛针织开衫（已下架）", text(detail, R.id.mTvProName));
        // The disabled button answers only with a toast, and the link to the store home opens a
        // dialog.
        tap(detail, R.id.mBtnCannotOperation);
        assertEquals("抱歉，您来晚啦，您心仪的宝贝已下架", ShadowToast.getTextOfLatestToast());
        tap(detail, R.id.mRlytCannotOperationToHomeStore);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewsAllAndThoseWithPictures() {
        ProDetailActivity detail = openDetail("连衣裙");
        // The dress has one review in the seed, whose text is shown on the detail itself.
        assertEquals("商品评价（1）", text(detail, R.id.mTvProEvaluateNum));
        assertEquals("面料很舒服，颜色也好看，推荐！", text(detail, R.id.mTvEvaluationContent));
        tap(detail, R.id.mRlytProEvaluateNum);
        Intent next = nextStarted(detail);
        // The review list is opened with the product id as an int extra, 5001 being the dress the
        // search found.
        assertEquals(5001, next.getIntExtra("EXTRA_PRO_ID", 0));
        ProEvalutionListActivity reviews = start(next);
        View list = reviews.findViewById(R.id.mIRecyclerView);
        // The shop's reply appearing marks the list as loaded; only then are the tab counts for
        // all and with-pictures reviews checked.
        waitUntil(() -> texts(list).contains("掌柜回复"));
        assertTrue(texts(list), texts(list).contains("全部(1)") && texts(list).contains("有图(1)"));
        // Switching to the with-pictures tab must still show the review and its picture grid.
        tap(list.findViewById(R.id.tvAllPicEvalution));
        waitUntil(() -> texts(list).contains("面料很舒服，颜色也好看，推荐！"));
        assertUsable(list.findViewById(R.id.gvEvaluationPicList));
    }

    // ---- each numbered button does its own job ----

    @Test
    public void theBarAndTitleButtonsEachDoTheirOwnJob() {
        ProDetailActivity detail = openDetail("T恤");
        // From the specification row the sheet shows both add-to-cart and buy-now and hides the
        // single confirm button.
        Dialog spec = sheet(detail, R.id.mRlytProductSpecification);
        assertEquals(View.VISIBLE, spec.findViewById(R.id.widget_sku_add_cart).getVisibility());
        assertEquals(View.VISIBLE, spec.findViewById(R.id.widget_sku_buy_now).getVisibility());
        assertEquals(View.GONE, spec.findViewById(R.id.widget_sku_confirm).getVisibility());
        tap(spec.findViewById(R.id.widget_sku_close));
        assertFalse(spec.isShowing());

        tap(detail, R.id.mRlytCountdown);
        Intent promotion = nextStarted(detail);
        assertEquals(ProPromotionListActivity.class.getName(), promotion.getComponent().getClassName());
        // The promotion id travels as a string extra.
        assertEquals("601", promotion.getStringExtra("promotionId"));

        tap(detail, R.id.mRlytAddCart);
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        // Both the store row and the store info block open a dialog; resetting ShadowDialog before
        // each tap makes getLatestDialog return only what that tap opened.
        for (int store : new int[] {R.id.mRlytStore, R.id.mLlytStoreInfo}) {
            ShadowDialog.reset();
            tap(detail, store);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }

        // setUp's reset leaves the product unliked, so the first tap likes it and the second
        // unlikes it; each waits for the server's answer toast.
        tap(detail, R.id.mIvLove);
        waitUntil(() -> "成功喜欢该宝贝~".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail, R.id.mIvLove);
        waitUntil(() -> "不再喜欢该宝贝~".equals(ShadowToast.getTextOfLatestToast()));

        tap(detail, R.id.mRlytBack);
        assertTrue(detail.isFinishing());
    }

    // ---- the SKU rules ----

    @Test
    public void chosenValuesSelectTheirSkuPriceAndStockAndASoldOutOneIsRefused() {
        // Before any value is chosen the sheet shows a stock of 23 and asks for both properties.
        ProDetailActivity detail = openDetail("连衣裙");
        Dialog sheet = sheet(detail, R.id.mBtnAddCart);
        assertEquals("库存23件", sheetText(sheet, R.id.widget_sku_stock));
        choose(sheet, "蓝色");
        assertEquals("请选择 尺码", sheetText(sheet, R.id.widget_sku_chosen));
        // Confirming with a property still open is refused with a toast that repeats the prompt.
        tap(sheet.findViewById(R.id.widget_sku_confirm));
        assertEquals("请选择 尺码", ShadowToast.getTextOfLatestToast());
        choose(sheet, "S");
        assertEquals("库存5件", sheetText(sheet, R.id.widget_sku_stock));
        assertEquals("¥259.00", sheetText(sheet, R.id.widget_sku_price));
        // Tapping the chosen size again clears it, and the prompt for size returns.
        choose(sheet, "S");
        assertEquals("请选择 尺码", sheetText(sheet, R.id.widget_sku_chosen));
        // Blue in M has none left.
        choose(sheet, "M");
        assertEquals("库存0件", sheetText(sheet, R.id.widget_sku_stock));
        // A chosen SKU with no stock is refused by toast and the sheet stays open.
        tap(sheet.findViewById(R.id.widget_sku_confirm));
        assertEquals("该规格库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void theQuantityStaysWithinStockAndThePurchaseLimit() {
        ProDetailActivity detail = openDetail("连衣裙");
        Dialog sheet = sheet(detail, R.id.mBtnAddCart);
        choose(sheet, "蓝色");
        choose(sheet, "S");
        // Blue in S has 5 in stock, so seven plus taps from 1 stop at 5.
        for (int i = 0; i < 7; i++) {
            tap(sheet.findViewById(R.id.widget_sku_plus));
        }
        assertEquals("5", sheetText(sheet, R.id.widget_sku_count));
        // A choice with less stock brings the count down to it.
        choose(sheet, "红色");
        assertEquals("5", sheetText(sheet, R.id.widget_sku_count));
        tap(sheet.findViewById(R.id.widget_sku_minus));
        assertEquals("4", sheetText(sheet, R.id.widget_sku_count));
        // The sheet is closed before a second detail is opened in the same test.
        tap(sheet.findViewById(R.id.widget_sku_close));

        // The T-shirt sells at most 5 a member although 50 are in stock.
        ProDetailActivity shirt = openDetail("T恤");
        Dialog limited = sheet(shirt, R.id.mBtnBuyNow);
        choose(limited, "白色");
        choose(limited, "M");
        assertEquals("库存50件", sheetText(limited, R.id.widget_sku_stock));
        for (int i = 0; i < 7; i++) {
            tap(limited.findViewById(R.id.widget_sku_plus));
        }
        // Here the cap comes from the purchase limit of 5, not from the stock of 50.
        assertEquals("5", sheetText(limited, R.id.widget_sku_count));
    }
}
