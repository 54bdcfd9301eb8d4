/*
 * Logs a customer in with an SMS code. The verification text requests a code with Type "2",
 * remembers the phone in originalMobile, and stores the returned code in verifyCode. The login
 * button accepts the input only when the typed code matches that stored code and the phone still
 * matches originalMobile. It then sends the stored code as the encrypted Password with Type "1". A
 * successful login is posted on the event bus, and the screen closes in its main-thread subscriber
 * rather than in the login callback. If the code request fails with "001", the user is shown a
 * toast and taken to registration after two seconds.
 */
package app.zalletix.a15509.customer.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.LoginSuccessEvent;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.customer.widget.LoginDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.util.ActivityNavigator;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.util.CountTimer;
import com.u1city.module.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;
import com.utils.EncryptUtils;
import com.utils.FastClickAvoider;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态密码登录
 */
public class VerificationCodeLoginActivity extends BaseActivity implements View.OnClickListener,
        CountTimer.OnBacllkCountTimer {
    public String TAG = VerificationCodeLoginActivity.class.getSimpleName();
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.bt_login)
    Button btLogin;
    /**
     * Shown just before a login request is sent.
     */
    private LoginDialog lDialog;

    private CustomerAccountPresenter mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lDialog = new LoginDialog(this, "");
        setContentView(R.layout.activity_login_verificationcode);
        // Binding follows setContentView, because the bound views are looked up in the content
        // that was just set.
        ButterKnife.bind(this);
        // Needed so that loginSuccessRefreshEvent receives events and can close the screen.
        registerEventBus();
        mPresent = new CustomerAccountPresenter(this);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the keyboard for the code field's window when the screen is destroyed.
        hideSoftInputFromWindow();
    }

    /**
     * This is a callback hook for CountTimer.OnBacllkCountTimer, and this activity registers
     * itself through setCallback. This hook grays the verification text, and endTimerTvColor
     * re-enables it and restores its color.
     */
    @Override
    public void startTimerTvColor() {
        tvVerification.setTextColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void endTimerTvColor() {
        tvVerification.setEnabled(true);
        tvVerification.setTextColor(getResources().getColor(R.color.tab_press_color));
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) etVerificationCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etVerificationCode.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    public void getVerificationCode(String phone) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        map.put("Type", "2");
        params.setParams(map);
        mPresent.getVerifyCode(params, new BaseCallBack.LoadCallbackByErrorCode() {
            @Override
            public void onLoadedSuccess(Object result) {
                onCodeSent((String)result);
            }

            @Override
            public void onLoadedFail(Object result, String errorCode) {
                onCodeFailed((String)result, errorCode);
            }

            public void onCodeSent(String result) {
                CountTimer countTimer = new CountTimer(tvVerification);
                // Default styling is turned off, and this activity is passed as the callback for
                // the color hooks above.
                countTimer.setUseDefaultStyle(false);
                countTimer.setCallback(VerificationCodeLoginActivity.this);
                countTimer.start();
                // Writes the outer field declared further down, which the login button checks
                // against.
                verifyCode = result;
            }

            /**
             * 该手机号未注册！，提示后系统自动跳转到注册界面
             * @param result
             * @param errorCode
             */
            public void onCodeFailed(String result, String errorCode) {
                if (errorCode.equals("001")) {
                    ToastUtils.show(VerificationCodeLoginActivity.this, "该手机号码未注册");
                    // The two-second delay lets the toast be seen first. The phone is read when
                    // the runnable runs, so it is the field's value at that moment.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityNavigator.openRegister(VerificationCodeLoginActivity.this, etPhone.getText().toString().trim());
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * 登录
     */
    private void doLogin(String phone, String pwd) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        // Holds whatever is passed as pwd; the login button passes the stored verifyCode.
        map.put("Password", EncryptUtils.encrypt(pwd));
        map.put("Type", "1");
        params.setParams(map);
        mPresent.login(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedSuccess(Object result) {
                onLoginSuccess((CustomerModel) result);
            }

            @Override
            public void onLoadedFail(Object result) {
                onLoginFail((CustomerModel) result);
            }

            public void onLoginFail(CustomerModel result) {

            }

            public void onLoginSuccess(CustomerModel result) {
                // This callback does not close the screen. That happens when a LoginSuccessEvent
                // reaches loginSuccessRefreshEvent.
                EventBusHelper.postLoginSuccess();
            }
        });
    }

    /**
     * MAIN delivery runs finishAnimation on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessRefreshEvent(LoginSuccessEvent evnet) {
        finishAnimation();
    }

    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * The number the latest code request was made for. It is set before the fast-click guard, so a
     * tap the guard drops still updates it.
     */
    private String originalMobile = "";
    private String verifyCode = "";

    @OnClick({R.id.tv_verification, R.id.tv_register, R.id.tv_dynamic_login, R.id.bt_login, R.id.mTvNotLogin})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Leaves without logging in.
            case R.id.mTvNotLogin: {
                finish();
            }

            break;
            case R.id.tv_dynamic_login:
                if (!fastClickAvoider.isFastClick()) {
                    MobclickAgent.onEvent(this, "loginAccountEvent");
                    Intent intent = new Intent(this, AccountLoginActivity.class);
                    intent.putExtra("mobile", etPhone.getText().toString().trim());
                    startActivity(intent);
                }
                break;
            case R.id.tv_register:
                if (!fastClickAvoider.isFastClick()) {
                    MobclickAgent.onEvent(this, "loginRegisterEvent");
                    ActivityNavigator.openRegister(this, etPhone.getText().toString().trim());
                }
                break;
            case R.id.bt_login:
                String phone = etPhone.getText().toString().trim();
                String pwd = etVerificationCode.getText().toString().trim();
                String codeInput = etVerificationCode.getText().toString().trim();
                if (StringUtils2.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号码");
                    return;
                }
                if (!StringUtils2.isValidMobile(phone)) {
                    ToastUtils.show(this, "手机号码不正确");
                    return;
                }
                if (StringUtils2.isEmpty(codeInput)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                // The typed code must equal the code stored from the last successful request.
                if (!verifyCode.equals(pwd)) {
                    ToastUtils.show(this, "验证码不正确");
                    return;
                }
                // Requesting a code for one number and then editing the field to another number
                // fails here, even when the code is right.
                if (!originalMobile.equals(phone)) {
                    ToastUtils.show(this, "手机号码不正确");
                    return;
                }
                // The dialog is shown before the fast-click guard, so a rapid second tap shows it
                // again but sends no second request.
                lDialog.show();
                if (fastClickAvoider.isFastClick()) {
                    return;
                }
                doLogin(phone, verifyCode);
                break;
            case R.id.tv_verification:
                String number = etPhone.getText().toString().trim();
                if (StringUtils2.isEmpty(number)) {
                    ToastUtils.show(this, "请输入手机号码");
                    return;
                }
                // Uses StringUtils2.isValidMobile, unlike the plain length-11 check in
                // RegisterActivity.
                if (!StringUtils2.isValidMobile(number)) {
                    ToastUtils.show(this, "手机号码不正确");
                    return;
                }
                originalMobile = number;
                if (fastClickAvoider.isFastClick()) {
                    return;
                }
                getVerificationCode(number);
                break;
            default:
                break;
        }
    }
}
