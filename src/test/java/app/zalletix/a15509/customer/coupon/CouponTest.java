/*
 * Checks the member's coupon screens under Robolectric, logged in as customer 1001 through the
 * member tab, against a stub server whose store is reset before each test. myCoupons opens the
 * list for one coupon entry and waits for its first rows. page picks the current or history list
 * out of the screen's fragments, and rows and rowTexts read only the adapter's own rows. The other
 * tests reach details, codes, expiring coupons, stores, welfare receivers and sharing from those
 * rows. rows and rowTexts are package-visible, so other tests in the package can reuse them.
 */
package app.zalletix.a15509.customer.coupon;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.customerinfo.MemberCentreTest;
import app.zalletix.a15509.main.MainActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.sdk.push.ShareTest;
import com.widget.irecyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** My coupons, their detail and code, expiring coupons, coupon stores, welfare receivers. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Reset so that coupons used or shared in one test cannot change another test's counts.
        server.store().reset();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** From main tab 会员 (logged in as 1001), the coupon entry of that type. */
    private static CouponMainActivity myCoupons(int entry) {
        MainActivity main = MemberCentreTest.memberTab();
        tap(main, entry);
        CouponMainActivity coupons = AppTestSupport.launch(nextStarted(main));
        // the screen posts its first load 100 ms after it opens
        AppTestSupport.idleFor(100);
        // Returns only once the current tab shows at least one row.
        waitUntil(() -> rows(page(coupons, 0)).size() > 0);
        return coupons;
    }

    // ---- jobs ----

    @Test
    public void myCouponsCurrentAndHistoryTabsAndTheTypePopUp() {
        CouponMainActivity coupons = myCoupons(R.id.ll_dai_vouchers);
        assertEquals("代金券", text(coupons, R.id.mCouponMainTitle));
        List<String> current = rowTexts(page(coupons, 0));
        // The cash entry is expected to hold two current coupons, with the 10元代金券 first.
        assertEquals(current.toString(), 2, current.size());
        assertTrue(current.get(0).contains("10元代金券"));
        // the amount reads after its currency sign
        assertEquals("￥10", ((TextView) rows(page(coupons, 0)).get(0).findViewById(R.id.mCouponMoney)).getText().toString());

        TabLayout tabs = coupons.findViewById(R.id.mCouponTabLayout);
        // The tab layout's first child holds the tab views; index 1 is 历史.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        waitUntil(() -> rows(page(coupons, 1)).size() == 2);
        String history = rowTexts(page(coupons, 1)).toString();
        assertTrue(history, history.contains("新人专享20元券") && history.contains("5元无门槛券"));
        // Each amount must stand as a whole entry between ", " separators in a row's text listing,
        // not merely inside a longer text.
        assertTrue(history, history.contains(", ￥20, ") && history.contains(", ￥5, "));

        // Tapping the title opens the type popup. Choosing ll_all_vouchers must close it, set the
        // title to 全部 and leave history with two rows.
        tap(coupons, R.id.mCouponMainTitle);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(R.id.ll_all_vouchers));
        assertFalse(popup.isShowing());
        assertEquals("全部", text(coupons, R.id.mCouponMainTitle));
        waitUntil(() -> rows(page(coupons, 1)).size() == 2);
        // back on 当前, the list holds all kinds now
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        // Each round idles 100 ms while the current tab reloads. Any kind other than cash in the
        // list shows the all-types filter reached this tab too.
        waitUntil(() -> {
            AppTestSupport.idleFor(100);
            String shown = rowTexts(page(coupons, 0)).toString();
            return shown.contains("优惠券") || shown.contains("礼品券") || shown.contains("福利券");
        });
    }

    @Test
    public void couponDetailShowsItsQrAndBarCode() {
        CouponMainActivity coupons = myCoupons(R.id.ll_dai_vouchers);
        tap(rows(page(coupons, 0)).get(0).findViewById(R.id.mCouponItemTop));
        CouponDetailsActivity detail = AppTestSupport.launch(nextStarted(coupons));
        waitUntil(() -> text(detail, R.id.mTvCouponCode).length() > 0);
        assertEquals("代金券详情", text(detail, R.id.mTitleTv));
        // The cash coupon's code is expected to be exactly 880012013001.
        assertEquals("880012013001", text(detail, R.id.mTvCouponCode));
        // Late replies are let in before the code area is tapped.
        lookAWhile();
        tap(detail, R.id.mLlytCouponCode);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        // The dialog counts as drawn once iv_dialog_code2_image has a drawable;
        // iv_dialog_code_image must then be usable.
        waitUntil(() -> ((ImageView) code.findViewById(R.id.iv_dialog_code2_image)).getDrawable() != null);
        AppTestSupport.assertUsable(code.findViewById(R.id.iv_dialog_code_image));
    }

    @Test
    public void expiringCouponsFromTheListsHeader() {
        CouponMainActivity coupons = myCoupons(R.id.ll_dai_vouchers);
        RecyclerView list = page(coupons, 0);
        TextView expiring = list.findViewById(R.id.tv_overdue_vouchers_num);
        // The list header counts one expiring cash coupon; tapping it must start the overdue list
        // with CouponType 1.
        assertEquals("您有1张代金券即将过期", expiring.getText().toString());
        tap(expiring);
        Intent next = nextStarted(coupons);
        assertEquals(1, next.getIntExtra("CouponType", 0));
        CouponOverdueListActivity overdue = AppTestSupport.launch(next);
        waitUntil(() -> rows(overdue.findViewById(R.id.mCouponCurrentRecycleView)).size() == 1);
        assertTrue(rowTexts(overdue.findViewById(R.id.mCouponCurrentRecycleView)).get(0).contains("10元代金券"));
    }

    @Test
    public void theStoresACouponAppliesInAndAStoreOpensTheEnterStoreDialog() {
        CouponMainActivity coupons = myCoupons(R.id.ll_dai_vouchers);
        tap(rows(page(coupons, 0)).get(0).findViewById(R.id.mCouponItemBottom));
        CouponStoreListActivity stores = AppTestSupport.launch(nextStarted(coupons));
        RecyclerView list = stores.findViewById(R.id.mRecyclerView);
        // The list is expected to hold two children, with the store checked at index 1.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("悦享生活馆·滨江店", ((TextView) list.getChildAt(1).findViewById(R.id.mTvShopName)).getText().toString());
        tap(list.getChildAt(1).findViewById(R.id.mRlShop));
        Dialog enter = ShadowDialog.getLatestDialog();
        assertTrue(enter.isShowing());

        // turned, the screen still lists the stores
        CouponStoreListActivity turned = Robolectric.buildActivity(CouponStoreListActivity.class, stores.getIntent()).setup().recreate().get();
        RecyclerView again = turned.findViewById(R.id.mRecyclerView);
        waitUntil(() -> again.getChildCount() == 2);
    }

    @Test
    public void whoReceivedMyWelfareCoupon() {
        CouponMainActivity coupons = myCoupons(R.id.ll_fu_vouchers);
        // value 20, grown by two friends' shares of 2
        assertEquals("20 + 4.00 元", ((TextView) rows(page(coupons, 0)).get(0).findViewById(R.id.mFuliAddTv)).getText().toString());
        // Two of five friends have received the coupon, each adding 2.00, so 2 × 2.00 = 4.00. The
        // same 4.00 appears in the usage line and as the receivers' total.
        assertEquals("已有2/5人领取福利，每次增值2.00元",
                ((TextView) rows(page(coupons, 0)).get(0).findViewById(R.id.fuli_coupon_item_info)).getText().toString());
        tap(rows(page(coupons, 0)).get(0).findViewById(R.id.mCouponItemTop));
        CouponDetailsActivity detail = AppTestSupport.launch(nextStarted(coupons));
        waitUntil(() -> detail.findViewById(R.id.mRlytReceiveInfo).isShown());
        assertTrue(text(detail, R.id.mTvReceiveInfo).contains("2/5"));
        assertEquals("满100减(20.00+4.00)", text(detail, R.id.mCoutonDetailUsage));
        tap(detail, R.id.mRlytReceiveInfo);
        FuVoucherReceiveDetailActivity receivers = AppTestSupport.launch(nextStarted(detail));
        waitUntil(() -> rows(receivers.findViewById(R.id.mRecycleView)).size() == 2);
        String shown = rowTexts(receivers.findViewById(R.id.mRecycleView)).toString();
        // Receivers' phones are shown masked to their first three and last four digits.
        assertTrue(shown, shown.contains("137****4321") && shown.contains("139****5678"));
        assertEquals("4.00", text(receivers, R.id.mAddValueTv));
    }

    @Test
    public void shareMyWelfareCouponBySmsWithItsTip() {
        CouponMainActivity coupons = myCoupons(R.id.ll_fu_vouchers);
        tap(rows(page(coupons, 0)).get(0).findViewById(R.id.mCouponItemTop));
        CouponDetailsActivity detail = AppTestSupport.launch(nextStarted(coupons));
        waitUntil(() -> detail.findViewById(R.id.mRlytShareToFriends).isShown());
        tap(detail, R.id.mRlytShareToFriends);
        Dialog sheet = ShareTest.sheet();
        String tip = ((TextView) sheet.findViewById(R.id.share_tip_tv)).getText().toString();
        // The tip must end in a decimal amount of added value per friend.
        assertTrue(tip, tip.matches("每个好友成功领取后,该券都将获得[0-9.]+元增值"));
        ShareTest.tapPlatform(sheet, "短信");
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        String body = sms.getStringExtra("sms_body");
        // Pattern.quote keeps the H5 URL's dots literal. The link must carry the sharing member
        // 1001 and platformId 8, while the coupon and store ids may be any digits.
        assertTrue(body, body.matches(".*链接地址:" + Pattern.quote(AppSession.getH5Url())
                + "/coupon/vacToGet\\?couponDetailId=\\d+&shareAgentId=1001&storeId=\\d+&platformId=8"));
    }

    // ---- rules ----

    @Test
    public void anOnlineOnlyCouponHasNoCodeToShow() {
        // The first coupon under this entry is expected to be usable online only.
        CouponMainActivity coupons = myCoupons(R.id.ll_you_vouchers);
        tap(rows(page(coupons, 0)).get(0).findViewById(R.id.mCouponItemTop));
        CouponDetailsActivity detail = AppTestSupport.launch(nextStarted(coupons));
        waitUntil(() -> text(detail, R.id.mTvCouponCode).length() > 0);
        assertFalse(detail.findViewById(R.id.mIvCouponQrCode).isShown());
        // Reset so that the null below proves the tap opened no dialog, not that an older one is
        // gone.
        ShadowDialog.reset();
        tap(detail, R.id.mLlytCouponCode);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void historyStampsUsedAndExpiredCouponsAndTheTypeFiltersBothTabs() {
        CouponMainActivity coupons = myCoupons(R.id.ll_li_vouchers);
        assertEquals(1, rows(page(coupons, 0)).size());
        assertTrue(rowTexts(page(coupons, 0)).get(0).contains("面膜试用装礼品券"));
        TabLayout tabs = coupons.findViewById(R.id.mCouponTabLayout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        // A fixed 1000 ms idle, since an empty list gives nothing to wait for.
        AppTestSupport.idleFor(1000);
        assertEquals(0, rows(page(coupons, 1)).size());

        CouponMainActivity cash = myCoupons(R.id.ll_dai_vouchers);
        tap(((ViewGroup) ((TabLayout) cash.findViewById(R.id.mCouponTabLayout)).getChildAt(0)).getChildAt(1));
        waitUntil(() -> rows(page(cash, 1)).size() == 2);
        // Every history cash row must show a status stamp that has a background.
        for (View row : rows(page(cash, 1))) {
            assertTrue(row.findViewById(R.id.mOverCouponStatusStamp).isShown());
            assertTrue(row.findViewById(R.id.mOverCouponStatusStamp).getBackground() != null);
        }
    }

    // ---- helpers ----

    /** A user's moment on the screen: replies still on their way arrive. */
    private static void lookAWhile() {
        // Twenty rounds of 100 ms looper idling plus 100 ms real sleep, about 2 s in all. The
        // sleep lets other threads deliver, and the idle runs what they posted.
        for (int i = 0; i < 20; i++) {
            AppTestSupport.idleFor(100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The list of the coupon screen's tab (0 当前, 1 历史). */
    private static RecyclerView page(CouponMainActivity coupons, int tab) {
        List<Fragment> pages = coupons.getSupportFragmentManager().getFragments();
        for (Fragment f : pages) {
            boolean history = f instanceof CouponListHistoryFragment;
            // A fragment is taken only if it has a view, is a CouponCurrentFragment, and being a
            // CouponListHistoryFragment matches tab == 1. The history page is therefore found only
            // as a CouponCurrentFragment subtype, and any tab other than 1 acts as 0.
            if (f.getView() != null && (tab == 1) == history && f instanceof CouponCurrentFragment) {
                return f.getView().findViewById(R.id.mCouponCurrentRecycleView);
            }
        }
        // No match fails the test, naming the tab and the fragments present.
        throw new AssertionError("no page " + tab + " in " + pages);
    }

    /** The list's own rows on screen (no header, footer or empty view). */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows are told apart from fixed views by the simple class name of their view holder.
            if (!list.getChildViewHolder(child).getClass().getSimpleName().equals("FixedViewHolder")) {
                rows.add(child);
            }
        }
        return rows;
    }

    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            // Each row's texts are joined into one string per row.
            out.add(MemberCentreTest.texts(row).toString());
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
