/*
 * The tests drive the main screen's 商圈 tab (tab 2) end to end and then check the rules under it.
 * openTradingArea() sets main and list, which every helper below reads, so each test calls it
 * first. search() and seek() find shown views by predicate, seek() by scrolling the list row by
 * row. swipe() sends a synthetic drag, and tapLater() waits out the views' drop of quick repeat
 * taps before tapping. tapToOpen() asserts which screen a tap starts. The last tests feed
 * hand-built module JSON straight into TradingAreaAdapter and HomeStoreAdapter.
 */
package app.zalletix.a15509.tradingarea;

import static app.zalletix.a15509.AppTestSupport.idleFor;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.account.VerificationCodeLoginActivity;
import app.zalletix.a15509.customer.integral.SignInActivity;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.guider.GuiderStationActivity;
import app.zalletix.a15509.guider.model.GuideModel;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.product.category.ProductCategoryActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;
import app.zalletix.a15509.product.productlist.ProListBySearchActivity;
import app.zalletix.a15509.product.productlist.ProPromotionListActivity;
import app.zalletix.a15509.product.productlist.ProductNationalPavilionList;
import app.zalletix.a15509.search.SearchActivity;
import app.zalletix.a15509.store.adapter.HomeStoreAdapter;
import app.zalletix.a15509.store.category.StoreCategoryActivity;
import app.zalletix.a15509.store.storelist.StoreCommonListActivity;
import app.zalletix.a15509.store.storelist.StorePreferentialActivity;
import app.zalletix.a15509.system.CustomCaptureActivity;
import app.zalletix.a15509.tradingarea.adapter.TradingAreaAdapter;
import app.zalletix.a15509.webview.H5DetailActivity;
import app.zalletix.a15509.webview.WebViewActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.android.wsldy.model.RequestParamsModel;
import com.android.wsldy.util.MiscUtils;
import com.widget.xrecyclerview.XRecyclerView;

import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The 商圈 tab's home, its ads, quick entries, recommended sellers and goods modules. */
@RunWith(RobolectricTestRunner.class)
public class TradingAreaTest {
    /**
     * Shared across tests through AppTestSupport; its base URL builds the H5 links the ads and
     * entries carry.
     */
    private StubServer server;
    private MainActivity main;
    /**
     * The modules' list; isOnTop() is read from it when pulling back up.
     */
    private XRecyclerView list;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** The main screen on its tab 商圈, once the first page of modules has come. */
    private void openTradingArea() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, 2);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        list = main.findViewById(R.id.trading_area_recycleview);
        // The 每日签到 quick entry showing means the first page of modules has been bound.
        waitUntil(() -> search(list, text("每日签到")) != null);
    }

    private static Predicate<View> text(String word) {
        // Matches only a TextView whose whole text equals the word; a longer text holding it does
        // not count.
        return v -> v instanceof TextView && word.equals(((TextView) v).getText().toString());
    }

    private static Predicate<View> id(int id) {
        // Also requires a laid-out, non-empty size, so a view with the id in a row that has not
        // been sized yet is passed over.
        return v -> v.getId() == id && v.getWidth() > 0 && v.getHeight() > 0;
    }

    private static View search(View view, Predicate<View> test) {
        // Checks views depth first, parents before children; a hidden view ends its branch with
        // null, so nothing under it is found even if it matches.
        if (!view.isShown() || test.test(view)) {
            return view.isShown() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls down the list, row by row, until a shown view passes the test. */
    private View seek(Predicate<View> test) {
        // Moves through positions from 0 but searches the whole list at each step, so the match
        // can be in any row on screen, not just row i.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(0);
            View found = search(list, test);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("not in the list");
    }

    /** A finger drawn over the list from one height to another. */
    private void swipe(int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // Every touch is at mid-width; only the height changes.
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int k = 1; k <= 10; k++) {
            // Ten moves 30 ms apart: swipe(500, 100) passes 460, 420 and so on down to 100, a
            // finger drawn up that scrolls the list down.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 30, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * k / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, toY, 0));
        // Two seconds of idle let the fling and any page request it starts finish before the next
        // step.
        idleFor(2000);
    }

    /** Swipes up until the last page of modules has come (15 modules, 7 a page). */
    private void scrollToTheEnd() {
        // Eight modules remain after the first page of 7; the target adds them to the current
        // count.
        int modules = 15 - 7;
        int target = list.getAdapter().getItemCount() + modules;
        // Stops after 40 swipes even if the pages never come; the wait below then fails rather
        // than looping on.
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() < target; i++) {
            swipe(500, 100);
        }
        // Requires exactly the target, so a surplus page fails the test as well as a missing one.
        waitUntil(() -> list.getAdapter().getItemCount() == target);
    }

    /** A tap after the pause a user leaves between taps (the views drop quick repeats). */
    private static void tapLater(View view) {
        try {
            // Just over half a second, so the tap is not dropped as a quick repeat of the one
            // before.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(view);
    }

    private Intent tapToOpen(View view, Class<?> screen) {
        tapLater(view);
        Intent next = nextStarted(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static RequestParamsModel page(Intent webView) {
        // WebViewActivity gets its page description as a serializable RequestParamsModel under
        // catalog; loadType and id tell which page.
        return (RequestParamsModel) webView.getSerializableExtra("catalog");
    }

    // ---- the jobs ----

    @Test
    public void theHomeShowsEveryModuleLoadsMoreOnScrollAndRefreshesOnPull() {
        openTradingArea();
        int firstPage = list.getAdapter().getItemCount();
        // 人气商家 is a module past the first page, so it is absent until more is loaded.
        assertNull(search(list, text("人气商家")));
        scrollToTheEnd();
        assertEquals(firstPage + 8, list.getAdapter().getItemCount());

        // Every module of the data is drawn: each ad style, goods strip, grid and carousel,
        // quick entries, the news ticker and the three seller styles.
        Object[] shown = {R.id.mBannerViewPager, R.id.mSingleImage, R.id.mSecondImage, R.id.mThirdImage,
            R.id.left_slide_content, R.id.multitude_goods_grid_view, R.id.view_pager, R.id.hot_news_message_tv,
            R.id.bvp_trading_area_banner, R.id.mLlytMonthlyStyle1Root, R.id.mStyle2RecycleView, "栏目",
            "商圈夏季嘉年华", "本月推荐商家", "猜你喜欢", "人气商家", "海外好物", "更多好店", "零食专区", "日本直邮保湿面霜50g"};
        for (Object view : shown) {
            // Reset to the top before each lookup, since the one before leaves the list scrolled
            // down.
            list.scrollToPosition(0);
            // The label is the id or text as a string, so a failure names the missing view;
            // strings match text and integers match ids.
            assertNotNull(view.toString(), seek(view instanceof String ? text((String) view) : id((Integer) view)));
        }

        // Back at the top, a pull loads the first page again.
        for (int i = 0; i < 30 && !list.isOnTop(); i++) {
            swipe(100, 500);
        }
        // One more pull once at the top triggers the refresh.
        swipe(100, 500);
        waitUntil(() -> list.getAdapter().getItemCount() == firstPage);
        // After the refresh only the first page is loaded again, so the later module is gone.
        assertNull(search(list, text("人气商家")));
    }

    @Test
    public void aGuestReachesThePromotionAdsListWithNoStore() {
        openTradingArea();
        // Banner page 6 is the promotion ad; opened by a guest, its storeId extra is empty, while
        // the logged-in test below finds 227 there.
        Intent promotion = tapToOpen(showPage((ViewPager) seek(id(R.id.mBannerViewPager)), 6), ProPromotionListActivity.class);
        assertEquals("601", promotion.getStringExtra("promotionId"));
        assertEquals("", promotion.getStringExtra("storeId"));
    }

    @Test
    public void anAdOfEachLinkTypeOpensTheScreenItNames() {
        AppTestSupport.logInSeedMember();
        openTradingArea();
        ViewPager banner = (ViewPager) seek(id(R.id.mBannerViewPager));
        // Indexed like the banner's pages; page 1 is null and is not tapped, so opened[1] stays
        // null.
        Class<?>[] screens = {ProDetailActivity.class, null, WebViewActivity.class, ProductNationalPavilionList.class,
            H5DetailActivity.class, GuiderStationActivity.class, ProPromotionListActivity.class};
        Intent[] opened = new Intent[screens.length];
        for (int page = 0; page < screens.length; page++) {
            if (screens[page] != null) {
                opened[page] = tapToOpen(showPage(banner, page), screens[page]);
            }
        }
        assertEquals("5008", opened[0].getStringExtra("INTENTPARAMS_PROID"));
        assertEquals("229", opened[0].getStringExtra("INTENTPARAMS_STOREID"));
        // The product page (index 0), web page (index 2), country list (index 3), H5 page (index
        // 4) and promotion (index 6) each carry the link's values in their own extras.
        assertEquals(2, page(opened[2]).getLoadType());
        assertEquals("902", page(opened[2]).getId());
        assertEquals("81", opened[3].getStringExtra("CountryId"));
        assertEquals(server.baseUrl() + "/h5/summer", opened[4].getStringExtra("url"));
        assertEquals("601", opened[6].getStringExtra("promotionId"));
        assertEquals("227", opened[6].getStringExtra("storeId"));

        // The three-picture and single-picture ads come with later pages, so the rest is loaded
        // before going back to the top.
        scrollToTheEnd();
        list.scrollToPosition(0);
        // The three-picture ad's announcement, then a single picture's store (11): the store is
        // entered and the main screen starts over on it.
        Intent announcement = tapToOpen(seek(id(R.id.mThirdImage)), WebViewActivity.class);
        assertEquals(3, page(announcement).getLoadType());
        assertEquals("901", page(announcement).getId());
        tapLater(seek(id(R.id.mSingleImage)));
        // Tapping the single picture switches the current store to 228 at once.
        assertEquals(228, MiscUtils.getCurrentStoreId(main));
        // The main screen is started again only after a delay, so three seconds pass before its
        // intent is read.
        idleFor(3000);
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void eachQuickEntryOpensItsScreen() {
        AppTestSupport.logInSeedMember();
        openTradingArea();
        tapToOpen(entry("每日签到"), SignInActivity.class);
        Intent categories = tapToOpen(entry("分类"), ProductCategoryActivity.class);
        // Opened from this tab, the categories screen gets category 0 and ISSTORE false; the store
        // home's header asks with ISSTORE true.
        assertEquals("0", categories.getStringExtra("mCategoryId"));
        assertFalse(categories.getBooleanExtra("ISSTORE", true));
        Intent all = tapToOpen(entry("全部商品"), ProListBySearchActivity.class);
        assertEquals("0", all.getStringExtra("INTENTPARAMS_CATEGORYID"));
        // Both product list entries pass business type 3; 美食 also passes its category 3 and its
        // title.
        assertEquals(3, all.getIntExtra("INTENTPARAMS_SEARCHFROMBUSINESSTYPE", 0));
        Intent food = tapToOpen(entry("美食"), ProListBySearchActivity.class);
        assertEquals("3", food.getStringExtra("INTENTPARAMS_CATEGORYID"));
        assertEquals("美食", food.getStringExtra("INTENTPARAMS_CATEGORYNAME"));
        assertEquals(3, food.getIntExtra("INTENTPARAMS_SEARCHFROMBUSINESSTYPE", 0));
        Intent article = tapToOpen(entry("购物指南"), WebViewActivity.class);
        assertEquals(2, page(article).getLoadType());
        tapToOpen(entry("门店导航"), StoreCategoryActivity.class);
        tapToOpen(entry("品牌"), StoreCategoryActivity.class);
        Intent brand = tapToOpen(entry("美妆"), StoreCommonListActivity.class);
        assertEquals("2", brand.getStringExtra("ITENTPARAMS_COMMON"));
        assertEquals("美妆", brand.getStringExtra("TITLE_COMMON"));
        Intent column = tapToOpen(entry("栏目"), H5DetailActivity.class);
        assertEquals("2", column.getStringExtra("type"));
        assertEquals(server.baseUrl() + "/h5/column", column.getStringExtra("url"));
    }

    /** A quick entry: its icon over its title. */
    private View entry(String title) {
        // The entry's clickable container is the parent of its title.
        return (View) seek(text(title)).getParent();
    }

    /** The page of the pager on screen, after a swipe to it. */
    private static View showPage(ViewPager pager, int page) {
        // Without animation the pager scrolls straight to the page; after idling, scrollX equals
        // that page's left edge.
        pager.setCurrentItem(page, false);
        idleFor(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are laid out side by side, so for page 2 of a pager w wide, scrollX is 2w and
            // the child whose left is 2w is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** The 本月推荐商家 sellers, one a page, on the page of the second: 悦享生活馆·滨江店 (228). */
    private View secondSeller() {
        View seller = showPage((ViewPager) seek(id(R.id.bvp_trading_area_banner)), 1);
        // Checks that the page really is 悦享生活馆·滨江店 before its follow button is used.
        assertNotNull(search(seller, text("悦享生活馆·滨江店")));
        return seller;
    }

    @Test
    public void followARecommendedSellerAndUnfollowIt() {
        AppTestSupport.logInSeedMember();
        openTradingArea();
        View follow = secondSeller().findViewById(R.id.mTvMonthlyRecommendStoreFollowed);
        // The button's background level is the follow state: 0 not followed, 1 followed.
        assertEquals(0, follow.getBackground().getLevel());
        tapLater(follow);
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, follow.getBackground().getLevel());

        // The follow is posted and the home loaded again: the server has 228 followed now.
        waitUntil(() -> secondSeller().findViewById(R.id.mTvMonthlyRecommendStoreFollowed)
                .getBackground().getLevel() == 1);
        View followed = secondSeller().findViewById(R.id.mTvMonthlyRecommendStoreFollowed);
        tapLater(followed);
        // Tapping a followed seller opens a popup instead of unfollowing at once; its mTvNotAtten
        // choice confirms.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sheet.findViewById(R.id.mTvNotAtten));
        waitUntil(() -> "已经取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, followed.getBackground().getLevel());
    }

    @Test
    public void aSellersGoodsOpensTheProductAndMoreSellersTheirList() {
        openTradingArea();
        ViewGroup goods = secondSeller().findViewById(R.id.mLlytMonthlyRecommendStorePictureContent);
        // The first picture in the seller's goods strip opens product 5006 of store 228.
        Intent product = tapToOpen(goods.getChildAt(0), ProDetailActivity.class);
        assertEquals("5006", product.getStringExtra("INTENTPARAMS_PROID"));
        assertEquals("228", product.getStringExtra("INTENTPARAMS_STOREID"));

        list.scrollToPosition(0);
        Intent more = tapToOpen(seek(text("更多商家")), StorePreferentialActivity.class);
        // 更多商家 passes the seller module's id and title to the list screen.
        assertEquals(8006, more.getIntExtra("ITENTPARAMS_MODULARID", 0));
        assertEquals("本月推荐商家", more.getStringExtra("ITENTPARAMS_MODULAR_TITLE"));
    }

    @Test
    public void aGoodsModulesMoreOpensThatModulesGoods() {
        openTradingArea();
        View strip = seek(id(R.id.left_slide_content));
        // The tappable part is the parent of the 查看更多 text; it passes its module's id.
        Intent goods = tapToOpen((View) search(strip, text("查看更多")).getParent(), ProductNationalPavilionList.class);
        assertEquals(8004, goods.getIntExtra("ModularId", 0));
    }

    @Test
    public void theHeadBarSearchesScansOpensMessagesAndOnTheStoreHomeCategories() {
        openTradingArea();
        // The bar shows once the list is moved.
        list.scrollBy(0, 40);
        idleFor(0);
        View head = main.findViewById(R.id.mHomeStoreHeader);
        Intent search = tapToOpen(head.findViewById(R.id.mRlytHomeStoreCenter), SearchActivity.class);
        assertEquals(1, search.getIntExtra("INTENTPARAMSKET_SEARCHTYPE", 0));
        // The scan asks for the camera first; once it is granted the scanner opens.
        tapLater(head.findViewById(R.id.mLlytLeftMenu));
        // Without the camera granted, the first tap only asks for the permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer the request itself, so the grant and the callback with
        // request code 100 are made by hand; the scanner intent follows.
        main.onRequestPermissionsResult(100, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("SCANTYPE_TWOCODE", nextStarted(main).getStringExtra("SCANTYPE"));
        // With the camera now granted, a tap opens the scanner directly.
        tapToOpen(head.findViewById(R.id.mLlytLeftMenu), CustomCaptureActivity.class);
        // Messages are behind the login.
        tapToOpen(head.findViewById(R.id.mLlytMessage), VerificationCodeLoginActivity.class);

        tapLater(main.findViewById(R.id.mTabStore));
        // The store home fragment, tagged "0", and its view may come after the tab switch, so both
        // are waited for.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("0") != null
                && main.getSupportFragmentManager().findFragmentByTag("0").getView() != null);
        View storeHead = main.getSupportFragmentManager().findFragmentByTag("0").getView()
                .findViewById(R.id.mHomeStoreHeader);
        // The store home's header puts categories on the same left menu that scans on this tab.
        Intent categories = tapToOpen(storeHead.findViewById(R.id.mLlytLeftMenu), ProductCategoryActivity.class);
        assertTrue(categories.getBooleanExtra("ISSTORE", false));
    }

    // ---- the rules they rest on ----

    @Test
    public void loggedOutTheSignInEntryAndASellersFollowOpenTheLogin() {
        openTradingArea();
        // Logged out, sign-in and a seller's follow both lead to the login screen instead of
        // acting.
        tapToOpen(entry("每日签到"), VerificationCodeLoginActivity.class);
        tapToOpen(secondSeller().findViewById(R.id.mTvMonthlyRecommendStoreFollowed), VerificationCodeLoginActivity.class);
    }

    private static JSONObject module(int type, int style, Object... items) {
        // The shared fields are fixed; only type, style and items vary between modules.
        JSONObject module = JSON.parseObject("{modularId:1,modularHeight:200,modularTitle:'模块',itemTotal:1}");
        module.put("modularType", type);
        module.put("modularStyle", style);
        // The items go in as a JSON string inside the module, not as a nested array.
        module.put("modularDataList", JSON.toJSONString(items));
        return module;
    }

    @Test
    public void eachModuleTypeAndStyleReachesItsViewAndAnUnknownOneIsSkipped() {
        openTradingArea();
        JSONObject ad = JSON.parseObject("{bannerUrl:'a',advertisementType:2,linkId:'5001',advertisementId:1,storeId:227}");
        JSONObject goods = JSON.parseObject("{businessItemId:5001,storeId:227,title:'g',picUrl:'p',price:'10',memberPrice:'9'}");
        JSONObject entry = JSON.parseObject("{linkType:1,sortType:'0',picTitle:'签到',picUrl:'p'}");
        JSONObject news = JSON.parseObject("{title:'news'}");
        JSONObject spacing = JSON.parseObject("{spacingHeight:10,spacingColor:'#eeeeee'}");
        JSONObject seller = JSON.parseObject("{storeId:'228',storeName:'s',followStatus:0,productList:[]}");
        // Type, style, the view it reaches (0: a spacer, no view of its own to find), its data.
        Object[][] known = {{0, 0, R.id.mSingleImage, ad}, {0, 1, R.id.mBannerViewPager, ad},
            {0, 2, R.id.mSecondImage, ad, ad}, {0, 3, R.id.mThirdImage, ad, ad, ad}, {1, 0, R.id.left_slide_content, goods},
            {1, 1, R.id.multitude_goods_grid_view, goods}, {1, 2, R.id.view_pager, goods},
            {1, 3, R.id.left_slide_content, goods}, {2, 0, R.id.ll_quick_entry_top, entry},
            {4, 0, R.id.hot_news_message_tv, news}, {5, 0, 0, spacing}, {5, 1, 0, spacing},
            {6, 0, R.id.bvp_trading_area_banner, seller}, {6, 1, R.id.mLlytMonthlyStyle1Root, seller},
            {6, 2, R.id.mStyle2RecycleView, seller}};
        JSONArray data = new JSONArray();
        for (Object[] module : known) {
            // Items start at index 3, after type, style and the expected view id.
            data.add(module((Integer) module[0], (Integer) module[1], Arrays.copyOfRange(module, 3, module.length)));
        }
        // Types this home has no view for (the store home's guider card, an unknown 9), and an
        // ad style it has no view for.
        data.add(module(7, 0, seller));
        // Appended after the known modules, so their positions stay equal to indexes in known.
        data.add(module(9, 0, ad));
        data.add(module(0, 4, ad, ad, ad));
        TradingAreaAdapter adapter = new TradingAreaAdapter(main);
        adapter.setmHomeDataLists(data.toJSONString());
        // Of the three appended modules only one becomes an item, and it is checked below as a
        // zero-height row.
        assertEquals(known.length + 1, adapter.getItemCount());
        RecyclerView parent = new RecyclerView(main);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item gets a holder of its own view type and is bound, so a type mapped to the
            // wrong layout fails on its view id.
            TradingAreaAdapter.TradingAreaViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (i == known.length) {
                // The one extra item takes no height on screen.
                assertEquals(0, holder.itemView.getLayoutParams().height);
            } else if ((Integer) known[i][2] != 0) {
                assertNotNull("module " + i, holder.itemView.findViewById((Integer) known[i][2]));
            }
        }
        // A holder made for view type 2 has no three-picture view.
        assertNull(adapter.onCreateViewHolder(parent, 2).itemView.findViewById(R.id.mThirdImage));

        // The store home's resolver skips an unknown type the same way, after a known one.
        TradingAreaAdapter storeHome = new HomeStoreAdapter(main);
        storeHome.setmHomeDataLists(new JSONArray(Arrays.asList(module(0, 0, ad), module(9, 0, ad))).toJSONString());
        // The unknown type 9 after the known ad adds no item, leaving a count of 1.
        assertEquals(1, storeHome.getItemCount());

        // A carousel row bound again to another goods module shows that module's goods.
        JSONObject other = JSON.parseObject("{businessItemId:5002,storeId:227,title:'h',picUrl:'p',price:'10',memberPrice:'9'}");
        TradingAreaAdapter carousels = new TradingAreaAdapter(main);
        carousels.setmHomeDataLists(new JSONArray(Arrays.asList(module(1, 2, goods), module(1, 2, other))).toJSONString());
        // A single carousel holder, view type 12, is bound to both goods modules in turn.
        TradingAreaAdapter.TradingAreaViewHolder carousel = carousels.onCreateViewHolder(parent, 12);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(carousel.itemView);
        for (int i = 0; i < 2; i++) {
            carousels.onBindViewHolder(carousel, i);
            idleFor(100);
        }
        ViewPager pages = carousel.itemView.findViewById(R.id.view_pager);
        // After the second bind the pager's first page shows h, the second module's goods, instead
        // of the first module's g.
        assertEquals("h", ((TextView) pages.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
