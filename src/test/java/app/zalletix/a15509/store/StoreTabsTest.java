package app.zalletix.a15509.store;

import static app.zalletix.a15509.AppTestSupport.assertUsable;
import static app.zalletix.a15509.AppTestSupport.idleFor;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;

import com.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** The store home (tab 店铺) and the followed stores (tab 关注), from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreTabsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
        // Follows made here don't reach the next test.
        AppTestSupport.server().store().reset();
    }

    static ActivityController<MainActivity> start(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, tab);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** What login leaves behind: the customer in the local cache, loaded into the session. */
    static void logIn() {
        AppTestSupport.logInSeedMember();
        // No new-coupon dialog over the screens under test.
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "couponNum1001", 99);
    }

    /** The texts shown under the view. */
    static String shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown row of the list whose texts hold the word. */
    static View row(RecyclerView list, String word) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idleFor(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (shown(row).contains(word) && row.getBottom() <= list.getHeight()) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row with " + word + " in " + shown(list));
    }

    /** Whether a row of the list, scrolled through, shows the word. */
    static boolean listed(RecyclerView list, String word) {
        try {
            row(list, word);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static int heartLevel(MainActivity main) {
        return ((ImageView) main.findViewById(R.id.mIvHomeStoreAttention)).getDrawable().getLevel();
    }

    private static String storeName(MainActivity main) {
        TextView name = main.findViewById(R.id.tv_home_store_name);
        return name == null ? "" : name.getText().toString();
    }

    /** A finger dragging the list down from its top by the distance, then letting go. */
    private static void pull(View list, float distance) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 100 + distance * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
        idleFor(0);
    }

    @Test
    public void storeHomeShowsItsHeadAndModulesLoadsMoreOnScrollAndRefreshesOnPull() {
        MainActivity main = start(0).get();
        waitUntil(() -> "悦享生活馆·西湖店".equals(storeName(main)));
        assertUsable(main.findViewById(R.id.mIvHomeStoreAttention));
        View cover = main.findViewById(R.id.iv_home_store_top_bar);
        assertTrue(cover.isShown() && cover.getWidth() == main.findViewById(R.id.home_store_recycleview).getWidth());
        assertEquals(0, heartLevel(main));

        RecyclerView list = main.findViewById(R.id.home_store_recycleview);
        // The store has 13 modules: a first page of 10, the rest when the list is scrolled to its end.
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        int firstPage = list.getAdapter().getItemCount();
        // Swiped to the end (again, until the next page has come).
        waitUntil(() -> {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            idleFor(300);
            return list.getAdapter().getItemCount() > firstPage;
        });
        assertEquals(firstPage + 3, list.getAdapter().getItemCount());
        // the running promotion's goods at its price
        assertTrue(shown(row(list, "限时特惠")).contains("￥69.00"));

        list.scrollToPosition(0);
        idleFor(0);
        pull(list, 600);
        waitUntil(() -> list.getAdapter().getItemCount() == firstPage);
    }

    /** Taps the view of the shown row that holds the word. */
    private static void tapInRow(RecyclerView list, String word, int id) {
        tap(row(list, word).findViewById(id));
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        idleFor(0);
        return window.getContentView();
    }

    @Test
    public void followFromTheStoreHomeThenUnfollowFromTheFollowedListAndBothAgree() {
        logIn();
        // The store entered last: 悦享生活馆·滨江店, which the customer does not follow.
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "CURRENT_STORE_ID_VALUE", 228);
        MainActivity main = start(0).get();
        waitUntil(() -> "悦享生活馆·滨江店".equals(storeName(main)));
        assertEquals(0, heartLevel(main));
        tap(main, R.id.mIvHomeStoreAttention);
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, heartLevel(main));

        tap(main, R.id.mTabFollowStore);
        RecyclerView followed = main.findViewById(R.id.mIRecyclerView);
        waitUntil(() -> listed(followed, "悦享生活馆·滨江店"));
        tapInRow(followed, "悦享生活馆·滨江店", R.id.mRlRight);
        tap(popup().findViewById(R.id.mTvNotAtten));
        waitUntil(() -> !listed(followed, "悦享生活馆·滨江店") && listed(followed, "悦享生活馆·西湖店"));

        // The store home heard the change and shows the store unfollowed again.
        tap(main, R.id.mTabStore);
        waitUntil(() -> heartLevel(main) == 0);
    }

    @Test
    public void followedStoresShowTheirRowsAndAProductOpensItsDetail() {
        logIn();
        MainActivity main = start(1).get();
        RecyclerView followed = main.findViewById(R.id.mIRecyclerView);
        waitUntil(() -> listed(followed, "悦享生活馆·西湖店"));
        View row = row(followed, "悦享生活馆·西湖店");
        // Logo, name, follow date, three products (no prices on this list), the guider and the menu.
        assertTrue(shown(row), shown(row).matches(".*悦享生活馆·西湖店, 关注时间 \\d{4}-\\d\\d-\\d\\d, 联系导购, 小美.*"));
        for (int id : new int[] {R.id.mIvShopLogo, R.id.mIvProductOne, R.id.mIvProductTwo, R.id.mIvProductThree,
                R.id.mRivGuide, R.id.mTvContGuide, R.id.mRlRight}) {
            assertUsable(row.findViewById(id));
        }
        assertFalse(row.findViewById(R.id.mTvPriceOneReal).isShown());
        // The search bar over the list.
        assertUsable(((ViewGroup) followed.getChildAt(0)).getChildAt(0));

        tap(row.findViewById(R.id.mIvProductOne));
        Intent detail = AppTestSupport.nextStarted(main);
        assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("227", detail.getStringExtra("INTENTPARAMS_STOREID"));
        ProDetailActivity product = AppTestSupport.launch(detail);
        waitUntil(() -> shown(product.getWindow().getDecorView()).contains("￥"));
    }

    @Test
    public void enteringAnotherStoreFromAListShowsItsHomeOnTabStore() {
        logIn();
        ActivityController<MainActivity> controller = start(1);
        MainActivity main = controller.get();
        RecyclerView followed = main.findViewById(R.id.mIRecyclerView);
        waitUntil(() -> listed(followed, "悦享海外购·萧山店"));
        tapInRow(followed, "悦享海外购·萧山店", R.id.mRlStore);
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在进入店铺"));

        // Two seconds later the dialog brings the main screen back to the front.
        Intent back = AppTestSupport.nextStarted(main);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // singleTask: Android pauses the screen, hands it the intent and resumes it.
        controller.pause().newIntent(back).resume();
        assertEquals(0, ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        waitUntil(() -> "悦享海外购·萧山店".equals(storeName(main)));
        assertEquals(1, heartLevel(main));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void unfollowingFromTheHomeAsksFirstAndCancelKeepsTheFollow() {
        logIn();
        MainActivity main = start(0).get();
        waitUntil(() -> "悦享生活馆·西湖店".equals(storeName(main)) && heartLevel(main) == 1);
        tap(main, R.id.mIvHomeStoreAttention);
        tap(popup().findViewById(R.id.mTvDis));
        assertEquals(1, heartLevel(main));

        // The heart drops a second tap that comes too quickly after the first.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(main, R.id.mIvHomeStoreAttention);
        tap(popup().findViewById(R.id.mTvNotAtten));
        waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, heartLevel(main));
        // The followed stores agree.
        tap(main, R.id.mTabFollowStore);
        RecyclerView followed = main.findViewById(R.id.mIRecyclerView);
        waitUntil(() -> listed(followed, "悦享海外购·萧山店"));
        assertFalse(listed(followed, "悦享生活馆·西湖店"));
    }

    @Test
    public void aGuestsFollowTapOpensTheLoginAndSendsNothing() {
        MainActivity main = start(0).get();
        waitUntil(() -> "悦享生活馆·西湖店".equals(storeName(main)));
        tap(main, R.id.mIvHomeStoreAttention);
        assertEquals(app.zalletix.a15509.customer.account.VerificationCodeLoginActivity.class.getName(),
                AppTestSupport.nextStarted(main).getComponent().getClassName());
        assertEquals(0, heartLevel(main));
    }
}
