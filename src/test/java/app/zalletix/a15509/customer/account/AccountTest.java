/*
 * Exercises the account screens under Robolectric against the stub server: SMS-code and password
 * login, registration, forgotten and changed password, logout, and the screens' input rules. Tests
 * read SMS codes from the server's store and cross-check results by calling the server directly
 * through post. post returns the reply's Code, and these tests treat "000" as success. Fresh
 * phones come from a class-wide counter, while SEED_MOBILE is an existing member whom the tests
 * log in with 123456 and expect as customer 1001.
 */
package app.zalletix.a15509.customer.account;

import static app.zalletix.a15509.AppTestSupport.idleFor;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.customerinfo.SettingActivity;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.main.MainActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.android.wsldy.util.MiscUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.utils.EncryptUtils;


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

/** SMS-code and password login, register, forgotten and changed password, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Already registered; the tests expect it to log in with password 123456 as customer id 1001.
     */
    private static final String SEED_MOBILE = "13800000000";
    /**
     * Static counter shared by every test in the class; freshPhone increments it before
     * formatting.
     */
    private static int phones;
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    // ---- jobs ----

    @Test
    public void smsCodeLoginClosesTheScreenAndKeepsTheMemberForLaterLaunches() {
        // Opened on tab 2; tapping the member tab while logged out must start the SMS login.
        MainActivity main = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, 2));
        tap(main, R.id.mTabMe);
        VerificationCodeLoginActivity login = AppTestSupport.launch(nextStarted(main));
        typeInto(login, R.id.et_phone, SEED_MOBILE);
        tap(login, R.id.tv_verification);
        // The test treats the disabled code button as the sign that the code request went out, and
        // only then reads the code from the store.
        waitUntil(() -> !login.findViewById(R.id.tv_verification).isEnabled());
        typeInto(login, R.id.et_verification_code, server.store().lastSmsCode(SEED_MOBILE));
        pause();
        tap(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        assertEquals(1001, AppSession.currentCustomerId());
        // The trading-area tab re-initialises IM once after the member changed.
        assertTrue(MiscUtils.consumeLoginChangeFlag());
        // consumeLoginChangeFlag clears the flag as it reads it, so the second read must be false.
        assertFalse(MiscUtils.consumeLoginChangeFlag());
        AppSession.customer = null;
        // Dropping the in-memory customer and loading it again shows the member was kept in
        // storage, not just in memory.
        AppSession.loadCustomer(RuntimeEnvironment.getApplication());
        assertEquals(SEED_MOBILE, AppSession.customer.getMobile());
    }

    @Test
    public void passwordLoginShowsTheServersMessageThenLogsIn() {
        VerificationCodeLoginActivity sms = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        typeInto(sms, R.id.et_phone, SEED_MOBILE);
        tap(sms, R.id.tv_dynamic_login);
        AccountLoginActivity login = AppTestSupport.launch(nextStarted(sms));
        // The number typed on the SMS screen must be carried to the password screen.
        assertEquals(SEED_MOBILE, text(login, R.id.mEtMobile));
        typeInto(login, R.id.mEtPassword, "wrong1");
        tap(login, R.id.btnLogin);
        // A wrong password must show the server's message as a toast, keep the screen open and
        // leave no session.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppSession.isLoggedIn());
        typeInto(login, R.id.mEtPassword, "123456");
        tap(login, R.id.btnLogin);
        waitUntil(login::isFinishing);
        assertEquals(1001, AppSession.currentCustomerId());
    }

    @Test
    public void registerANewPhoneWithCodeThenPasswordLogsIn() {
        String phone = freshPhone();
        VerificationCodeLoginActivity sms = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        typeInto(sms, R.id.et_phone, phone);
        tap(sms, R.id.tv_register);
        RegisterActivity register = AppTestSupport.launch(nextStarted(sms));
        View confirm = register.findViewById(R.id.layout_account_confirm_btn);
        // The password field and confirm button stay hidden until the code step has passed.
        assertFalse(confirm.isShown() || register.findViewById(R.id.layout_account_pwd_cet).isShown());
        tap(register, R.id.layout_account_verify_btn);
        waitUntil(() -> !register.findViewById(R.id.layout_account_verify_btn).isEnabled());
        String code = server.store().lastSmsCode(phone);
        // Appending "9" to the real code guarantees a mismatch, which must be refused with a toast
        // while the password step stays hidden.
        typeInto(register, R.id.layout_account_verify_cet, code + "9");
        tap(register, R.id.layout_account_next_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShown());
        typeInto(register, R.id.layout_account_verify_cet, code);
        tap(register, R.id.layout_account_next_btn);
        // A correct code hides the phone field, moving the screen to the password step.
        assertFalse(register.findViewById(R.id.layout_account_phone_cet).isShown());
        typeInto(register, R.id.layout_account_pwd_cet, "abc123");
        tap(register, R.id.layout_account_confirm_btn);
        waitUntil(register::isFinishing);
        assertEquals(phone, AppSession.customer.getMobile());
        // Logging in directly on the server with the new password must return "000".
        assertEquals("000", post("Login", "Mobile", phone, "Password", EncryptUtils.encrypt("abc123"), "Type", "0"));
    }

    @Test
    public void forgottenPasswordResetsAndLogsInWithTheNewOneOnly() {
        String phone = registered("old123");
        AccountLoginActivity login = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class).putExtra("mobile", phone));
        tap(login, R.id.mTvForgetPassword);
        ForgetPwdActivity forget = AppTestSupport.launch(nextStarted(login));
        assertEquals(phone, text(forget, R.id.layout_account_phone_cet));
        codeThenNext(forget, phone);
        typeInto(forget, R.id.layout_account_pwd_cet, "new456");
        tap(forget, R.id.layout_account_confirm_btn);
        waitUntil(forget::isFinishing);
        assertEquals(phone, AppSession.customer.getMobile());
        // The old password must now get "002" from Login, while the app itself logged in with the
        // new one.
        assertEquals("002", post("Login", "Mobile", phone, "Password", EncryptUtils.encrypt("old123"), "Type", "0"));
    }

    @Test
    public void changePasswordFromSettings() {
        String phone = registered("old123");
        AppTestSupport.logIn(phone, "old123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.my_setting_modify_pwd);
        ModifyPwdActivity modify = AppTestSupport.launch(nextStarted(setting));
        // Masking keeps the first three digits, puts four stars in place of digits 3 to 6, and
        // keeps the rest. For 13577000001 that gives "135****0001".
        assertTrue(text(modify, R.id.activity_modify_pwd_tv).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        tap(modify, R.id.activity_modify_pwd_verify_btn);
        // The confirm button becoming enabled marks that the code request has been handled.
        waitUntil(() -> modify.findViewById(R.id.activity_modify_pwd_confirm_btn).isEnabled());
        typeInto(modify, R.id.activity_modify_pwd_verify_et, server.store().lastSmsCode(phone));
        typeInto(modify, R.id.activity_modify_pwd_next_et, "new456");
        tap(modify, R.id.activity_modify_pwd_confirm_btn);
        waitUntil(modify::isFinishing);
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("000", post("Login", "Mobile", phone, "Password", EncryptUtils.encrypt("new456"), "Type", "0"));
    }

    @Test
    public void logoutFromSettingsEmptiesTheSessionAndOpensSmsLogin() {
        AppTestSupport.logIn(SEED_MOBILE, "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("退出登录", text(setting, R.id.btn_loginout));
        tap(setting, R.id.btn_loginout);
        // The logout asks for confirmation in a dialog; mTvSure accepts it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mTvSure));
        assertEquals(VerificationCodeLoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertFalse(AppSession.isLoggedIn());
        assertTrue(MiscUtils.consumeLoginChangeFlag());
        // The stored customer is cleared too, so loading it again yields null.
        AppSession.loadCustomer(RuntimeEnvironment.getApplication());
        assertNull(AppSession.customer);
    }

    // ---- rules ----

    @Test
    public void emptyPhoneOrCodeIsRefusedByTheScreen() {
        VerificationCodeLoginActivity sms = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        // Checks run in order: an empty phone gives the phone toast for both login and code
        // buttons, and a phone without a code gives the code toast.
        tap(sms, R.id.bt_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        tap(sms, R.id.tv_verification);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        typeInto(sms, R.id.et_phone, SEED_MOBILE);
        tap(sms, R.id.bt_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        typeInto(register, R.id.layout_account_phone_cet, freshPhone());
        // Register refuses to go on without a code the same way.
        tap(register, R.id.layout_account_next_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSession.isLoggedIn());
    }

    @Test
    public void thePasswordIconsShowAndHideThePassword() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        TextView password = login.findViewById(R.id.mEtPassword);
        tap(login, R.id.mIvShowOrBlankPassword);
        // Each tap on the eye icon toggles between a visible and a hidden password input type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        tap(login, R.id.mIvShowOrBlankPassword);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        ForgetPwdActivity forget = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class).putExtra("telNo", SEED_MOBILE));
        codeThenNext(forget, SEED_MOBILE);
        // On the reset screen show and hide are separate icons: tapping show_password hides that
        // icon, and tapping blank_password restores the hidden password type.
        tap(forget, R.id.show_password);
        assertFalse(forget.findViewById(R.id.show_password).isShown());
        tap(forget, R.id.blank_password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((TextView) forget.findViewById(R.id.layout_account_pwd_cet)).getInputType());
    }

    /**
     * Error "001" from GetVerifyCode: not registered (SMS login), already registered (register:
     * 直接登录 opens the password login with the number and its tip).
     */
    @Test
    public void codeError001SendsUnregisteredToRegisterAndRegisteredToLogin() {
        String phone = freshPhone();
        VerificationCodeLoginActivity sms = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        typeInto(sms, R.id.et_phone, phone);
        tap(sms, R.id.tv_verification);
        waitUntil(() -> "该手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The started intent is read only after 2000 ms of idling, so anything the screen posts
        // with a delay up to that has run.
        idleFor(2000);
        Intent next = nextStarted(sms);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("mobile"));

        RegisterActivity register = AppTestSupport.launch(
                new Intent(sms, RegisterActivity.class).putExtra("mobile", SEED_MOBILE));
        tap(register, R.id.layout_account_verify_btn);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("已经是会员账号"));
        // btn_ok must close the register screen and open the password login with the number filled
        // in and mTvTip shown.
        tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(register.isFinishing());
        AccountLoginActivity login = AppTestSupport.launch(nextStarted(register));
        assertEquals(SEED_MOBILE, text(login, R.id.mEtMobile));
        assertTrue(login.findViewById(R.id.mTvTip).isShown());
    }

    @Test
    public void codeButtonCountsDownThenComesBack() {
        VerificationCodeLoginActivity sms = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        TextView button = sms.findViewById(R.id.tv_verification);
        CharSequence label = button.getText();
        typeInto(sms, R.id.et_phone, SEED_MOBILE);
        tap(sms, R.id.tv_verification);
        waitUntil(() -> !button.isEnabled());
        // Counting down from 60: after 30000 ms idle the label reads "30s" (60 − 30). Another
        // 31000 ms brings the total to 61 s, past the end, so the button is enabled again with its
        // first label.
        assertEquals("60s", button.getText().toString());
        idleFor(30000);
        assertEquals("30s", button.getText().toString());
        idleFor(31000);
        assertTrue(button.isEnabled());
        assertEquals(label.toString(), button.getText().toString());
    }

    @Test
    public void refusedRegisterOrResetBringsTheButtonBack() {
        String taken = freshPhone();
        RegisterActivity register = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("mobile", taken));
        tap(register, R.id.layout_account_verify_btn);
        waitUntil(() -> !register.findViewById(R.id.layout_account_verify_btn).isEnabled());
        typeInto(register, R.id.layout_account_verify_cet, server.store().lastSmsCode(taken));
        tap(register, R.id.layout_account_next_btn);
        // Registers the same number on the server after the code step, so the app's own register
        // is refused. The confirm button re-enabling shows the refusal was handled.
        registered(taken, "other1");
        typeInto(register, R.id.layout_account_pwd_cet, "abc123");
        tap(register, R.id.layout_account_confirm_btn);
        waitUntil(() -> register.findViewById(R.id.layout_account_confirm_btn).isEnabled());
        assertFalse(register.isFinishing() || AppSession.isLoggedIn());

        String phone = freshPhone();
        ForgetPwdActivity forget = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class).putExtra("telNo", phone));
        registered(phone, "old123");
        codeThenNext(forget, phone);
        // No listener is expected on loopback port 1, so the reset request fails: the test expects
        // the "更改失败" toast, a re-enabled confirm button and a screen that stays open.
        AppSession.serverUrl = "http://127.0.0.1:1/api";
        typeInto(forget, R.id.layout_account_pwd_cet, "new456");
        tap(forget, R.id.layout_account_confirm_btn);
        waitUntil(() -> "更改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.findViewById(R.id.layout_account_confirm_btn).isEnabled());
        assertFalse(forget.isFinishing());
    }

    // ---- helpers ----

    private void codeThenNext(ForgetPwdActivity forget, String phone) {
        // Precondition: the screen already holds a phone the server knows. The confirm button must
        // still be hidden before next, and next must hide the code button, moving the screen to
        // the password step.
        tap(forget, R.id.layout_account_verify_btn);
        waitUntil(() -> !forget.findViewById(R.id.layout_account_verify_btn).isEnabled());
        typeInto(forget, R.id.layout_account_verify_cet, server.store().lastSmsCode(phone));
        assertFalse(forget.findViewById(R.id.layout_account_confirm_btn).isShown());
        tap(forget, R.id.layout_account_next_btn);
        assertFalse(forget.findViewById(R.id.layout_account_verify_btn).isShown());
    }

    private static String freshPhone() {
        // "1357700" plus the counter padded to four digits, so the first call gives 13577000001.
        return "1357700" + String.format("%04d", ++phones);
    }

    private String registered(String password) {
        String phone = freshPhone();
        registered(phone, password);
        return phone;
    }

    private void registered(String phone, String password) {
        // The password is sent through EncryptUtils.encrypt, the same form the Login checks in
        // these tests use; Register must answer "000".
        assertEquals("000", post("Register", "Mobile", phone, "Password", EncryptUtils.encrypt(password)));
    }

    private String post(String method, String... fields) {
        // Returns only the Code field of the server's JSON reply.
        return call(method, fields).get("Code").getAsString();
    }

    private JsonObject call(String method, String... fields) {
        return AppTestSupport.call(method, fields);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The login button ignores a tap that comes within 500 ms of the code button's. */
    private static void pause() {
        try {
            // 600 ms clears the 500 ms window with 100 ms to spare.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
