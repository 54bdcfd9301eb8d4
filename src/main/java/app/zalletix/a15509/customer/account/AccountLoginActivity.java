/*
 * Provides the mobile-and-password login screen. It binds its views with Butter Knife, prefills
 * the mobile number and an optional tip from the launching Intent, and handles back,
 * forgot-password, password-visibility and login taps. login validates the input, builds the
 * request with the password encrypted, and hands it to CustomerAccountPresenter; on success it
 * posts refresh events through EventBusHelper. The screen subscribes to the event bus and calls
 * finishAnimation when a LoginSuccessEvent arrives on the main thread.
 */
package app.zalletix.a15509.customer.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.event.LoginSuccessEvent;
import app.zalletix.a15509.customer.model.CustomerModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.utils.EncryptUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.u1city.module.widget.ClearEditText;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号登录页面
 */

public class AccountLoginActivity extends BaseActivity {

    @BindView(R.id.mLlytAccountMobile)
    LinearLayout mLlytAccountMobile;
    @BindView(R.id.mEtMobile)
    ClearEditText mEtMobile;
    @BindView(R.id.mLlytAccountPassword)
    LinearLayout mLlytAccountPassword;
    /**
     * Bound to the show-or-hide toggle icon. Its drawable is swapped on each tap.
     */
    @BindView(R.id.mIvShowOrBlankPassword)
    ImageView mIvShowPassword;
    @BindView(R.id.mEtPassword)
    EditText mEtPassword;
    @BindView(R.id.mTvForgetPassword)
    TextView mTvForgetPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.mTvTip)
    TextView mTvTip;

    /**
     * False means the password is masked. It is flipped after each toggle tap, so it matches the
     * input type just applied.
     */
    private boolean mIsShowPassword = false;

    private CustomerAccountPresenter mAcountPrsenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and the views must be bound before
        // initView reads them.
        super.onCreate(savedInstanceState, R.layout.activity_login_account, R.layout.title_toolbar);
        ButterKnife.bind(this);
        initView();
        mAcountPrsenter = new CustomerAccountPresenter(this);
        registerEventBus();
    }

    public void initView() {
        setTitle("账号密码登录");

        // Shows the tip only when the launcher passed fromRegister equal to 1. A missing extra
        // defaults to 0 and hides the tip.
        if (getIntent().getIntExtra("fromRegister", 0) == 1) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }

        // A null or empty mobile extra leaves the field as laid out.
        String mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            mEtMobile.setText(mobile);
        }
    }

    @OnClick({R.id.mLlytBack, R.id.btnLogin, R.id.mTvForgetPassword, R.id.mIvShowOrBlankPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLlytBack:
                hideSoftInputFromWindow();
                finish();
                break;
            case R.id.mTvForgetPassword:
                MobclickAgent.onEvent(AccountLoginActivity.this, "loginForgotPwdEvent");

                Intent intent = new Intent(this, ForgetPwdActivity.class);
                // Passes the trimmed mobile text, which may be empty, as the telNo extra.
                intent.putExtra("telNo", mEtMobile.getText().toString().trim());
                startActivity(intent, false);
                break;
            case R.id.btnLogin:
                login();
                break;
            case R.id.mIvShowOrBlankPassword:
                if (mIsShowPassword) {

                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIvShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide));
                } else {

                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    mIvShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_show));
                }
                // Places the cursor after the text. The index is the trimmed length, so for "  ab"
                // it lands at 2 rather than 4.
                mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
                mIsShowPassword = !mIsShowPassword;
                break;
        }
    }

    private void login() {

        String phone = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty mobile, then mobile format,
        // then empty password, each with its own toast.
        if (StringUtils2.isEmpty(phone)) {

            ToastUtils.show(this, "请输入手机号码");
            return;

        } else if (!StringUtils2.isMobile(phone)) {

            ToastUtils.show(this, "手机号码不正确");
            return;

        } else if (StringUtils2.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码");
            return;
        }

        RequestParams pram = new RequestParams();
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("Mobile", phone);
        // Only the encrypted form of the trimmed password is sent. Type is always "0" on this
        // screen.
        paramMap.put("Password", EncryptUtils.encrypt(password));
        paramMap.put("Type", "0");
        pram.setParams(paramMap);

        // This is a raw LoadCallback, so each result arrives as Object and is cast to
        // CustomerModel.
        mAcountPrsenter.login(pram, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object modelObj) {
                CustomerModel customerModel = (CustomerModel) modelObj;
                handleLoginFailure(customerModel);
            }

            @Override
            public void onLoadedSuccess(Object modelObj) {
                CustomerModel customerModel = (CustomerModel) modelObj;
                handleLoginSuccess(customerModel);
            }

            /**
             * 账号登录成功操作，通知相关刷新动作
             */
            public void handleLoginSuccess(CustomerModel customerModel) {

                // Posts login success, login state change, customer info refresh and home refresh,
                // in that order. The activity does not finish here.
                EventBusHelper.postLoginSuccessEvent();

                EventBusHelper.postLoginStateChangedEvent();

                EventBusHelper.postCustomerInfoRefreshEvent();

                EventBusHelper.postHomeRefreshEvent();

            }


            /**
             * 账号登录失败操作
             */
            public void handleLoginFailure(CustomerModel customerModel) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fires for any LoginSuccessEvent delivered on the main thread, including one posted from
     * another screen, and closes this page through finishAnimation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessRefreshEvent(LoginSuccessEvent event) {
        finishAnimation();
    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInputFromWindow() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mEtMobile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks to hide the keyboard only when the input method reports it is active, using the
        // mobile field's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEtMobile.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the back event, then exits through finishAnimation instead of the default back
        // handling.
        MobclickAgent.onEvent(AccountLoginActivity.this, "loginAccountBackEvent");
        finishAnimation();
    }
}
