/*
 * Drives MainActivity under Robolectric against the stub server that is set up before each test.
 * It launches the activity on a chosen tab through an intent extra, taps the tab views, and reads
 * back the tab host index, which fragments are visible, the tab text colours and the tab top
 * icons. Page contents are checked as one flattened string of the visible TextViews under the tab
 * content, with RecyclerViews scrolled row by row so that every row gets bound. Logged-in cases
 * seed the member through AppTestSupport, and the coupon-dialog cases depend on a coupon count
 * kept in preferences.
 */
package app.zalletix.a15509.main;

import static app.zalletix.a15509.AppTestSupport.idleFor;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.account.VerificationCodeLoginActivity;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.system.WelcomeActivity;
import app.zalletix.a15509.tradingarea.TradingAreaRecycleFragment;

import com.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and the first page of each of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Each test needs the stub server, but none of them adds data to it, so the returned
        // handle is dropped.
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /**
     * Returns the controller rather than the activity, so a test can still pause, resume or
     * destroy this instance; setup() has already taken it through create and resume.
     */
    private static ActivityController<MainActivity> start(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, tab);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static MainActivity open(int tab) {
        return start(tab).get();
    }

    /** What login leaves behind: the customer in the local cache, loaded into the session. */
    private static void logIn() {
        AppTestSupport.logInSeedMember();
    }

    /**
     * Tab indexes as the tests use them: 0 store, 1 followed stores, 2 trading area, 3 cart, 4
     * member.
     */
    private static int currentTab(MainActivity main) {
        return ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab();
    }

    /**
     * The texts are joined by List.toString, giving "[a, b, ...]", so callers use contains() to
     * check for one text anywhere on the page.
     */
    private static String pageText(MainActivity main) {
        List<String> texts = new ArrayList<>();
        collect(main.findViewById(R.id.mRealTabContent), texts);
        return texts.toString();
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE cuts off its whole subtree, so text from hidden pages is
        // never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count as well.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A tap, then the pause a user leaves before the next one (the tab views debounce clicks). */
    private static void tap(MainActivity main, int id) {
        AppTestSupport.tap(main, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Index 1 of the compound drawables is the top one, and its source resource id tells the
     * pressed icon from the normal one.
     */
    private static int topIcon(TextView tab) {
        return shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void laterLaunchOpensMainOnTheChosenTabAndTappingATabSwitchesPageAndLook() {
        // This preference is seeded before WelcomeActivity is built, because the welcome screen
        // reads it when it chooses the screen to start next; here that screen must be
        // MainActivity.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "isGuide", "0");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A one-element array lets the lambda store the intent it finds, since a captured local
        // must stay effectively final.
        Intent[] next = new Intent[1];
        // The welcome screen starts the next screen only after a delay, so the loop advances the
        // looper 100 ms at a time until an intent appears.
        waitUntil(() -> {
            idleFor(100);
            return (next[0] = shadowOf(welcome).getNextStartedActivity()) != null;
        });
        MainActivity main = AppTestSupport.launch(next[0]);
        int pressed = main.getResources().getColor(R.color.tab_press_color);
        int normal = main.getResources().getColor(R.color.bg_main_tab_rb);
        TextView store = main.findViewById(R.id.mTabStore);
        TextView tradingArea = main.findViewById(R.id.mTabTradingArea);
        // Fragments are tagged with their tab index as a string, which is why tag "2" is the
        // trading-area page.
        assertEquals(2, currentTab(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof TradingAreaRecycleFragment);
        assertEquals(pressed, tradingArea.getCurrentTextColor());
        assertEquals(normal, store.getCurrentTextColor());
        assertEquals(R.drawable.tab_store, topIcon(store));

        // After the tap, store takes the pressed colour and icon, trading area goes back to
        // normal, and its fragment is hidden rather than removed.
        tap(main, R.id.mTabStore);
        assertEquals(0, currentTab(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());
        assertEquals(pressed, store.getCurrentTextColor());
        assertEquals(R.drawable.tab_store_press, topIcon(store));
        assertEquals(normal, tradingArea.getCurrentTextColor());
    }

    @Test
    public void loggedOutStoreAndTradingAreaTabsShowTheServerModules() {
        MainActivity main = open(0);
        // This store name comes from the server, and the store modules are bound only after it
        // arrives.
        waitUntil(() -> pageText(main).contains("悦享生活馆·西湖店"));
        // The RecyclerView binds only the rows near the viewport, so modules further down are read
        // by scrolling.
        String store = scrollThrough(main, R.id.home_store_recycleview);
        // The promotion strip, a goods strip, the news ticker, the guider card, a goods list.
        for (String shown : new String[] {"限时特惠", "补水保湿面膜10片装", "店庆满199减30", "您的专属穿搭顾问", "店长推荐"}) {
            assertTrue(shown, store.contains(shown));
        }

        tap(main, R.id.mIvTradingArea);
        waitUntil(() -> pageText(main).contains("每日签到"));
        String tradingArea = scrollThrough(main, R.id.trading_area_recycleview);
        // Quick entries, a goods strip, the news ticker, the recommended sellers.
        for (String shown : new String[] {"全部商品", "澳洲进口全脂牛奶1L×6", "商圈夏季嘉年华", "本月推荐商家", "悦享生活馆·滨江店"}) {
            assertTrue(shown, tradingArea.contains(shown));
        }
    }

    @Test
    public void loggedOutTabsOneThreeAndFourOpenTheSmsCodeLogin() {
        MainActivity main = open(2);
        // getNextStartedActivity consumes the queued intent, so each pass sees only the intent its
        // own tap started, and the tab stays at 2.
        for (int id : new int[] {R.id.mTabFollowStore, R.id.mTabShopping, R.id.mTabMe}) {
            tap(main, id);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(VerificationCodeLoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, currentTab(main));
        }
    }

    @Test
    public void loggedInTabsShowFollowedStoresCartByStoreAndTheMember() {
        // The member is logged in before launch, so tab 1 opens directly instead of sending the
        // user to login.
        logIn();
        MainActivity main = open(1);
        waitUntil(() -> pageText(main).contains("关注时间"));
        String followed = scrollThrough(main, R.id.mIRecyclerView);
        assertTrue(followed, followed.contains("悦享海外购·萧山店") && followed.contains("悦享生活馆·西湖店"));

        tap(main, R.id.mTabShopping);
        waitUntil(() -> pageText(main).contains("去结算"));
        String cart = scrollThrough(main, R.id.mRCVShoppingCart);
        assertTrue(cart, cart.contains("悦享海外购·萧山店") && cart.contains("澳洲进口全脂牛奶1L×6"));
        assertTrue(cart, cart.contains("悦享生活馆·西湖店") && cart.contains("补水保湿面膜10片装"));

        tap(main, R.id.mTabMe);
        waitUntil(() -> pageText(main).contains("小悦"));
        assertEquals("Lv.2 银卡会员", text(main, R.id.tv_level));
        assertEquals("601", text(main, R.id.tv_point_num));
        assertEquals("1", text(main, R.id.tv_payment_num));
        assertEquals("2", text(main, R.id.tv_refund_num));
    }

    @Test
    public void aNewCouponCountShowsTheDialogOnce() {
        logIn();
        // The controller is kept so this instance can be destroyed before the second launch.
        ActivityController<MainActivity> first = start(0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // More than one coupon since the last count: the general title.
        assertEquals("您获得了新的优惠礼券", ((TextView) dialog.findViewById(R.id.tv_title1)).getText().toString());
        // Tapping the find-coupon button both starts the coupon screen and closes the dialog.
        AppTestSupport.tap(dialog.findViewById(R.id.bt_find_coupon));
        assertEquals(CouponMainActivity.class.getName(),
                shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        first.pause().stop().destroy();

        // The dialog record is cleared here, so any dialog seen after the second launch must come
        // from that launch.
        ShadowDialog.reset();
        open(0);
        // Two seconds is as long as the other tests allow for the coupon check, and no dialog
        // appears because the first launch already stored the current count.
        idleFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = open(2);
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The app reads the wall clock: a second press more than 2 s later only warns again.
        Thread.sleep(2100);
        // The toast record is cleared, so the next assertion reads a fresh toast and not the one
        // left by the first press.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The third press comes right after the second, well inside 2 s, so the activity finishes.
        back(main);
        assertTrue(main.isFinishing());
    }

    /** Scrolls the list over every row, so that each one is drawn, and gathers the texts shown. */
    private static String scrollThrough(MainActivity main, int listId) {
        // A LinkedHashSet drops repeated snapshots while keeping their order; for example, three
        // rows that all fit on screen give three identical snapshots, which collapse into one.
        RecyclerView list = main.findViewById(listId);
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the looper after each scroll lets the layout bind the row before the page is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            seen.add(pageText(main));
        }
        return seen.toString();
    }

    private static void back(MainActivity main) {
        // onKeyDown is called directly, so the activity's own back handling runs without any key
        // dispatch.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void tabIndexesOutsideZeroToFourAreIgnored() {
        MainActivity main = open(0);
        // Both values lie one step outside 0..4, and neither call may change the tab or its
        // pressed look.
        main.viewHandler(5);
        main.viewHandler(-1);
        assertEquals(0, currentTab(main));
        TextView store = main.findViewById(R.id.mTabStore);
        assertEquals(main.getResources().getColor(R.color.tab_press_color), store.getCurrentTextColor());
        assertEquals(R.drawable.tab_store_press, topIcon(store));
    }

    @Test
    public void loggedOutTheChosenGatedTabFallsBackToTheTradingAreaAndOpensAfterLogin() {
        // While logged out, asking for gated tab 4 leaves the activity on tab 2.
        ActivityController<MainActivity> controller = start(4);
        MainActivity main = controller.get();
        assertEquals(2, currentTab(main));
        tap(main, R.id.mTabMe);
        assertEquals(VerificationCodeLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // On resume, the activity reads the login state again and now opens the tab it was first
        // asked for.
        controller.pause().resume();
        assertEquals(4, currentTab(main));
    }

    @Test
    public void exactlyOneNewCouponShowsTheServersTitle() {
        logIn();
        MainActivity main = open(0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Reads the count that the first launch stored after it showed its dialog.
        int count = PreferenceUtil.getInt(main, "couponNum1001", 0);
        ShadowDialog.reset();
        // Storing one less than the current count makes the next launch see exactly one new
        // coupon; for example, a stored 3 becomes 2, and the server still reports 3.
        PreferenceUtil.putInt(main, "couponNum1001", count - 1);

        MainActivity again = open(0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.tv_title1)).getText().toString()
                + ((TextView) dialog.findViewById(R.id.tv_title2)).getText();
        // One coupon more than the last count: the server's title, naming the newest coupon.
        assertTrue(title, title.startsWith("您获得了") && !title.equals("您获得了新的优惠礼券"));
        // The second launch writes the server's count back, so the stored value returns to count.
        assertEquals(count, PreferenceUtil.getInt(again, "couponNum1001", 0));
        AppTestSupport.tap(dialog.findViewById(R.id.dialog_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theGuiderNoticeComesFirstOnceAndTheCouponCheckWaitsForItsClose() {
        // The first-visit flag is set before launch, so the guider notice appears right away.
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "is_first_visit", true);
        logIn();
        MainActivity main = open(0);
        View notice = main.findViewById(R.id.layout_guider_notice_nl);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // During these two seconds the coupon dialog stays away, because it waits for the notice
        // to close.
        idleFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
        AppTestSupport.tap(main.findViewById(R.id.layout_guider_notice_close_iv));
        assertEquals(View.GONE, notice.getVisibility());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Closing the notice also clears the first-visit flag, so the notice shows only once.
        assertFalse(PreferenceUtil.getBoolean(main, "is_first_visit", true));
    }
}
