package app.zalletix.a15509.customer.customerinfo;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.comment.EvaluatsCenterActivity;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.favour.FavourActivity;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.order.orderlist.OrderListActivity;
import app.zalletix.a15509.order.orderlist.RefundListActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Issue 15: the member centre, from main tab 会员. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** What login leaves behind: the customer in the local cache, loaded into the session. */
    static void logIn() {
        CustomerModel customer = new CustomerModel();
        customer.setCustomerId(1001);
        customer.setMobile("13800000000");
        LocalCacheManager.getInstance(RuntimeEnvironment.getApplication()).saveCustomerInfo(customer);
        AppSession.loadCustomer(RuntimeEnvironment.getApplication());
    }

    /** Logged in, main tab 会员 with the member's data shown. */
    static MainActivity memberTab() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> text(main, R.id.tv_user_name).length() > 0);
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the screen it opens (launched as Android would). */
    static <T extends Activity> T open(Activity from, int id) {
        tap(from, id);
        return AppTestSupport.launch(nextStarted(from));
    }

    // ---- jobs ----

    @Test
    public void memberTabShowsTheMembersNumbersAndEachRowOpensItsScreen() {
        MainActivity main = memberTab();
        assertEquals("小悦", text(main, R.id.tv_user_name));
        assertEquals("Lv.2 银卡会员", text(main, R.id.tv_level));
        assertEquals("601", text(main, R.id.tv_point_num));
        assertEquals("2", text(main, R.id.tv_favor_num));
        assertEquals("6", text(main, R.id.tv_order_num));
        assertEquals("2", text(main, R.id.tv_dai_vouchers_num));
        assertEquals("1", text(main, R.id.tv_payment_num));
        AppTestSupport.assertUsable(main.findViewById(R.id.tv_payment_num));
        assertEquals("2", text(main, R.id.tv_refund_num));

        tap(main, R.id.iv_code);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("会员码：1001", ((TextView) code.findViewById(R.id.tv_dialog_exchange_code)).getText().toString());
        waitUntil(() -> ((ImageView) code.findViewById(R.id.iv_dialog_code2_image)).getDrawable() != null);
        AppTestSupport.assertUsable(code.findViewById(R.id.iv_dialog_code_image));
        tap(code.findViewById(R.id.iv_dialog_close));

        Object[][] rows = {
            {R.id.rl_my_info, MyInfoActivity.class}, {R.id.rl_order, OrderListActivity.class},
            {R.id.rl_to_evaluate, EvaluatsCenterActivity.class}, {R.id.rl_reimbursed, RefundListActivity.class},
            {R.id.ll_wallet, MyWalletActivity.class}, {R.id.ll_level, MyPrivilegeActivity.class},
            {R.id.ll_point, IntegralParadiseActivity.class}, {R.id.ll_order, OrderListActivity.class},
            {R.id.ll_favor, FavourActivity.class}, {R.id.ll_more, SettingActivity.class},
        };
        for (Object[] row : rows) {
            tap(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        int[][] orderTabs = {{R.id.rl_payment, 1}, {R.id.rl_waiting_send, 2}, {R.id.rl_delivery, 3}};
        for (int[] row : orderTabs) {
            tap(main, row[0]);
            assertEquals(row[1], nextStarted(main).getIntExtra("EXTRA_ORDER_TAB_ID", 0));
        }
        int[][] coupons = {{R.id.ll_dai_vouchers, 1}, {R.id.ll_you_vouchers, 3}, {R.id.ll_li_vouchers, 4}, {R.id.ll_fu_vouchers, 5}};
        for (int[] row : coupons) {
            tap(main, row[0]);
            Intent next = nextStarted(main);
            assertEquals(CouponMainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row[1], next.getIntExtra("CouponType", 0));
        }
    }
}
