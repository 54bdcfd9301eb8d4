/*
 * Robolectric tests drive the member centre end to end against a stub HTTP server: the member tab,
 * profile editing, addresses, wallet, level upgrades, settings, and the screens' validation rules.
 * Each test resets the server's store, logs in either the seeded member or a new phone registered
 * through AppTestSupport, and then opens screens by tapping rows and launching the intent that was
 * started. Asynchronous loads are awaited with waitUntil before the test asserts on views, dialogs
 * and toasts. Static helpers walk view trees, read IRecyclerView rows past headers and fixed rows,
 * and pass an edit screen's result back to the screen that started it.
 */
package app.zalletix.a15509.customer.customerinfo;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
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
import app.zalletix.a15509.order.orderdetail.OrderDetailActivity;
import app.zalletix.a15509.order.orderlist.RefundListActivity;
import app.zalletix.a15509.system.AboutActivity;
import app.zalletix.a15509.system.BasicMapActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.widget.irecyclerview.IRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.utils.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The member centre, from main tab 会员. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {
    /**
     * Stub server handed out by AppTestSupport; tests read its base URL and seed or inspect its
     * store directly.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // reset() is called before every test so each one starts from the store's initial data
        // rather than from members, points or addresses an earlier test created.
        server.store().reset();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** What login leaves behind: the customer in the local cache, loaded into the session. */
    public static void logIn() {
        AppTestSupport.logInSeedMember();
    }

    /** Logged in as 1001, main tab 会员 with the member's data shown. */
    public static MainActivity memberTab() {
        logIn();
        return openMemberTab();
    }

    static MainActivity openMemberTab() {
        // Tab index 4 is passed through MainActivity.INTENTPARAMS_SELECTTAB so the activity starts
        // on that tab instead of its default one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, 4);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the wait below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The member's data arrives asynchronously. The null check runs first so text() never
        // casts a view that has not been inflated, and the length check waits until the name is
        // filled, so callers see populated numbers.
        waitUntil(() -> main.findViewById(R.id.tv_user_name) != null && text(main, R.id.tv_user_name).length() > 0);
        return main;
    }

    static String text(Activity activity, int id) {
        // Throws NullPointerException if the id is not in the activity's layout and
        // ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the screen it opens (launched as Android would). */
    static <T extends Activity> T open(Activity from, int id) {
        // nextStarted reads the intent the tap fired, and launch builds that activity, so the
        // returned screen is live. T is not checked: assigning the result to the wrong type fails
        // with ClassCastException at the call site.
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
        assertEquals("7", text(main, R.id.tv_order_num));
        assertEquals("2", text(main, R.id.tv_dai_vouchers_num));
        assertEquals("1", text(main, R.id.tv_payment_num));
        // Besides its value, the unpaid-order count must also pass AppTestSupport's usability
        // check.
        AppTestSupport.assertUsable(main.findViewById(R.id.tv_payment_num));
        assertEquals("2", text(main, R.id.tv_refund_num));

        tap(main, R.id.iv_code);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("会员码：1001", ((TextView) code.findViewById(R.id.tv_dialog_exchange_code)).getText().toString());
        // The second code image is filled after the dialog opens, so its drawable is polled
        // instead of being asserted at once.
        waitUntil(() -> ((ImageView) code.findViewById(R.id.iv_dialog_code2_image)).getDrawable() != null);
        AppTestSupport.assertUsable(code.findViewById(R.id.iv_dialog_code_image));
        tap(code.findViewById(R.id.iv_dialog_close));

        // Each pair maps a row id to the activity it must start. Only the started intent's
        // component is compared; these screens are not launched. rl_order and ll_order both lead
        // to OrderListActivity.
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
        // Each order row must carry its tab in EXTRA_ORDER_TAB_ID. Because getIntExtra falls back
        // to 0, a missing extra fails the assert instead of passing silently.
        int[][] orderTabs = {{R.id.rl_payment, 1}, {R.id.rl_waiting_send, 2}, {R.id.rl_delivery, 3}};
        for (int[] row : orderTabs) {
            tap(main, row[0]);
            assertEquals(row[1], nextStarted(main).getIntExtra("EXTRA_ORDER_TAB_ID", 0));
        }
        // Each coupon row opens CouponMainActivity with its own CouponType; the four rows use 1,
        // 3, 4 and 5.
        int[][] coupons = {{R.id.ll_dai_vouchers, 1}, {R.id.ll_you_vouchers, 3}, {R.id.ll_li_vouchers, 4}, {R.id.ll_fu_vouchers, 5}};
        for (int[] row : coupons) {
            tap(main, row[0]);
            Intent next = nextStarted(main);
            assertEquals(CouponMainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row[1], next.getIntExtra("CouponType", 0));
        }
    }

    @Test
    public void editNicknameNameBirthdaySexAndAvatarFromTheMemberTab() throws IOException {
        // A freshly registered member is used so these profile edits do not change the seeded
        // member that other tests read.
        String phone = freshMember();
        MyInfoActivity info = open(openMemberTab(), R.id.rl_my_info);
        waitUntil(() -> text(info, R.id.tv_name).length() > 0);
        assertEquals(phone, text(info, R.id.tv_my_phone));

        edit(info, R.id.rtlt_name, e -> typeInto(e, R.id.et_name, "悦悦"));
        waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        edit(info, R.id.rtlt_real_name, e -> typeInto(e, R.id.et_name, "王悦"));
        // views() returns the pickers in depth-first order, so indexes 0, 1 and 2 are taken to be
        // the year, month and day wheels. The expected "1992-03-08" shows that month and day are
        // zero-padded.
        edit(info, R.id.rtlt_birthday, e -> {
            Dialog picker = ShadowDialog.getLatestDialog();
            List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
            wheels.get(0).setValue(1992);
            wheels.get(1).setValue(3);
            wheels.get(2).setValue(8);
            tap(byText(picker.getWindow().getDecorView(), "确定"));
            assertEquals("1992-03-08", text(e, R.id.tv_real_birth));
        });
        edit(info, R.id.rtlt_gender, e -> tap(e, R.id.rtlt_female));
        waitUntil(() -> "女".equals(text(info, R.id.tv_gender)));

        // The avatar row offers a choice dialog; picking the gallery entry must fire ACTION_PICK,
        // and the test answers it with a generated PNG, as a gallery app would.
        tap(info, R.id.my_info_image_rl);
        tap(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent pick = nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        // uploaded ("上传头像成功"), then saved with the profile
        waitUntil(() -> AppSession.customer.getCustomerLogo().startsWith(server.baseUrl() + "/files/"));
        waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        String logo = AppSession.customer.getCustomerLogo();

        // A new MyInfoActivity instance shows what the server kept, not the state of the screen
        // that made the edits.
        MyInfoActivity again = AppTestSupport.launch(new Intent(info, MyInfoActivity.class));
        waitUntil(() -> text(again, R.id.tv_name).equals("悦悦"));
        assertEquals("王悦", text(again, R.id.tv_real_name));
        assertEquals("1992-03-08", text(again, R.id.tv_birthday));
        assertEquals("女", text(again, R.id.tv_gender));
        // The logo is also read back through GetCustomerInfo, so the saved profile, not only the
        // session, holds the uploaded URL.
        JsonObject saved = call("GetCustomerInfo", "CustomerId", String.valueOf(AppSession.currentCustomerId())).getAsJsonObject("Result");
        assertEquals(logo, saved.get("customerLogo").getAsString());
        // The stored file is looked up by the text after the last '/', e.g. a logo ending in
        // "/files/abc.png" is looked up as "abc.png".
        assertNotNull(server.store().uploadedFile(logo.substring(logo.lastIndexOf('/') + 1)));
    }

    @Test
    public void addressesListSetDefaultAddEditAndDeleteSeveral() {
        // A new member has no addresses, so the list shows its empty layout, and the first address
        // is added from that layout's button.
        freshMember();
        MyInfoActivity info = open(openMemberTab(), R.id.rl_my_info);
        AddressManageActivity list = open(info, R.id.rtlt_city);
        waitUntil(() -> list.findViewById(R.id.data_none_layout).isShown());

        AddressDetailActivity add = open(list, R.id.empty_view_btn_add_address);
        // Opened from the list, the detail screen shows the cross-border block, which is why real
        // name and ID number are filled for the first address.
        assertTrue(add.findViewById(R.id.ll_crossborder).isShown());
        fillAddress(add, "李雷", "13911112222", "文一路1号");
        typeInto(add, R.id.et_real_name, "李雷");
        typeInto(add, R.id.et_idnumber, "33010619900520002X");
        tap(add, R.id.mRightTvOp);
        // Saving closes the detail screen; the list then refreshes to one row.
        waitUntil(add::isFinishing);
        waitUntil(() -> rowCount(list) == 1);
        // rowText joins the row's shown texts, so contains() matches a substring anywhere in that
        // joined text.
        assertTrue(rowText(list, 0).contains("浙江省 杭州市 滨江区 文一路1号"));
        assertTrue(rowText(list, 0).contains("33010619900520002X"));

        add = open(list, R.id.btn_new_address);
        fillAddress(add, "韩梅梅", "13933334444", "学院路2号");
        tap(add, R.id.mRightTvOp);
        waitUntil(add::isFinishing);
        waitUntil(() -> rowCount(list) == 2);
        // The test does not rely on the row order, so it finds the row holding the second
        // receiver; the other row is then 1 - second (0 becomes 1 and 1 becomes 0).
        int second = rowText(list, 0).contains("韩梅梅") ? 0 : 1;
        tap(row(list, second).findViewById(R.id.tv_set_default));
        waitUntil(() -> row(list, second).findViewById(R.id.tv_set_default).isSelected());
        // Setting one address as default must clear the flag on the other, so at most one row is
        // selected.
        assertFalse(row(list, 1 - second).findViewById(R.id.tv_set_default).isSelected());

        tap(row(list, second).findViewById(R.id.iv_address_edit));
        AddressDetailActivity edit = AppTestSupport.launch(nextStarted(list));
        assertEquals("韩梅梅", text(edit, R.id.et_receiver_name));
        typeInto(edit, R.id.et_address_detail, "学院路3号");
        tap(edit, R.id.tv_location);
        Intent map = nextStarted(edit);
        assertEquals(BasicMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives coordinates plus the full address built from the chosen area and
        // the edited street.
        assertTrue(map.hasExtra("AMAP_LAT") && map.hasExtra("AMAP_LNG"));
        assertEquals("浙江省 杭州市 滨江区 学院路3号", map.getStringExtra("AMAP_ADDRESS"));
        tap(edit, R.id.mRightTvOp);
        waitUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The edited row may be at either position after the refresh, so both rows are checked.
        waitUntil(() -> rowText(list, 0).contains("学院路3号") || rowText(list, 1).contains("学院路3号"));

        // The list's right button switches to selection mode; select all, delete and confirming
        // the dialog's right button must leave the list empty again.
        tap(list, R.id.mRightTvOp);
        tap(list, R.id.tv_select_all);
        tap(list, R.id.btn_selected_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_delete_tip_right));
        waitUntil(() -> list.findViewById(R.id.data_none_layout).isShown());
    }

    @Test
    public void walletBalanceFundDetailAndAnOrderRow() {
        MyWalletActivity wallet = open(memberTab(), R.id.ll_wallet);
        waitUntil(() -> text(wallet, R.id.tv_money_wallet_detail).equals("200.00"));
        assertTrue(text(wallet, R.id.tv_instructionso_wallet_detail).contains("悦享生活馆"));
        // On the wallet screen the right-hand title button opens the fund detail list.
        CapitalSubsidiaryActivity detail = open(wallet, R.id.mRightTvOp);
        waitUntil(() -> rowCount(detail) == 1);
        assertTrue(rowText(detail, 0).contains("-149.00"));
        tap(row(detail, 0).findViewById(R.id.ll_capital_subsidiary));
        Intent order = nextStarted(detail);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order id travels as a String extra, not an int.
        assertEquals("3002", order.getStringExtra("order_id"));

        // Tapping this tab adds a second entry. The test expects a store recharge row, which has
        // no order behind it.
        tap(detail, R.id.rl_booked_capital_subsidiary);
        waitUntil(() -> rowCount(detail) == 2);
        assertTrue(rowText(detail, 1), rowText(detail, 1).contains("门店充值") && rowText(detail, 1).contains("+300"));
        tap(row(detail, 1).findViewById(R.id.ll_capital_subsidiary));
        // Tapping the recharge row must start nothing, so no activity is queued.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void upgradeWithPointsShowsTheGiftsAndTheNewLevel() {
        String phone = freshMember();
        // Points are set on the server before the screen opens, so the privilege page loads the
        // new balance.
        server.store().setPointNum(phone, 900);
        MyPrivilegeActivity privilege = open(openMemberTab(), R.id.ll_level);
        waitUntil(() -> rowCount(privilege) == 3);
        assertEquals("1", text(privilege, R.id.head_my_privilege_level_num_tv));
        View gold = row(privilege, 2);
        assertEquals("立即升级", ((TextView) gold.findViewById(R.id.item_privilege_action_tv)).getText().toString());
        // The upgrade needs a confirmation dialog before the request is sent; the gift dialog then
        // appears once the server answers.
        tap(gold.findViewById(R.id.item_privilege_action_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mTvSure));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn) != null);
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) gifts.findViewById(R.id.dialog_content_upgrade_privilege_level_tv)).getText().toString().contains("Lv3"));
        waitUntil(() -> "3".equals(text(privilege, R.id.head_my_privilege_level_num_tv)));
        // After the upgrade the header shows level 3 and a points figure ending in 400.
        assertTrue(text(privilege, R.id.head_my_privilege_integral_tv).endsWith("400"));

        tap(gifts.findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn));
        Intent next = nextStarted(privilege);
        // The birthday gift button passes the new level in EXTRA_VIP_LEVEL; the gift list launched
        // from it must show two rows.
        assertEquals(3, next.getIntExtra("EXTRA_VIP_LEVEL", 0));
        UpgradeGiftActivity giftList = AppTestSupport.launch(next);
        waitUntil(() -> rowCount(giftList) == 2);
        assertTrue(rowText(giftList, 1).contains("10元代金券"));
    }

    @Test
    public void settingsShowsMessagesDotServicePhoneAboutUpdateAndClearsTheCache() throws IOException {
        MainActivity main = memberTab();
        SettingActivity setting = open(main, R.id.ll_more);
        // The unread-message dot appears only after the messages load, so it is awaited before
        // anything else.
        waitUntil(() -> setting.findViewById(R.id.iv_mymsg_red).isShown());
        assertEquals("0571-88886666", text(setting, R.id.my_setting_csphone));
        tap(setting, R.id.rl_my_setting_csphone);
        android.app.Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("拨打商家客服电话", ((TextView) call.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0571-88886666", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
        // ACTION_CALL needs the CALL_PHONE runtime permission, so it is granted before the
        // dialog's OK button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        tap(call.findViewById(R.id.btn_ok));
        Intent dial = nextStarted(setting);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0571-88886666", dial.getDataString());

        tap(setting, R.id.rl_about);
        AboutActivity about = AppTestSupport.launch(nextStarted(setting));
        // Robolectric's WebView shadow records the last URL passed to load; the about page must be
        // the server's H5 page with a version query parameter.
        String url = shadowOf((android.webkit.WebView) about.findViewById(R.id.mWVAboutMe)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/aboutUs?version="));

        tap(setting, R.id.my_setting_version_update);
        waitUntil(() -> text(setting, R.id.my_setting_version).length() > 0);
        assertEquals("当前已为最新版本", text(setting, R.id.my_setting_version));

        // A 2048-byte file is written into the image loader's cache directory; clearing the cache
        // and confirming must delete it, which proves the action empties that directory.
        File cached = new File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(setting), "cached.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tap(setting, R.id.my_setting_clear_cache);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mTvSure));
        waitUntil(() -> !cached.exists());

        OpinionActivity opinion = open(setting, R.id.rl_opinion);
        typeInto(opinion, R.id.et_opinion_content, "希望多些会员活动");
        tap(opinion, R.id.bt_submit);
        waitUntil(opinion::isFinishing);
        // The success toast is read after the screen finishes, so it must be shown before or
        // during the finish.
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    // ---- rules ----

    @Test
    public void anAddressNeedsAReceiverAValidPhoneAndAValidIdNumber() {
        freshMember();
        // isCrossBorder set to 1 makes the screen show and check the ID number field.
        AddressDetailActivity add = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class)
                .putExtra("isCrossBorder", 1));
        // Each row holds receiver name, phone, ID number and the toast that the save must show.
        // Each case breaks one more field in the order the screen checks them. The fifth ID
        // differs from the one accepted in the address test only in its last character.
        String[][] cases = {
            {"", "13911112222", "", "请填写收货人信息！"},
            {"李雷1", "13911112222", "", "收货人姓名只能输入中文和字母！"},
            {"李雷", "", "", "请填写手机号码！"},
            {"李雷", "1391111", "", "手机号码格式不正确！"},
            {"李雷", "13911112222", "330106199005200021", "请填写正确的身份证号码！"},
        };
        // Area and street stay valid for every case, so only the three fields typed in the loop
        // can fail the save.
        chooseArea(add);
        typeInto(add, R.id.et_address_detail, "文一路1号");
        for (String[] c : cases) {
            typeInto(add, R.id.et_receiver_name, c[0]);
            typeInto(add, R.id.et_tel_num, c[1]);
            typeInto(add, R.id.et_idnumber, c[2]);
            tap(add, R.id.mRightTvOp);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A rejected save keeps the screen open.
            assertFalse(add.isFinishing());
        }
        // A 15-character ID number passes the check, so the save goes through and the screen
        // closes.
        typeInto(add, R.id.et_idnumber, "330106900520002");
        tap(add, R.id.mRightTvOp);
        waitUntil(add::isFinishing);
    }

    @Test
    public void aCompletedProfileEarnsPointsOnceAndFeedbackIsAtMost200Characters() {
        String phone = freshMember();
        // An address is created directly through the API with DeliveryId "0", and Code "000" is
        // asserted before the profile screen is opened.
        assertEquals("000", call("SubmitDeliveryDetail", "CustomerId", String.valueOf(AppSession.currentCustomerId()), "DeliveryId", "0",
                "ProvinceCode", "330000", "CityCode", "330100", "RegionCode", "330108", "ProvinceName", "浙江省", "CityName", "杭州市",
                "RegionName", "滨江区", "DetailAdress", "文一路1号", "IsDefault", "1", "ReceiverName", "李雷", "ReceiverMobile", phone)
                .get("Code").getAsString());
        MyInfoActivity info = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
        // The complete-your-profile banner must show before the gender and birthday edits.
        waitUntil(() -> info.findViewById(R.id.rl_complete_myInfo).isShown());
        edit(info, R.id.rtlt_gender, e -> tap(e, R.id.rtlt_male));
        waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The birthday is confirmed with the picker's default values, which is enough to complete
        // the profile.
        edit(info, R.id.rtlt_birthday, e -> tap(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")));
        waitUntil(() -> "完善个人资料  +50  积分".equals(ShadowToast.getTextOfLatestToast()));
        // After the points toast the banner is hidden, and the next edit shows only the plain save
        // toast, so the bonus is given once.
        assertFalse(info.findViewById(R.id.rl_complete_myInfo).isShown());
        edit(info, R.id.rtlt_name, e -> typeInto(e, R.id.et_name, "李雷"));
        waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));

        OpinionActivity opinion = AppTestSupport.launch(new Intent(info, OpinionActivity.class));
        StringBuilder text = new StringBuilder();
        // 201 characters, one over the limit, must be rejected with the over-200 toast.
        for (int i = 0; i < 201; i++) {
            text.append('好');
        }
        typeInto(opinion, R.id.et_opinion_content, text.toString());
        tap(opinion, R.id.bt_submit);
        assertEquals("意见描述已超过200字", ShadowToast.getTextOfLatestToast());
        // Input of only spaces is rejected as empty, so the screen checks content that is blank,
        // not only zero-length.
        typeInto(opinion, R.id.et_opinion_content, "   ");
        tap(opinion, R.id.bt_submit);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertFalse(opinion.isFinishing());
    }

    @Test
    public void aLevelAboveTheCurrentOneIsOfferedForPointsOrAsPointsStillToEarn() {
        String phone = freshMember();
        server.store().setPointNum(phone, 500);
        MyPrivilegeActivity privilege = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MyPrivilegeActivity.class));
        waitUntil(() -> rowCount(privilege) == 3);
        // Row 0 has no action area, while rows 1 and 2 above it offer an upgrade or ask for more
        // points.
        assertFalse(row(privilege, 0).findViewById(R.id.item_privilege_action_rl).isShown());
        assertEquals("立即升级", ((TextView) row(privilege, 1).findViewById(R.id.item_privilege_action_tv)).getText().toString());
        assertEquals("赚取积分", ((TextView) row(privilege, 2).findViewById(R.id.item_privilege_action_tv)).getText().toString());
        assertEquals("还需 300 积分立即升级", ((TextView) row(privilege, 2).findViewById(R.id.item_privilege_cost_point_tv)).getText().toString());
        assertTrue(((TextView) row(privilege, 2).findViewById(R.id.item_privilege_growthvalue_tv)).getText().toString().contains("3000"));
        // Asking the server to move to level 3 with 500 points returns Code "002", not the "000"
        // seen on a successful call.
        assertEquals("002", call("SubmitUpdateLevelByPoint", "CustomerId", String.valueOf(AppSession.currentCustomerId()), "VIPLevel", "3")
                .get("Code").getAsString());
    }

    // ---- helpers ----

    interface Step<T> {
        /**
         * Callback run on a launched screen before the helper saves it.
         */
        void on(T screen);
    }

    /** Taps a profile row, does the step on the edit screen, saves there and hands the result back. */
    private static void edit(MyInfoActivity info, int row, Step<MyInfoEditActivity> step) {
        tap(info, row);
        // The started intent is kept because it is also the request intent that receiveResult must
        // match below.
        Intent intent = nextStarted(info);
        MyInfoEditActivity edit = AppTestSupport.launch(intent);
        step.on(edit);
        tap(edit, R.id.tv_rightBtn);
        // The save tap must close the edit screen at once; a failed validation would leave it open
        // and fail here.
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between activities built this way, so the edit
        // screen's result code and intent are handed to the profile screen by hand.
        shadowOf(info).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void fillAddress(AddressDetailActivity screen, String name, String phone, String street) {
        typeInto(screen, R.id.et_receiver_name, name);
        typeInto(screen, R.id.et_tel_num, phone);
        chooseArea(screen);
        typeInto(screen, R.id.et_address_detail, street);
    }

    /** 浙江省 杭州市 滨江区 on the area picker's wheels. */
    private static void chooseArea(AddressDetailActivity screen) {
        // the screen's loading dialog closes once the areas have arrived
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        tap(screen, R.id.tv_area);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker city = picker.findViewById(R.id.widget_city_choose_city);
        NumberPicker region = picker.findViewById(R.id.widget_city_choose_region);
        // The city wheel must already stand on the expected city; only the region wheel is moved,
        // to its second entry.
        assertEquals("杭州市", city.getDisplayedValues()[city.getValue()]);
        region.setValue(1);
        tap(picker.findViewById(R.id.widget_city_choose_confirm));
        // Confirming writes province, city and region joined by single spaces into the area field.
        assertEquals("浙江省 杭州市 滨江区", text(screen, R.id.tv_area));
    }

    /** The number of the list's own rows (no header, footer or empty view). */
    static int rowCount(Activity screen) {
        // Counts adapter positions from the header count to the item count, scrolling each into
        // view so it has a holder, and skips fixed holders. E.g. 2 headers, 5 items and a footer
        // at position 4 give positions 2, 3 and 4, so 2 rows.
        IRecyclerView list = screen.findViewById(R.id.mIRecyclerView);
        int count = 0;
        for (int p = list.getHeaderCount(); p < list.getAdapter().getItemCount(); p++) {
            if (!fixed(holderAt(list, p))) {
                count++;
            }
        }
        return count;
    }

    /** The list's row, scrolled into view. */
    static View row(Activity screen, int row) {
        IRecyclerView list = screen.findViewById(R.id.mIRecyclerView);
        // Row numbers are offset by the header count, so row 0 is the first data row.
        return holderAt(list, list.getHeaderCount() + row).itemView;
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out and bind the row; without it the holder
        // lookup can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Headers, the footer and the empty view are the list's own fixed rows. */
    private static boolean fixed(RecyclerView.ViewHolder holder) {
        // A null holder counts as fixed, so positions that could not be bound are not counted. The
        // check matches the class's simple name, so a holder class of another type with that name
        // also counts.
        return holder == null || holder.getClass().getSimpleName().equals("FixedViewHolder");
    }

    static String rowText(Activity screen, int row) {
        // List.toString joins the texts as "[a, b, c]", which is enough for contains() checks.
        return texts(row(screen, row)).toString();
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            // Hidden texts are left out so the result matches what the screen shows.
            if (view.isShown()) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Depth-first pre-order: the root comes before its children, and children come in index
        // order.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The shown view that reads exactly this word. */
    static View byText(View root, String word) {
        for (TextView view : views(root, TextView.class)) {
            // Returns the first match in traversal order; both visibility and an exact,
            // case-sensitive text match are required.
            if (view.isShown() && word.equals(view.getText().toString())) {
                return view;
            }
        }
        // Thrown as AssertionError so a missing control fails the test like a normal assertion.
        throw new AssertionError("no " + word + " on screen");
    }

    /** A picture in the gallery, as the gallery answers it. */
    private static Uri picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 120 by 90 ARGB_8888 bitmap is compressed to PNG at quality 100 in the app's
            // cache dir, and its file Uri stands in for the gallery's answer.
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * JUnit creates a new test instance for each test, so the counter is static to keep numbers
     * distinct across tests within one run.
     */
    private static int phones;

    /** Registers a new phone on the server and logs its member in. */
    private String freshMember() {
        // The counter is zero-padded to four digits after the seven-digit prefix; the first call
        // appends "0001", which gives an eleven-digit phone number.
        String phone = "1366600" + String.format("%04d", ++phones);
        AppTestSupport.newMember(phone);
        return phone;
    }

    private JsonObject call(String method, String... fields) {
        // Fields are passed as alternating name and value strings, as the call sites show.
        return AppTestSupport.call(method, fields);
    }
}
