/*
 * Runs a two-step password reset. The first step requests an SMS code for a phone number and
 * checks the typed code against the one the server returned. The second step takes a new password,
 * submits it, and then logs in with it. Both steps share one layout: isNext records which of the
 * two containers is visible, and the back arrow and the system back key follow the same rule for
 * stepping back or closing. A successful reset leads into a login request, and the screen closes
 * either when that login fails or when a LoginSuccessEvent arrives through the event bus
 * registered in onCreate.
 */
package app.zalletix.a15509.customer.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.LoginSuccessEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.model.CustomerModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.util.NoChineseTextWatcher;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.util.CountTimer;
import com.u1city.module.widget.ClearEditText;
import com.utils.FastClickAvoider;
import com.utils.EncryptUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.layout_account_phone_cet)
    ClearEditText phoneCet;
    @BindView(R.id.layout_account_verify_cet)
    ClearEditText verifyCet;
    @BindView(R.id.layout_account_verify_btn)
    Button verifyBtn;
    @BindView(R.id.layout_account_next_btn)
    Button nextBtn;
    @BindView(R.id.layout_account_pwd_cet)
    EditText pwdCet;
    @BindView(R.id.blank_password)
    ImageView blankPasswordIv;
    @BindView(R.id.show_password)
    ImageView showPasswordIv;
    @BindView(R.id.layout_account_confirm_btn)
    Button confirmBtn;

    @BindView(R.id.layout_account_ll)
    LinearLayout accountLl;
    @BindView(R.id.layout_account_pwd_ll)
    LinearLayout pwdLl;
    TextView titleTv;

    private Intent intent;
    private String telNo;
    private CustomerAccountPresenter mPresenter;

    /**
     * True while the password step is shown; onClick and onBackPressed read it to choose between
     * returning to the phone step and closing the screen.
     */
    private boolean isNext=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_account, R.layout.title_toolbar);
        ButterKnife.bind(this);
        initView();
        // Registering here lets loginSuccessRefreshEvent close the screen after the login that
        // follows a reset.
        registerEventBus();
        mPresenter = new CustomerAccountPresenter(ForgetPwdActivity.this);
    }

    public void initView() {
        setTitle("找回密码");
        intent=getIntent();
        // The caller may pass the phone number as the "telNo" extra to prefill the first step.
        telNo=intent.getStringExtra("telNo");
        phoneCet.setText(telNo);
        pwdCet.addTextChangedListener(new NoChineseTextWatcher(pwdCet, this));
    }

    /**
     * Uses verifyCet's window token, and skips the hide call when the input method manager does
     * not report itself active.
     */
    private void hideSoftInputFromWindow(){
        InputMethodManager imm = (InputMethodManager) verifyCet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(verifyCet.getApplicationWindowToken() , 0);
        }
    }

    @OnClick(value = {R.id.layout_account_verify_btn,R.id.layout_account_next_btn,R.id.show_password,R.id.blank_password,R.id.layout_account_confirm_btn,R.id.mIvBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_account_verify_btn:                            // 获得验证码
                // The empty check and then StringUtils2.isPhoneNumber run before the fast-click
                // guard, so a rejected number shows its toast on every tap.
                String telNo = phoneCet.getText().toString().trim();
                if (telNo.isEmpty()) {
                    ToastUtils.show(this, "请输入手机号码");
                } else if(StringUtils2.isPhoneNumber(telNo)){
                    if(!fastClickAvoider.isFastClick()){
                        getVerifyCode(telNo);
                    }
                }else{
                    ToastUtils.show(this, "手机号码不正确");
                }
                break;
            case R.id.layout_account_next_btn:                              // 下一步
                // This step checks only that the trimmed number has 11 characters, then that a
                // code was entered, and then that it equals verifyCode from the last successful
                // request.
                String phone = phoneCet.getText().toString().trim();
                if (phone.isEmpty()){
                    ToastUtils.show(this, "请输入手机号码");
                    break;
                }else if(phone.length()!=11){
                    ToastUtils.show(this, "手机号码不正确");
                    break;
                }else if (StringUtils2.isEmpty(verifyCet.getText().toString())) {
                    ToastUtils.show(this, "请输入验证码");
                    break;
                } else if (!verifyCode.equals(verifyCet.getText().toString())) {
                    ToastUtils.show(this, "验证码错误");
                    break;
                } else{
                    // The layout switches containers instead of starting a new activity, so the
                    // phone and code fields keep their text when the user steps back.
                    isNext=true;
                    hideSoftInputFromWindow();
                    accountLl.setVisibility(View.GONE);
                    pwdLl.setVisibility(View.VISIBLE);
                    confirmBtn.setText("完成");
                }
                break;
            case R.id.show_password:                                        //显示密码
                // The icons swap so that only the hide icon is visible, and the caret is then
                // placed after the trimmed text once the input type has changed.
                pwdCet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                blankPasswordIv.setVisibility(View.VISIBLE);
                showPasswordIv.setVisibility(View.GONE);
                pwdCet.setSelection(pwdCet.getText().toString().trim().length());
                break;
            case R.id.blank_password:
                pwdCet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPasswordIv.setVisibility(View.VISIBLE);
                blankPasswordIv.setVisibility(View.GONE);
                pwdCet.setSelection(pwdCet.getText().toString().trim().length());
                break;
            case R.id.layout_account_confirm_btn:                           // 完成
                String newPwd = pwdCet.getText().toString().trim();
                if (StringUtils2.isEmpty(pwdCet.getText().toString())) {
                   ToastUtils.show(this, "请输入新密码");
                } else if (!NoChineseTextWatcher.isValidPassword(newPwd)) {
                    ToastUtils.show(this, "登录密码为6至16位数字、字母或特殊字符");
                } else {
                    // Disabling the button blocks repeat submissions; only onFail enables it
                    // again, because success moves on to the login.
                    confirmBtn.setEnabled(false);
                    updatePassword(phoneCet.getText().toString(), newPwd);
                }
                break;
            case R.id.mIvBack:
                hideSoftInputFromWindow();
                if(isNext){
                    accountLl.setVisibility(View.VISIBLE);
                    pwdLl.setVisibility(View.GONE);
                    confirmBtn.setText("下一步");
                    isNext=false;
                }else{
                    finishAnimation();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(isNext){
            accountLl.setVisibility(View.VISIBLE);
            pwdLl.setVisibility(View.GONE);
            confirmBtn.setText("下一步");
            isNext=false;
        }else{
            finishAnimation();
        }
    }

    /**
     * Holds the code returned by the last successful getVerifyCode call; it starts empty.
     */
    private String verifyCode = "";

    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    /**
     * Sends the phone and the EncryptUtils.encrypt form of pwd. On success the plain pwd goes to
     * updatePwdAndLogin, which encrypts it again for the login request.
     */
    public void updatePassword(final String telNo, final String pwd) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", telNo);
        map.put("Password", EncryptUtils.encrypt(pwd));
        params.setParams(map);
        mPresenter.reSetPassword(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(ForgetPwdActivity.this, "更改成功");
                updatePwdAndLogin(telNo, pwd);
            }

            @Override
            public void onFail() {
                ToastUtils.show(ForgetPwdActivity.this, "更改失败");
                confirmBtn.setEnabled(true);
            }
        });
    }

    public void getVerifyCode(String telNo) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", telNo);
        // Type "1" is the code-request type this screen sends; ModifyPwdActivity passes the same
        // value.
        map.put("Type", "1");
        params.setParams(map);

        mPresenter.getVerifyCode(params, new BaseCallBack.LoadCallbackByErrorCode() {
            @Override
            public void onLoadedFail(Object o, String errorMsg) {
                handleVerifyFail((String) o, errorMsg);
            }

            @Override
            public void onLoadedSuccess(Object o) {
                handleVerifyCode((String) o);
            }

            public void handleVerifyCode(String o) {
                // The countdown on the code button starts only after the server returns a code,
                // and the returned string becomes the value the next step compares against.
                new CountTimer(verifyBtn).start();

                verifyCode = o;
            }

            public void handleVerifyFail(String o, String errorMsg) {
                // hideLoding runs on every failure, but the toast is skipped when errorMsg equals
                // "001".
                hideLoding();
                if (!errorMsg.equals("001")) {
                    ToastUtils.show(ForgetPwdActivity.this, "验证失败");
                }
            }
        });
    }

    /**
     * Logs in with the new credentials using Type "0". Success only calls
     * EventBusHelper.refreshLoginState and leaves closing to the LoginSuccessEvent subscriber,
     * while failure shows a toast and closes at once.
     */
    private void updatePwdAndLogin(String phone, String password) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        map.put("Password", EncryptUtils.encrypt(password));
        map.put("Type", "0");
        params.setParams(map);

        mPresenter.login(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object json) {
                onLoginFail((CustomerModel) json);
            }

            @Override
            public void onLoadedSuccess(Object json) {
                onLoginSuccess((CustomerModel) json);
            }

            public void onLoginSuccess(CustomerModel json) {
                EventBusHelper.refreshLoginState();
            }

            public void onLoginFail(CustomerModel json) {
                ToastUtils.show(ForgetPwdActivity.this, "登录失败，请重新登录");
                finishAnimation();
            }
        });
    }

    /**
     * Delivered on the main thread, where finishAnimation can close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessRefreshEvent(LoginSuccessEvent loginSuccess) {
        finishAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard attached to verifyCet's window as the screen is destroyed.
        hideSoftInputFromWindow();
    }
}
