/*
 * Robolectric tests for the points screens, run against a stub server. Each test makes a logged-in
 * member through member or paradise, launches activities from intents, and taps views found by
 * their shown text. It then checks texts, toasts, dialogs and the intent started next. The static
 * counter gives each member a distinct phone number. The phone field marks the current member, so
 * a later paradise(0) reuses that member and its balance. The stub store is reset after each test.
 * The helpers row and sibling climb the view tree from a found text to its list row or a
 * neighbouring widget.
 */
package app.zalletix.a15509.customer.integral;

import static app.zalletix.a15509.AppTestSupport.assertUsable;
import static app.zalletix.a15509.AppTestSupport.launch;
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
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.comment.EvaluatsCenterActivity;
import app.zalletix.a15509.customer.customerinfo.MyInfoActivity;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.store.storelist.ApplyStoreListActivity;
import app.zalletix.a15509.system.BasicMapActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.sdk.push.ShareTest;
import com.android.wsldy.widget.SignCalendar;

import java.util.Calendar;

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

import stubserver.StubServer;

/** Points paradise, exchanges, tasks, daily sign-in, points detail and exchange records. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {
    /**
     * Static so the count survives the new test instance JUnit makes for each test; each member
     * call increments it before use, so suffixes run 0001, 0002, and so on.
     */
    private static int phones;
    /**
     * Set in setUp. Tests use its store to add points, set stock, and reset data in tearDown.
     */
    private StubServer server;
    /**
     * Phone of the member last made by member. It starts null in each test instance, which makes
     * the first paradise call create a member even for 0 points.
     */
    private String phone;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Activities are finished before the stub store is reset, so the next test starts from the
        // reset store.
        AppTestSupport.finish();
        server.store().reset();
    }

    // ---- jobs ----

    @Test
    public void paradiseShowsPointsTilesAndTheExchangeGrid() {
        // 300 points buys the 100-point voucher checked below and still leaves a balance.
        IntegralParadiseActivity paradise = paradise(300);
        assertEquals("+5", text(paradise.findViewById(R.id.signPointNum)));
        assertEquals("+10", text(paradise.findViewById(R.id.evaluatePointNum)));
        assertEquals("+100", text(paradise.findViewById(R.id.downLoadPointNum)));
        // Every task tile and link on the paradise must be usable, not just present.
        for (int id : new int[] {R.id.signature, R.id.product_evaluate, R.id.invite_friend, R.id.all_integral_task,
                R.id.integral_detail, R.id.integral_exchange_record, R.id.integral_rule}) {
            assertUsable(paradise.findViewById(id));
        }
        // Each grid product is found by its title and climbed to its mLlPro row.
        for (String title : new String[] {"10元代金券", "面膜试用装礼品券", "5元无门槛券"}) {
            assertUsable(row(paradise, title, R.id.mLlPro));
        }
        // The score is read from the same row as the title, not from another grid cell.
        assertEquals("100积分", text(sibling(row(paradise, "10元代金券", R.id.mLlPro), R.id.integral_exchange_score)));
    }

    @Test
    public void exchangeACouponShowsItsCodeAndSpendsThePoints() {
        // 300 points minus the voucher's 100 (see the previous test) leaves the 200 checked below.
        IntegralExchangeProDetailActivity detail = exchangeDetail(paradise(300), "10元代金券");
        Dialog dialog = exchange(detail);
        waitUntil(() -> dialog.findViewById(R.id.integral_exchange_cash_success_layout).isShown());
        String code = text(dialog.findViewById(R.id.tv_cash_code));
        // The code must be 券号： followed by exactly twelve digits; the code itself is the failure
        // message.
        assertTrue(code, code.matches("券号：\\d{12}"));
        assertUsable(dialog.findViewById(R.id.integral_exchange_cash_btn));
        // paradise(0) reopens the screen for the same member, so the balance shows 300 - 100 =
        // 200.
        assertEquals("200", text(paradise(0).findViewById(R.id.total_point)));

        // a goods exchange reads as goods to fetch in the store
        Dialog goods = exchange(exchangeDetail(paradise(0), "面膜试用装礼品券"));
        // A goods exchange fills a different success layout from a cash coupon.
        waitUntil(() -> goods.findViewById(R.id.integral_exchange_success_layout).isShown());
        assertTrue(text(goods.findViewById(R.id.tv_goods_info)).contains("到门店出示此券可兑换该商品"));
    }

    @Test
    public void tooFewPointsAreRefusedByTheScreenOrElseByTheServer() {
        // The screen loads with 120 points, enough for the 100-point voucher, so the button stays
        // active. The stub then drops the balance to 70 behind the screen's back, and the server's
        // refusal arrives as the 积分不足 toast.
        IntegralExchangeProDetailActivity detail = exchangeDetail(paradise(120), "10元代金券");
        server.store().addPoints(phone, -50);
        exchange(detail);
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused exchange spends nothing: the balance stays at 120 - 50 = 70.
        assertEquals("70", text(paradise(0).findViewById(R.id.total_point)));

        IntegralExchangeProDetailActivity again = exchangeDetail(paradise(0), "10元代金券");
        // Reloaded with 70 points, the detail screen itself marks the button 积分不足. A tap then
        // gives only the local toast checked below.
        waitUntil(() -> "积分不足".equals(text(again.findViewById(R.id.btn_exchange))));
        tap(again, R.id.btn_exchange);
        assertEquals("当前可用的积分不够哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicableStoresListTheStoresOfThatCoupon() {
        // phone is null in this new test instance, so this creates a 0-point member; viewing
        // applicable stores needs no points.
        IntegralExchangeProDetailActivity detail = exchangeDetail(paradise(0), "10元代金券");
        waitUntil(() -> detail.findViewById(R.id.rl_apply_store).isShown());
        tap(detail, R.id.rl_apply_store);
        Intent intent = nextStarted(detail);
        // 1201 is the voucher's record id; the same id sets its stock in
        // exchangeListConfirmsOrTellsOfTooFewPoints.
        assertEquals("1201", intent.getStringExtra("recordId"));
        ApplyStoreListActivity stores = launch(intent);
        waitUntil(() -> find(stores.getWindow().getDecorView(), "悦享生活馆·滨江店") != null);
        assertUsable(row(stores, "悦享生活馆·西湖店", R.id.mRlItemApply));
        // This store exists in the stub data (the next test lists it) but does not apply to this
        // coupon.
        assertNull(find(stores.getWindow().getDecorView(), "悦享海外购·萧山店"));
    }

    @Test
    public void theAllStoresScreenFromItsManifestEntryListsTheStoresAndOpensOnesMap() {
        member(0);
        // The distance asserted below needs the member's location to be known before the screen
        // loads.
        waitUntil(() -> App.getContext().customerLat != 0);
        // Extras as the manifest-entry launch gives them: business type 1, typeFrom 2, store 227,
        // business 1.
        ApplyStoreActivity stores = launch(new Intent(RuntimeEnvironment.getApplication(), ApplyStoreActivity.class)
                .putExtra("APPLYSTOREBUSINESSTYPE", 1).putExtra("typeFrom", 2).putExtra("storeId", "227").putExtra("businessId", "1"));
        waitUntil(() -> find(stores.getWindow().getDecorView(), "全部3家门店") != null);
        assertEquals("全部门店", text(stores.findViewById(R.id.tv_title)));
        View distance = sibling(row(stores, "悦享海外购·萧山店", R.id.tv_storeName), R.id.tv_distance);
        assertUsable(distance);
        // The distance must read 10.0 to 19.9 km, for example 12.3公里.
        assertTrue(text(distance).matches("1\\d\\.\\d公里"));
        // Tapping a store's address row opens the map screen with that address.
        tap(row(stores, "浙江省杭州市滨江区江南大道200号", R.id.voucher_apply_store_ll));
        Intent map = nextStarted(stores);
        assertEquals(BasicMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("浙江省杭州市滨江区江南大道200号", map.getStringExtra("AMAP_ADDRESS"));
    }

    @Test
    public void eachPointsTaskOpensItsTarget() {
        // paradise(0) here makes a 0-point member, since phone starts null.
        IntegralParadiseActivity paradise = paradise(0);
        tap(paradise, R.id.all_integral_task);
        IntegralTaskActivity tasks = launch(nextStarted(paradise));
        waitUntil(() -> find(tasks.getWindow().getDecorView(), "评价商品") != null);
        // Sign-in and profile are opened by the row's button, while shopping and evaluation open
        // on a tap of the whole row.
        assertOpens(tasks, sibling(row(tasks, "每日签到", R.id.root_view), R.id.get_integral_btn), SignInActivity.class);
        assertOpens(tasks, sibling(row(tasks, "完善个人资料", R.id.root_view), R.id.get_integral_btn), MyInfoActivity.class);
        assertOpens(tasks, row(tasks, "购物送积分", R.id.root_view), MainActivity.class);
        assertOpens(tasks, row(tasks, "评价商品", R.id.root_view), EvaluatsCenterActivity.class);
        // Only usability is checked here; the invite share path is covered in the next test.
        assertUsable(sibling(row(tasks, "邀请好友", R.id.root_view), R.id.get_integral_btn));
    }

    @Test
    public void theInviteTaskSharesTheInvitePageWhoseCodeNamesTheMember() throws Exception {
        IntegralParadiseActivity paradise = paradise(0);
        tap(paradise, R.id.all_integral_task);
        // Built through a controller rather than launch so the test can pause, stop and destroy it
        // itself at the end.
        ActivityController<IntegralTaskActivity> screen = Robolectric.buildActivity(IntegralTaskActivity.class, nextStarted(paradise)).setup();
        IntegralTaskActivity tasks = screen.get();
        waitUntil(() -> find(tasks.getWindow().getDecorView(), "邀请好友") != null);
        tap(sibling(row(tasks, "邀请好友", R.id.root_view), R.id.get_integral_btn));
        // The ShareTest helpers pick the QR-code option of the share sheet.
        ShareTest.tapPlatform(ShareTest.sheet(), "二维码");
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.qr_img);
        assertUsable(code);
        int me = AppSession.currentCustomerId();
        // The QR decodes to the H5 download-share URL, with the current customer id as both agent
        // ids and storeId 0.
        assertEquals(AppSession.getH5Url() + "/downShare?share=1&easyAgentId=" + me + "&shareAgentId=" + me + "&storeId=0",
                ShareTest.decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        // leaving the task list, which would otherwise hear the next test's sign-in
        screen.pause().stop().destroy();
    }

    @Test
    public void dailySignInOnceADayMarksTheCalendarAndKeepsTheReminder() {
        IntegralParadiseActivity paradise = paradise(0);
        tap(paradise, R.id.signature);
        SignInActivity sign = launch(nextStarted(paradise));
        // Opening the sign-in screen brings up the +5 dialog without any tap.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog plus = ShadowDialog.getLatestDialog();
        assertEquals("+5", text(plus.findViewById(R.id.tv_signPointNum)));
        // Tapping the dialog's button closes it and leaves the state 已签到.
        tap(plus.findViewById(R.id.rlytSigin));
        assertFalse(plus.isShowing());
        assertEquals("已签到", text(sign.findViewById(R.id.tvSignState)));
        // Today's calendar cell is found by its day number. Signing marks it with a background,
        // and the next view in the same parent shows +5.
        TextView today = day(sign, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertNotNull(today.getBackground());
        assertEquals("+5", text(sibling(today, 0)));

        // A second launch on the same day must not sign again.
        SignInActivity second = launch(new Intent(paradise, SignInActivity.class));
        waitUntil(() -> "已签到".equals(text(second.findViewById(R.id.tvSignState))));
        AppTestSupport.idleFor(500);
        // After half a second, the latest dialog is either still the closed first one or a new one
        // that isn't showing.
        assertFalse(ShadowDialog.getLatestDialog() != plus && ShadowDialog.getLatestDialog().isShowing());
        // Only one sign-in was credited: 0 + 5 = 5.
        assertEquals("5", text(paradise(0).findViewById(R.id.total_point)));

        // Turning the reminder on and confirming it must persist, so a third launch shows the "on"
        // drawable.
        tap(second, R.id.rlyt_sign_remind);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.widget_sign_push_tip_ok) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_sign_push_tip_ok));
        SignInActivity third = launch(new Intent(paradise, SignInActivity.class));
        waitUntil(() -> "已签到".equals(text(third.findViewById(R.id.tvSignState))));
        assertEquals(R.drawable.ic_signin_btn_on, shadowOf(((ImageView) third.findViewById(R.id.iv_sign_remind)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pointsIncomeSpendingAndExchangeRecordsWithTheirCodes() {
        // The 5-yuan coupon costs 50 (the -50 line below) of the 300 points.
        Dialog dialog = exchange(exchangeDetail(paradise(300), "5元无门槛券"));
        waitUntil(() -> dialog.findViewById(R.id.integral_exchange_cash_success_layout).isShown());
        // substring(3) drops the three characters 券号：, leaving only the twelve-digit code.
        String code = text(dialog.findViewById(R.id.tv_cash_code)).substring(3);

        IntegralParadiseActivity paradise = paradise(0);
        tap(paradise, R.id.integral_detail);
        IntegralDetailActivity detail = launch(nextStarted(paradise));
        // The income tab lists the 300 points added by member.
        waitUntil(() -> find(detail.getWindow().getDecorView(), "+300 积分") != null);
        // Switching to the expenditure tab lists the 50 spent, under the exchanged item's name.
        tap(detail, R.id.integral_expenditure_button);
        waitUntil(() -> find(detail.getWindow().getDecorView(), "-50 积分") != null);
        assertUsable(find(detail.getWindow().getDecorView(), "兑换5元无门槛券"));

        tap(paradise, R.id.integral_exchange_record);
        IntegralRecordActivity records = launch(nextStarted(paradise));
        waitUntil(() -> find(records.getWindow().getDecorView(), "5元无门槛券") != null);
        View row = find(records.getWindow().getDecorView(), "5元无门槛券");
        // The exchange record shows the same code the success dialog gave.
        assertEquals("券号：" + code, text(sibling(row, R.id.tv_integral_record_number)));
        tap(sibling(row, R.id.iv_integral_record_code));
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(codeDialog.isShowing());
        // The code dialog's text must end with that code.
        assertTrue(text(codeDialog.findViewById(R.id.widget_standard_code_text)).endsWith(code));
    }

    /** IntegralExchangeActivity, reached through its manifest entry: the list and its exchange dialog. */
    @Test
    public void exchangeListConfirmsOrTellsOfTooFewPoints() {
        // 150 points with stock 1 lets one 100-point voucher exchange succeed and empties the
        // stock.
        member(150);
        server.store().setSurplusNum(1201, 1);
        IntegralExchangeActivity list = launch(new Intent(RuntimeEnvironment.getApplication(), IntegralExchangeActivity.class));
        // Waits for the total to load before the row's stock is read.
        waitUntil(() -> "150".equals(text(list.findViewById(R.id.integral_total_num))));
        assertEquals("剩余: 1", text(sibling(find(list.getWindow().getDecorView(), "10元代金券"), R.id.integral_goods_surplus)));
        tap(sibling(find(list.getWindow().getDecorView(), "10元代金券"), R.id.integral_exchange_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With 150 ≥ 100, the dialog opens without the error part.
        assertFalse(dialog.findViewById(R.id.integral_exchange_error).isShown());
        tap(dialog.findViewById(R.id.integral_exchange_ok));
        waitUntil(() -> text(dialog.findViewById(R.id.tv_cash_code)).startsWith("券号"));
        assertTrue(dialog.findViewById(R.id.integral_exchange_cash_success_layout).isShown());
        // 150 - 100 = 50, shown once the list reloads.
        waitUntil(() -> "50".equals(text(list.findViewById(R.id.integral_total_num))));
        // The last one is gone: the reloaded row says none is left.
        assertEquals("剩余: 0", text(sibling(find(list.getWindow().getDecorView(), "10元代金券"), R.id.integral_goods_surplus)));
        IntegralExchangeActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), IntegralExchangeActivity.class));
        waitUntil(() -> "50".equals(text(again.findViewById(R.id.integral_total_num))));
        // With 50 points left, the goods coupon's dialog opens in its error state, without the
        // confirm part.
        tap(sibling(find(again.getWindow().getDecorView(), "面膜试用装礼品券"), R.id.integral_exchange_btn));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.findViewById(R.id.integral_exchange_error).isShown());
        assertFalse(refused.findViewById(R.id.integral_exchange_check_layout).isShown());
        // The button of that error state closes the dialog.
        tap(refused.findViewById(R.id.btn_no_enough_score));
        assertFalse(refused.isShowing());
    }

    /** A swipe on the calendar turns the month, and the title follows. */
    @Test
    public void signCalendarSwipesBetweenMonths() {
        // A new 0-point member: opening the screen signs in, as in the daily sign-in test, so
        // today's cell gets a background.
        member(0);
        SignInActivity sign = launch(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        waitUntil(() -> "已签到".equals(text(sign.findViewById(R.id.tvSignState))));
        SignCalendar calendar = sign.findViewById(R.id.popupwindow_calendar);
        Calendar now = Calendar.getInstance();
        // Direction -1 drags right to left. On a 400-pixel-wide view it starts at x = 300 and ends
        // at x = 100, which turns the calendar to the next month.
        swipe(calendar, -1);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Calendar.MONTH counts from 0, while getCalendarMonth is compared with the 1-based month,
        // hence the +1.
        assertEquals(next.get(Calendar.MONTH) + 1, calendar.getCalendarMonth());
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", text(sign.findViewById(R.id.tv_aclendar_title)));
        // The same day number in next month carries no sign-in mark.
        assertNull(day(sign, now.get(Calendar.DAY_OF_MONTH)).getBackground());
        // Swiping the other way returns to this month, where today's mark shows again.
        swipe(calendar, 1);
        assertEquals(now.get(Calendar.MONTH) + 1, calendar.getCalendarMonth());
        assertNotNull(day(sign, now.get(Calendar.DAY_OF_MONTH)).getBackground());
    }

    // ---- helpers ----

    /** A new member with these points, logged in. */
    private void member(int points) {
        // Gives "1357717" plus a four-digit counter; the third call, for example, makes
        // 13577170003.
        phone = "1357717" + String.format("%04d", ++phones);
        AppTestSupport.newMember(phone);
        // With 0 points, the stub is not asked to add anything.
        if (points > 0) {
            server.store().addPoints(phone, points);
        }
    }

    /** The points paradise as the member tab's points row opens it (a new member first unless points is 0). */
    private IntegralParadiseActivity paradise(int points) {
        // A new member is made when there is none yet or when points are asked for. With points 0
        // and an existing member, that member and its balance are kept.
        if (phone == null || points > 0) {
            member(points);
        }
        IntegralParadiseActivity paradise = launch(new Intent(RuntimeEnvironment.getApplication(), IntegralParadiseActivity.class));
        // Waits for both the total and the last grid item, so the points and the whole grid are
        // loaded before callers read them.
        waitUntil(() -> text(paradise.findViewById(R.id.total_point)).length() > 0
                && find(paradise.getWindow().getDecorView(), "5元无门槛券") != null);
        return paradise;
    }

    private IntegralExchangeProDetailActivity exchangeDetail(IntegralParadiseActivity paradise, String title) {
        tap(row(paradise, title, R.id.mLlPro));
        // The detail screen is launched from the intent the paradise started for the tapped row.
        IntegralExchangeProDetailActivity detail = launch(nextStarted(paradise));
        waitUntil(() -> detail.findViewById(R.id.btn_exchange).isShown());
        return detail;
    }

    /**
     * Taps exchange, then confirms in the dialog that tap opened. It does not wait for the result;
     * callers wait on the returned dialog's layouts.
     */
    private static Dialog exchange(IntegralExchangeProDetailActivity detail) {
        tap(detail, R.id.btn_exchange);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.integral_exchange_ok));
        return dialog;
    }

    private static void assertOpens(Activity from, View view, Class<?> target) {
        tap(view);
        // Only the class of the next started intent is compared; extras are not checked.
        assertEquals(target.getName(), nextStarted(from).getComponent().getClassName());
    }

    private static TextView day(SignInActivity sign, int day) {
        // The search is confined to the calendar, so the day number can't match other text on the
        // screen.
        return (TextView) find(sign.findViewById(R.id.popupwindow_calendar), String.valueOf(day));
    }

    private static void swipe(View view, int direction) {
        // One gesture: down at the centre offset by 100 pixels against the direction, four moves
        // of 50 pixels 10 ms apart, then up 200 pixels from the start after 50 ms.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float from = view.getWidth() / 2f - direction * 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + direction * 50 * i, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, from + direction * 200, y, 0));
    }

    private static String text(View view) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) view).getText().toString();
    }

    /** The shown text view with exactly this text, or null. */
    private static View find(View root, String text) {
        // Passes true to findText, unlike the helper in GuiderTest, which passes false.
        return AppTestSupport.findText(root, text, true);
    }

    /** The ancestor with this id of the text shown on the activity's screen. */
    private static View row(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The text is the failure message when it is not on screen.
        assertNotNull(text, view);
        // Climbs parents until one has the id. An ancestor with that id must exist, or the climb
        // runs past the view tree and the cast fails.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view with this id in the same list row (or, for 0, the next view in the same parent). */
    private static View sibling(View view, int id) {
        // With 0, it returns the next child in the same parent, or null if the view is the last
        // child.
        if (id == 0) {
            ViewGroup parent = (ViewGroup) view.getParent();
            return parent.getChildAt(parent.indexOfChild(view) + 1);
        }
        View found = null;
        // Climbs one parent at a time and searches each subtree, so the nearest match wins: the
        // widget in the same row rather than one in another row.
        while (found == null) {
            view = (View) view.getParent();
            found = view.findViewById(id);
        }
        return found;
    }
}
