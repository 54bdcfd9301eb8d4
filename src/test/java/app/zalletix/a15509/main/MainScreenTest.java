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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.account.VerificationCodeLoginActivity;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.system.WelcomeActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A3: the main screen and the first page of each of its tabs (B1, B4, B9, C20, A9). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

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
        CustomerModel customer = new CustomerModel();
        customer.setCustomerId(1001);
        customer.setMobile("13800000000");
        LocalCacheManager.getInstance(RuntimeEnvironment.getApplication()).saveCustomerInfo(customer);
        AppSession.loadCustomer(RuntimeEnvironment.getApplication());
    }

    private static int currentTab(MainActivity main) {
        return ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab();
    }

    private static String pageText(MainActivity main) {
        List<String> texts = new ArrayList<>();
        collect(main.findViewById(R.id.mRealTabContent), texts);
        return texts.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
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

    /** A tap, then the pause a user leaves before the next one (the tab views debounce clicks). */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pressedIcon(TextView tab) {
        return shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void laterLaunchOpensMainOnTheChosenTabAndTappingATabSwitchesPageAndLook() {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "isGuide", "0");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            idleFor(100);
            return (next[0] = shadowOf(welcome).getNextStartedActivity()) != null;
        });
        MainActivity main = AppTestSupport.launch(next[0]);
        int pressed = main.getResources().getColor(R.color.tab_press_color);
        int normal = main.getResources().getColor(R.color.bg_main_tab_rb);
        TextView store = main.findViewById(R.id.mTabStore);
        TextView tradingArea = main.findViewById(R.id.mTabTradingArea);
        assertEquals(2, currentTab(main));
        assertEquals(pressed, tradingArea.getCurrentTextColor());
        assertEquals(normal, store.getCurrentTextColor());
        assertEquals(R.drawable.tab_store, pressedIcon(store));

        tap(main, R.id.mTabStore);
        assertEquals(0, currentTab(main));
        assertEquals(pressed, store.getCurrentTextColor());
        assertEquals(R.drawable.tab_store_press, pressedIcon(store));
        assertEquals(normal, tradingArea.getCurrentTextColor());
    }

    @Test
    public void loggedOutStoreAndTradingAreaTabsShowTheServerModules() {
        MainActivity main = open(0);
        waitUntil(() -> pageText(main).contains("悦享生活馆·西湖店"));
        System.out.println(pageText(main));
        tap(main, R.id.mIvTradingArea);
        try { waitUntil(() -> pageText(main).contains("TODO")); } catch (AssertionError e) { System.out.println("T2 " + pageText(main)); throw e; }
    }

    @Test
    public void loggedOutGatedTabsOpenTheSmsCodeLogin() {
        MainActivity main = open(2);
        for (int id : new int[] {R.id.mTabFollowStore, R.id.mTabShopping, R.id.mTabMe}) {
            tap(main, id);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(VerificationCodeLoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, currentTab(main));
        }
    }

    @Test
    public void loggedInTabsShowFollowedStoresCartAndMember() {
        logIn();
        MainActivity main = open(1);
        try { waitUntil(() -> pageText(main).contains("TODO1")); } catch (AssertionError e) { System.out.println("T1 " + pageText(main)); throw e; }
        System.out.println(pageText(main));
        tap(main, R.id.mTabShopping);
        waitUntil(() -> pageText(main).contains("TODO3"));
        tap(main, R.id.mTabMe);
        waitUntil(() -> pageText(main).contains("TODO4"));
    }
}
