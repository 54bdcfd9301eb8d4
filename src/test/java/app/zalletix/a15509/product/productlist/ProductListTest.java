/*
 * Checks category browsing, store and global search, likes, the promotion list, pavilion and
 * module lists, and the store search's sort orders, as the logged-in seed member with the store
 * reset before each test. Product lists are read by walking shown views with the product-name id
 * in tree order, so comparing their string form compares what is on screen from top to bottom.
 * Tests move between screens by tapping, taking the intent the screen started with nextStarted and
 * starting it through Shopper. Helpers below search the view tree by id or text, wait for a sort
 * to reorder a list, and scroll a RecyclerView until a view appears.
 */
package app.zalletix.a15509.product.productlist;

import static app.zalletix.a15509.AppTestSupport.assertUsable;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static app.zalletix.a15509.product.Shopper.close;
import static app.zalletix.a15509.product.Shopper.loaded;
import static app.zalletix.a15509.product.Shopper.logIn;
import static app.zalletix.a15509.product.Shopper.main;
import static app.zalletix.a15509.product.Shopper.openDetail;
import static app.zalletix.a15509.product.Shopper.search;
import static app.zalletix.a15509.product.Shopper.searchStore;
import static app.zalletix.a15509.product.Shopper.start;
import static app.zalletix.a15509.product.Shopper.text;
import static app.zalletix.a15509.product.Shopper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.favour.FavourActivity;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.product.category.ProductCategoryActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;
import app.zalletix.a15509.search.SearchActivity;

import com.android.wsldy.common.AppSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Categories, product lists and search, likes, promotions, pavilions and modules. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Before
    public void setUp() {
        // Likes and cart lines that an earlier test added are gone: the seed as it was.
        AppTestSupport.server().store().reset();
        logIn();
    }

    @After
    public void tearDown() {
        close();
        AppTestSupport.finish();
    }

    /** The product names of a list, top to bottom. */
    private static List<String> names(View list) {
        // Collects into one list through the recursive overload below.
        List<String> out = new ArrayList<>();
        names(list, out);
        return out;
    }

    private static void names(View view, List<String> out) {
        // A matching view is taken as a TextView and not searched further; a hidden view ends the
        // walk for its whole subtree, so rows that are not shown are not counted.
        if (view.isShown() && view.getId() == R.id.mTvProNme) {
            out.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps a sort word and waits for the list to come back in another order. */
    private static List<String> sortBy(Activity screen, int sort) {
        View list = screen.findViewById(R.id.mRcvSearchProductList);
        // The order before the tap is kept so the wait below ends only once the list has been
        // reordered; a tap that keeps the same order would not end it.
        List<String> before = names(list);
        tap(screen, sort);
        waitUntil(() -> !names(list).equals(before));
        return names(list);
    }

    /** Scrolls the list until a shown view with that id is on screen. */
    private static View scrollTo(RecyclerView list, int id) {
        // Scrolls one adapter position at a time from the top and idles the main looper so the new
        // rows are laid out; e.g. a banner at position 2 is found on the third pass.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View found = list.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        // Every position was tried without a shown view with that id.
        throw new AssertionError("nothing shown with that id");
    }

    @Test
    public void categoriesOpenACategorysGoodsWithItsSortBar() {
        MainActivity main = main(0);
        tap(main, R.id.mIvHomeStoreCategory);
        ProductCategoryActivity categories = start(nextStarted(main));
        View column = categories.findViewById(R.id.mLlCategory);
        waitUntil(() -> texts(column).contains("美妆"));
        // The category column lists its names top-down, the first two being checked by the start
        // of texts' output.
        assertTrue(texts(column), texts(column).startsWith("[女装, 美妆"));
        ViewPager pages = categories.findViewById(R.id.mVpCategory);
        // Tapping the second column entry turns the pager to page 1.
        tap(((ViewGroup) column).getChildAt(1));
        assertEquals(1, pages.getCurrentItem());
        waitUntil(() -> texts(pages).contains("口红"));
        View lipstick = null;
        // If several cells show the word, the last one in tree order is kept.
        for (View cell : cells(pages, R.id.mLlCategoryItem)) {
            if (texts(cell).contains("口红")) {
                lipstick = cell;
            }
        }
        tap(lipstick);
        Intent next = nextStarted(categories);
        // The category id is passed as a string extra.
        assertEquals("22", next.getStringExtra(ProListBySearchActivity.INTENTPARAMS_CATEGORYID));
        ProListBySearchActivity list = start(next);
        assertEquals("口红", text(list, R.id.mTvTitle));
        View goods = list.findViewById(R.id.mRcvSearchProductList);
        waitUntil(() -> names(goods).contains("经典丝绒雾面口红"));
        assertEquals(1, names(goods).size());
        // After each sort tap the tapped word must show the colour 0xFFFF5252, and the one product
        // must still be listed at the end.
        for (int sort : new int[] {R.id.mTvSortBySalesNum, R.id.mTvSortByLikeNum, R.id.mTvSortByPrice, R.id.mTvSort}) {
            tap(list, sort);
            assertEquals(0xFFFF5252, ((TextView) list.findViewById(sort)).getCurrentTextColor());
        }
        waitUntil(() -> names(goods).contains("经典丝绒雾面口红"));
    }

    /**
     * Returns shown views with that id in tree order, without looking inside a match.
     */
    private static List<View> cells(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.isShown() && view.getId() == id) {
            out.add(view);
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(cells(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void searchingAStoreListsItsGoodsWithTheWordAndOpensOne() {
        // The keyword matches two products, listed in this order; the first row is the one opened.
        Activity search = searchStore("面");
        View list = search.findViewById(R.id.mRcvSearchProductList);
        assertEquals("[经典丝绒雾面口红, 补水保湿面膜10片装]", names(list).toString());
        tap(list.findViewById(R.id.mRlytProContent));
        ProDetailActivity detail = loaded(start(nextStarted(search)));
        assertEquals("经典丝绒雾面口红", text(detail, R.id.mTvProName));
    }

    @Test
    public void globalSearchFindsGoodsAndStores() {
        MainActivity main = main(0);
        tap(main, R.id.mIvHomeStoreCategory);
        ProductCategoryActivity categories = start(nextStarted(main));
        tap(categories, R.id.mLlSearch);
        SearchActivity search = start(nextStarted(categories));
        // Results appear in a pager; a second search for a word with no goods shows the empty text
        // before the stores tab is chosen.
        search(search, "牛奶");
        View results = search.findViewById(R.id.mVPSearch);
        waitUntil(() -> texts(results).contains("澳洲进口全脂牛奶1L×6"));
        search(search, "海外购");
        ViewPager pages = (ViewPager) results;
        waitUntil(() -> texts(results).contains("暂时没有商品~"));
        tap(tabWithWord(search.findViewById(R.id.mTabStripSearch), "店铺"));
        // Tapping the stores tab turns the pager to page 1.
        assertEquals(1, pages.getCurrentItem());
        waitUntil(() -> texts(results).contains("悦享海外购·萧山店"));

        // Turned, the screen still searches its goods.
        SearchActivity turned = Robolectric.buildActivity(SearchActivity.class, search.getIntent()).setup().recreate().get();
        search(turned, "牛奶");
        waitUntil(() -> texts(turned.findViewById(R.id.mVPSearch)).contains("澳洲进口全脂牛奶1L×6"));
    }

    private static View tabWithWord(View view, String word) {
        // Depth-first, the first TextView whose whole text equals the word; null when there is
        // none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(word)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tabWithWord(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aProductLikedOnItsDetailIsInMyLikesAndUnlikingItThereRemovesIt() {
        ProDetailActivity detail = openDetail("口红");
        tap(detail, R.id.mIvLove);
        // The like is confirmed by the server's toast before the likes screen is opened.
        waitUntil(() -> "成功喜欢该宝贝~".equals(ShadowToast.getTextOfLatestToast()));

        // Tab 4 of the main screen holds the entry to the likes list, waited for until shown.
        MainActivity main = main(4);
        View favor = main.findViewById(R.id.ll_favor);
        waitUntil(favor::isShown);
        tap(favor);
        FavourActivity likes = start(nextStarted(main));
        View list = likes.findViewById(R.id.mRcvSearchProductList);
        waitUntil(() -> names(list).contains("经典丝绒雾面口红"));
        View row = null;
        for (View card : cells(list, R.id.mRlytProContent)) {
            if (texts(card).contains("经典丝绒雾面口红")) {
                row = card;
            }
        }
        // The like control on the product's own card unlikes it; the list must then drop that
        // product and still hold others.
        tap(row.findViewById(R.id.mTvLike));
        waitUntil(() -> !names(list).contains("经典丝绒雾面口红"));
        assertFalse(names(list).isEmpty());
    }

    @Test
    public void thePromotionListCountsDownAndItsBuyButtonOpensTheProduct() {
        ProDetailActivity detail = openDetail("T恤");
        // The detail's countdown opens the promotion list.
        tap(detail, R.id.mRlytCountdown);
        ProPromotionListActivity promotion = start(nextStarted(detail));
        View list = promotion.findViewById(R.id.mIRCVProPromotion);
        waitUntil(() -> texts(list).contains("补水保湿面膜10片装"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("距结束") && shown.contains("纯棉圆领短袖T恤") && shown.contains("69.00"));
        String before = texts(list.findViewById(R.id.promotionStatusInfo));
        // Two seconds of main-looper time must change the first row's status text, as the
        // countdown ticks.
        AppTestSupport.idleFor(2000);
        assertFalse(before.equals(texts(list.findViewById(R.id.promotionStatusInfo))));
        tap(list.findViewById(R.id.btn_buy));
        Intent next = nextStarted(promotion);
        // The buy button opens the detail of that row's product by string extras for product and
        // store.
        assertEquals("5002", next.getExtras().getString(ProDetailActivity.INTENTPARAMS_PROID));
        assertEquals("227", next.getExtras().getString(ProDetailActivity.INTENTPARAMS_STOREID));
    }

    @Test
    public void theTradingAreasCountryAdvertOpensItsPavilion() {
        // Tab 2 holds the trading area; its list must have more than three items before the banner
        // is looked for.
        MainActivity main = main(2);
        RecyclerView home = main.findViewById(R.id.trading_area_recycleview);
        waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 3);
        ViewPager banner = (ViewPager) scrollTo(home, R.id.mBannerViewPager);
        // The user swipes to the last picture.
        banner.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                page = banner.getChildAt(i);
            }
        }
        tap(page);
        Intent next = nextStarted(main);
        // The country id arrives as a string extra.
        assertEquals("81", next.getStringExtra("CountryId"));
        ProductNationalPavilionList pavilion = start(next);
        View list = pavilion.findViewById(R.id.mIRCVProNation);
        waitUntil(() -> names(list).contains("日本直邮保湿面霜50g"));
        assertEquals("日本馆", text(pavilion, R.id.tv_title));
        assertUsable(pavilion.findViewById(R.id.mRightIvOp));
    }

    @Test
    public void aGoodsModulesPictureOpensTheModulesGoods() {
        MainActivity main = main(0);
        RecyclerView home = main.findViewById(R.id.home_store_recycleview);
        // The home list must have more than three items before the module picture is searched for;
        // the tap is made only after its drawable has loaded.
        waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 3);
        ImageView picture = (ImageView) scrollTo(home, R.id.ad_image_view);
        waitUntil(() -> picture.getDrawable() != null);
        tap(picture);
        Intent next = nextStarted(main);
        ProductNationalPavilionList module = start(next);
        View list = module.findViewById(R.id.mIRCVProNation);
        // The module lists four products, checked in order once all four are shown.
        waitUntil(() -> names(list).size() == 4);
        assertEquals("[碎花雪纺连衣裙, 纯棉圆领短袖T恤, 补水保湿面膜10片装, 经典丝绒雾面口红]", names(list).toString());
        assertEquals("新品推荐", text(module, R.id.tv_title));
        assertUsable(list.findViewById(R.id.header_top_iv));

        // with the network down, the load ends and the list shows its empty word
        AppSession.serverUrl = "http://127.0.0.1:1/api";
        ProductNationalPavilionList offline = start(next);
        // The same intent is started again, and the empty text must appear anywhere in the window.
        waitUntil(() -> AppTestSupport.findText(offline.getWindow().getDecorView(), "暂时没有商品~", true) != null);
    }

    // ---- the sort types ----

    @Test
    public void theSortWordsOrderByNewnessSalesLikesAndPriceBothWays() {
        // An empty keyword lists every product of the store.
        Activity search = searchStore("");
        View list = search.findViewById(R.id.mRcvSearchProductList);
        // Newest first.
        assertEquals("[经典丝绒雾面口红, 碎花雪纺连衣裙, 纯棉圆领短袖T恤, 补水保湿面膜10片装]", names(list).toString());
        // Each sortBy waits for a new order before reading it.
        assertEquals("[补水保湿面膜10片装, 纯棉圆领短袖T恤, 经典丝绒雾面口红, 碎花雪纺连衣裙]",
                sortBy(search, R.id.mTvSortBySalesNum).toString());
        List<String> byLikes = sortBy(search, R.id.mTvSortByLikeNum);
        // Only the first and last places are checked for the likes order.
        assertEquals("补水保湿面膜10片装", byLikes.get(0));
        assertEquals("碎花雪纺连衣裙", byLikes.get(3));
        // The first price tap puts the cheapest first, the next the dearest.
        assertEquals("[纯棉圆领短袖T恤, 补水保湿面膜10片装, 经典丝绒雾面口红, 碎花雪纺连衣裙]",
                sortBy(search, R.id.mTvSortByPrice).toString());
        // The second price tap gives exactly the reverse of the first.
        assertEquals("[碎花雪纺连衣裙, 经典丝绒雾面口红, 补水保湿面膜10片装, 纯棉圆领短袖T恤]",
                sortBy(search, R.id.mTvSortByPrice).toString());
        // The general sort word brings back the newest-first order seen at the start.
        assertEquals("[经典丝绒雾面口红, 碎花雪纺连衣裙, 纯棉圆领短袖T恤, 补水保湿面膜10片装]",
                sortBy(search, R.id.mTvSort).toString());
    }
}
