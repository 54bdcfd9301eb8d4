/*
 * Drives the store screens in Robolectric against the shared stub server. The tests cover
 * searching followed and all stores, the category tabs and their drop-down grid, the preferential
 * seller list with its follow button, the hot list, and the store home's news ticker down to an
 * article's web page. Screens are reached either through the app's own intents, captured with
 * nextStarted and then launched, or by building the activity directly. Lists are read through the
 * row, listed and shown helpers of StoreTabsTest. The server's store is reset after each test,
 * since following a store changes it.
 */
package app.zalletix.a15509.store;

import static app.zalletix.a15509.AppTestSupport.assertUsable;
import static app.zalletix.a15509.AppTestSupport.idleFor;
import static app.zalletix.a15509.AppTestSupport.launch;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static app.zalletix.a15509.store.StoreTabsTest.listed;
import static app.zalletix.a15509.store.StoreTabsTest.logIn;
import static app.zalletix.a15509.store.StoreTabsTest.row;
import static app.zalletix.a15509.store.StoreTabsTest.shown;
import static app.zalletix.a15509.store.StoreTabsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.store.category.StoreCategoryActivity;
import app.zalletix.a15509.store.news.HotNewsActivity;
import app.zalletix.a15509.store.search.StoreSearchActivity;
import app.zalletix.a15509.store.storelist.StoreHotListActivity;
import app.zalletix.a15509.store.storelist.StorePreferentialActivity;
import app.zalletix.a15509.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Store search, categories, the preferential and hot lists, hot news; the empty states. */
@RunWith(RobolectricTestRunner.class)
public class StoreListsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
        AppTestSupport.server().store().reset();
    }

    /**
     * Each of these screens uses the same list id, so one lookup serves the main, search,
     * preferential, hot and news screens.
     */
    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.mIRecyclerView);
    }

    /** Types the words into the search box and sends them, as the keyboard's send key does. */
    private static void search(StoreSearchActivity screen, String words) {
        EditText box = screen.findViewById(R.id.mCetSearchKeyWord);
        typeInto(box, words);
        // onEditorAction is called directly with the send action instead of pressing a key, and
        // the helper then idles with no delay before the caller waits on the results.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleFor(0);
    }

    private static String history(StoreSearchActivity screen) {
        RecyclerView words = screen.findViewById(R.id.mRcvSearchList);
        // The item count leads the string so tests can check it with startsWith, and the shown
        // words follow it for failure messages.
        return words.getAdapter().getItemCount() + " " + shown(words);
    }

    @Test
    public void searchFollowedStoresByNameAndTheHistoryIsKeptPerCustomer() {
        // start(1) opens the main screen on the followed-stores tab. Tapping the top row of that
        // list opens the search, and its intent carries type 3.
        logIn();
        MainActivity main = start(1).get();
        RecyclerView followed = list(main);
        waitUntil(() -> listed(followed, "悦享海外购·萧山店"));
        followed.scrollToPosition(0);
        idleFor(0);
        tap(followed.getChildAt(0));
        Intent open = nextStarted(main);
        assertEquals(3, open.getIntExtra("TYPE_STORE_LIST", 0));
        StoreSearchActivity search = launch(open);
        search(search, "萧山");
        RecyclerView found = list(search);
        waitUntil(() -> listed(found, "悦享海外购·萧山店"));
        assertFalse(listed(found, "悦享生活馆·西湖店"));
        // The followed-stores search shows the goods' prices.
        assertTrue(shown(row(found, "萧山店")).contains("￥ 128.00"));
        // One search has been made, so the history count begins with 1.
        assertTrue(history(search), history(search).startsWith("1"));

        // Another customer has a history of their own; the first one's words come back with them.
        AppTestSupport.newMember("13900000801");
        // A new member's history starts at 0. Logging the first member back in brings their one
        // entry back, so the history is kept per customer.
        assertTrue(history(launch(open)).startsWith("0"));
        logIn();
        assertTrue(history(launch(open)).startsWith("1"));
    }

    @Test
    public void searchAllStoresFindsByNameListsAllForNoWordsAndTellsWhenNothingIsFound() {
        // The category screen's right top button opens the all-stores search, whose intent carries
        // type 2.
        StoreCategoryActivity categories = Robolectric.buildActivity(StoreCategoryActivity.class).setup().get();
        tap(categories.getRightIvOp());
        Intent open = nextStarted(categories);
        assertEquals(2, open.getIntExtra("TYPE_STORE_LIST", 0));
        StoreSearchActivity search = launch(open);
        RecyclerView found = list(search);
        search(search, "滨江");
        waitUntil(() -> listed(found, "悦享生活馆·滨江店"));
        assertFalse(listed(found, "悦享生活馆·西湖店"));

        // An empty search lists every store rather than none.
        search(search, "");
        waitUntil(() -> listed(found, "悦享生活馆·西湖店") && listed(found, "悦享海外购·萧山店"));

        search(search, "不存在的店");
        waitUntil(() -> shown(found).contains("没找到您搜索的店铺，换个词试试吧~"));

        // Turned, the screen keeps one list and still searches.
        StoreSearchActivity turned = Robolectric.buildActivity(StoreSearchActivity.class, open).setup().recreate().get();
        search(turned, "滨江");
        waitUntil(() -> listed(list(turned), "悦享生活馆·滨江店"));
    }

    @Test
    public void noFollowedStoresShowTheEmptyStateWhoseButtonOpensTheCategoriesATabEach() {
        // A fresh member follows no stores, so the followed tab shows its empty message, and its
        // button opens the category screen.
        AppTestSupport.newMember("13900000802");
        MainActivity main = start(1).get();
        waitUntil(() -> shown(list(main)).contains("您还没有关注任何店铺"));
        tap(main, R.id.mTvAttention);
        StoreCategoryActivity categories = launch(nextStarted(main));
        TabLayout tabs = categories.findViewById(R.id.mTabLayout);
        // There are five tabs, with 全部 at index 0. 食品生鲜 sits at index 3, and the later grid tap
        // puts 美妆个护 at page 2.
        waitUntil(() -> tabs.getTabCount() == 5);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("食品生鲜", tabs.getTabAt(3).getText());
        ViewPager pages = categories.findViewById(R.id.mPageShop);
        // The 全部 page names each store's category.
        waitUntil(() -> page(pages).contains("悦享海外购·萧山店, 美妆个护") && page(pages).contains("悦享生活馆·滨江店, 食品生鲜"));

        // The TabLayout's first child holds the tab views, so its child 3 is the fourth tab, and
        // tapping it moves the pager to page 3.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        assertEquals(3, pages.getCurrentItem());
        idleFor(1000);
        waitUntil(() -> page(pages).contains("悦享生活馆·滨江店"));
        // One category's page: its stores only, without the category named on each.
        assertFalse(page(pages), page(pages).contains("西湖店") || page(pages).contains("食品生鲜"));
        // The drop-down grid picks a category too.
        tap(categories, R.id.mFlDown);
        // The grid is the latest popup window, and the cell whose text matches is tapped.
        View grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleFor(0);
        tap(search(grid, "美妆个护"));
        assertEquals(2, pages.getCurrentItem());
    }

    /** The texts of the current page. */
    private static String page(ViewPager pages) {
        // instantiateItem at the current position gives that page's fragment, and finishUpdate
        // closes the adapter's update. A fragment with no view yet gives an empty string, so
        // waitUntil keeps polling.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment)
                pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
        pages.getAdapter().finishUpdate(pages);
        return page.getView() == null ? "" : shown(page.getView());
    }

    private static View search(View view, String word) {
        // Unlike the visible-only text helper in the cart test, this matches any TextView by its
        // exact text, shown or not, depth-first, and returns the first hit or null.
        if (view instanceof android.widget.TextView && word.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void preferentialListShowsTheModulesSellersWithAFollowButtonAndTheHotListEveryStore() {
        // The member is logged in before the follow tap, which must end in the 关注成功 toast.
        logIn();
        // As 商圈's 更多商家 opens it (TradingAreaTest): the module's id and title.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StorePreferentialActivity.class)
                .putExtra("ITENTPARAMS_MODULARID", 8006).putExtra("ITENTPARAMS_MODULAR_TITLE", "本月推荐商家");
        StorePreferentialActivity preferential = launch(open);
        assertUsable(preferential.findViewById(R.id.mStoreListTopTv));
        assertEquals("本月推荐商家", ((android.widget.TextView) preferential.findViewById(R.id.mStoreListTopTv)).getText().toString());
        RecyclerView sellers = list(preferential);
        waitUntil(() -> listed(sellers, "悦享生活馆·滨江店"));
        tap(row(sellers, "悦享生活馆·滨江店").findViewById(R.id.mRlRight));
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // Nothing in the app starts the hot list; on its own it lists every store, two a row.
        StoreHotListActivity hot = Robolectric.buildActivity(StoreHotListActivity.class).setup().get();
        waitUntil(() -> shown(list(hot)).contains("悦享海外购·萧山店"));
    }

    @Test
    public void theStoreHomesNewsTickerOpensItsArticlesAndAnArticleItsWebPage() {
        // start(0) opens the store home. The ticker row may sit below the first screen, so seek
        // scrolls until it appears.
        MainActivity main = start(0).get();
        RecyclerView home = main.findViewById(R.id.home_store_recycleview);
        View ticker = seek(home, R.id.hot_news_message_tv);
        tap(ticker);
        Intent open = nextStarted(main);
        assertEquals(HotNewsActivity.class.getName(), open.getComponent().getClassName());
        // The news screen gets store id 227 from the ticker's intent.
        assertEquals(227, open.getIntExtra("EXTRA_STORE_ID", 0));
        HotNewsActivity news = launch(open);
        RecyclerView articles = list(news);
        waitUntil(() -> listed(articles, "店庆满199减30"));
        String activity = shown(row(articles, "店庆满199减30"));
        // An activity article shows its label, its time and its store, while a topic article shows
        // 专题.
        assertTrue(activity, activity.contains("活动") && activity.contains("活动时间：") && activity.contains("活动门店：悦享生活馆·西湖店"));
        assertTrue(shown(row(articles, "西湖店夏季新品上市")).contains("专题"));

        tap(row(articles, "店庆满199减30"));
        Intent page = nextStarted(news);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = launch(page);
        WebView view = (WebView) findWebView(web.getWindow().getDecorView());
        String url = shadowOf(view).getLastLoadedUrl();
        // Only the prefix of the loaded URL is checked: the server's article detail path with id
        // 904.
        assertTrue(url, url.startsWith(AppTestSupport.server().baseUrl() + "/h5/articleDetail?id=904"));
    }

    /** Scrolls the list until a row shows a view of the id (waiting for the list to load). */
    private static View seek(RecyclerView list, int id) {
        // Each attempt scrolls to every position in turn and takes the first view with the id that
        // is shown and laid out, with a bottom above 0. An empty or still-loading adapter makes
        // the attempt return false, and waitUntil then tries again.
        View[] found = new View[1];
        waitUntil(() -> {
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                idleFor(0);
                View view = list.findViewById(id);
                if (view != null && view.isShown() && view.getBottom() > 0) {
                    found[0] = view;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The search is depth-first and returns the first WebView under the given view, or null.
     */
    private static View findWebView(View view) {
        if (view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
