/*
 * Runs a two-step phone sign-up that can also bind a phone to the current customer, chosen by the
 * "type" intent extra read in initTitle. In the first step the verify button asks the presenter
 * for an SMS code, and the returned string is kept in verifyCode. The next button compares the
 * typed code with that string, sets isNext and swaps the phone panel for the password panel. In
 * the second step the confirm button checks the password, then registers through the presenter or
 * binds through EasySupportApi. The back key and the back arrow both read isNext: on the password
 * step they ask before going back, and otherwise they close the screen.
 */
package app.zalletix.a15509.customer.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.customer.model.CustomerModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.response.GuiderInfoResult;
import com.android.wsldy.util.NoChineseTextWatcher;
import com.android.wsldy.util.PageNavigator;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.util.CountTimer;
import com.u1city.module.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;
import com.utils.EncryptUtils;
import com.utils.FastClickAvoider;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.layout_account_ll)
    LinearLayout accountLl;
    @BindView(R.id.layout_account_pwd_ll)
    LinearLayout pwdLl;
    @BindView(R.id.layout_account_phone_cet)
    ClearEditText phoneCet;
    @BindView(R.id.layout_account_verify_cet)
    ClearEditText verifyCet;
    @BindView(R.id.layout_account_pwd_cet)
    ClearEditText pwdCet;
    @BindView(R.id.layout_account_next_btn)
    Button nextBtn;
    @BindView(R.id.layout_account_confirm_btn)
    Button confirmBtn;
    private TextView titleTv;

    @BindView(R.id.layout_account_verify_btn)
    Button verifyBtn;
    @BindView(R.id.tv_show_tip)
    TextView showTipTv;

    @BindView(R.id.blank_password)
    ImageView blankPasswordIv;
    @BindView(R.id.show_password)
    ImageView showPasswordIv;

    @BindView(R.id.layout_account_protocol_ll)
    LinearLayout layoutAccountProtocolLl;
    @BindView(R.id.layout_account_protocol_iv)
    ImageView layoutAccountProtocolIv;
    @BindView(R.id.layout_account_protocol_tv)
    TextView protocolTv;

    /**
     * True only while the password panel is showing. It is set by the next button and cleared by
     * backPreSetting.
     */
    private boolean isNext = false;
    /**
     * Stays empty until a code request succeeds, so until then the next button rejects any
     * non-empty code.
     */
    private String verifyCode = "";
    private CustomerAccountPresenter mPresenter;
    /**
     * Holds "binding" for the bind flow. Any other value, including the null that getStringExtra
     * returns when the extra is missing, means registration, because every check uses
     * "binding".equals(type).
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_account, R.layout.title_toolbar);
        // Binding has to happen before initView, because the init methods use the bound views.
        ButterKnife.bind(this);
        mPresenter = new CustomerAccountPresenter(this);
        initView();
    }

    private void initView() {
        // initTitle has to run first: it sets type, and initPwdLl reads type to label the confirm
        // button.
        initTitle();
        initProtocolView();
        initAccountLl();
        initPwdLl();
    }

    /**
     * 隐藏键盘
     */
    private  void hideSoftInputFromWindow() {
        // Uses the code field's window token, so the keyboard is hidden whichever field has focus
        // in this window.
        InputMethodManager inputMethodManager = (InputMethodManager) verifyCet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(verifyCet.getApplicationWindowToken(), 0);
        }
    }

    private void initProtocolView() {
        // Both conditions must hold for the row to be shown. Otherwise its visibility stays as the
        // layout sets it.
        if (getString(R.string.BUSINESS_ID).equals("000") &&
                StringUtils2.isBlank(AppSession.getMoreStoreId())) { //多机构下app不做展示
            layoutAccountProtocolLl.setVisibility(View.VISIBLE);
            protocolTv.getPaint().setAntiAlias(true);
            protocolTv.setText("《用户注册协议》");
        }
    }

    private  void initPwdLl() {
        pwdLl = (LinearLayout) findViewById(R.id.layout_account_pwd_ll);
        confirmBtn = (Button) findViewById(R.id.layout_account_confirm_btn);
        if ("binding".equals(type)) {
            confirmBtn.setText("完成绑定");
        }
        // Password filtering goes to NoChineseTextWatcher. Its static isValidPassword is also the
        // rule the confirm button applies.
        pwdCet.addTextChangedListener(new NoChineseTextWatcher(pwdCet, this));
    }

    private  void initAccountLl() {
        // Pre-fills the phone field when the caller passed a "mobile" extra. An empty or missing
        // extra leaves the field as it is.
        String phone = getIntent().getStringExtra("mobile");
        if(!TextUtils.isEmpty(phone)){
            phoneCet.setText(phone);
        }
        phoneCet.addTextChangedListener(new TextWatcher() {
            @Override
            public  void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public  void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public  void afterTextChanged(Editable s) {
                // Any edit to the phone hides the "number already used" tip that a failed bind
                // code request may have shown.
                showTipTv.setVisibility(View.GONE);
            }
        });
    }

    private  void initTitle() {
        Intent intent = getIntent();
        try {
            // Null when the extra is absent, which the equals checks below handle as registration.
            type = intent.getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("binding".equals(type)) {
            setTitle("绑定手机");
        } else {
            setTitle("注册");
        }
    }

    /**
     * 注册
     * @param phone
     * @param pwd
     */
    private void doRegister(String phone, String pwd){
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        // The password goes through EncryptUtils.encrypt here, while bindPhone uses
        // EncryptUtils.encode.
        map.put("Password", EncryptUtils.encrypt(pwd));
        params.setParams(map);
        mPresenter.register(params, new BaseCallBack.LoadCallback(){
            @Override
            public void onLoadedSuccess(Object result) {
                onRegisterSuccess((CustomerModel) result);
            }

            @Override
            public void onLoadedFail(Object result) {
                onRegisterFail((CustomerModel)result);
            }

            public void onRegisterFail(CustomerModel result){
                // 注册失败后允许再次提交
                confirmBtn.setEnabled(true);
            }

            public void onRegisterSuccess(CustomerModel result){
                // The new member's first main screen shows the guider's notice once.
                PreferenceUtil.putBoolean(RegisterActivity.this, "is_first_visit", true);
                // The success is broadcast before this screen closes through finishActivity.
                EventBusHelper.postLoginSuccess();
                finishActivity();
            }
        });
    }

    /**
     * 获取验证码
     * @param phone
     */
    private void getVerificationCode(String phone){
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        // The registration request sends "0" here, and the code-login screen sends "2".
        map.put("Type", "0");
        params.setParams(map);
        mPresenter.getVerifyCode(params, new BaseCallBack.LoadCallbackByErrorCode(){
            @Override
            public void onLoadedSuccess(Object result) {
                // The returned string becomes the code that the next button compares against.
                onCodeSent((String)result);
            }

            @Override
            public void onLoadedFail(Object result, String errorCode) {
                onCodeFailed((String) result, errorCode);
            }

           public void onCodeFailed(String result, String errorCode){
               // Only error code "001" gets feedback here. In bind mode it shows an inline tip,
               // and in registration mode it re-enables the verify button and offers login. Other
               // codes show nothing in this handler.
               if ("binding".equals(type)) {
                   if ("001".equals(errorCode)) {
                       showTipTv.setVisibility(View.VISIBLE);
                       showTipTv.setText("该手机号码已被使用！");
                   }
               } else {
                   if ("001".equals(errorCode)) {
                       verifyBtn.setEnabled(true);
                       showPhoneAlreadyRegister();

                   }
               }
           }

           public void onCodeSent(String result){
               // The countdown starts only after the server accepts the request, so a failed
               // request leaves the button without a countdown.
               CountTimer countTimer = new CountTimer(verifyBtn);
               countTimer.start();
               verifyCode = result;
           }
        });
    }

    /**
     * 绑定手机
     */
    private void bindPhone() {
        // Calls the API directly rather than through the presenter. It passes the current customer
        // id, the untrimmed phone, two single-space strings and the encoded password.
        EasySupportApi.getInstance().bindNickAndMobile(AppSession.currentCustomerId(), phoneCet.getText().toString(),
                " ", " ", EncryptUtils.encode(pwdCet.getText().toString()), new HttpCallback(this) {

                    @Override
                    public void onResult(JSONObject returnData) {
                        GuiderInfoResult guiderInfoResult = new GuiderInfoResult(returnData);
                        if (guiderInfoResult.isSuccess()) {
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.show(RegisterActivity.this, "绑定失败，请重试");
                        // Re-enables confirm so the user can retry after a network error.
                        confirmBtn.setEnabled(true);
                    }
                });
    }

    private void finishActivity(){
        finishAnimation();
    }

    @Override
    public  boolean onKeyDown( int keyCode,  KeyEvent event) {
        // On the password step, back asks before discarding the password. On the phone step it
        // logs an analytics event and closes. The method returns false for every key code.
        if (isNext && keyCode == KeyEvent.KEYCODE_BACK) {
            showLogoutSettingPassword();
        } else if (!isNext && keyCode == KeyEvent.KEYCODE_BACK) {
            MobclickAgent.onEvent(this, "loginRegisterBackEvent");
            finishAnimation();
        }
        return false;
    }

    /**
     * Returns to the phone step and clears only the password. The phone, the code field and
     * verifyCode are kept, so pressing next again needs no new code.
     */
    private void backPreSetting(){
        isNext = false;
        accountLl.setVisibility(View.VISIBLE);
        pwdLl.setVisibility(View.GONE);
        pwdCet.setText("");
    }

    private void showLogoutSettingPassword() {
        final AlertDialog mCustomerConfirmDialog = new AlertDialog.Builder(this).create();
        mCustomerConfirmDialog.show();
        // The content is set after show(), once the dialog's own layout is in place, so this
        // custom layout replaces it.
        mCustomerConfirmDialog.getWindow().setContentView(R.layout.dialog_setting_password);
        if ("binding".equals(type)) {
            ((TextView) mCustomerConfirmDialog.getWindow().findViewById(R.id.tv_title)).setText("设置密码即可完成绑定，确定要放弃？");
        }
        mCustomerConfirmDialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomerConfirmDialog.dismiss();
            }
        });
        mCustomerConfirmDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog abandons the password step rather than closing the screen.
                backPreSetting();
                mCustomerConfirmDialog.dismiss();
            }
        });
    }

    /**
     * 注册时手机号码已注册
     */
    private void showPhoneAlreadyRegister() {
        final AlertDialog mCustomerConfirmDialog = new AlertDialog.Builder(this).create();
        mCustomerConfirmDialog.show();
        Window window = mCustomerConfirmDialog.getWindow();
        window.setContentView(R.layout.dialog_phone_already_register);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        // The four-character prefix puts the number at index 4, and an 11-character number ends at
        // 4 + 11 = 15. The verify button only lets through trimmed numbers of length 11.
        SpannableString spannableString = new SpannableString("手机号码" + phoneCet.getText().toString() + "已经是会员账号，您可以直接登录！");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA72D")),
                4, 4 + 11
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannableString);
        mCustomerConfirmDialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomerConfirmDialog.dismiss();
            }
        });
        mCustomerConfirmDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the phone field can still be read and the
                // login screen opened after it.
                finish();
                //进入账号密码登录界面（读取手机号并显示已是会员的提示）
                Intent intent1 = new Intent(RegisterActivity.this, AccountLoginActivity.class);
                intent1.putExtra("mobile", phoneCet.getText().toString());
                intent1.putExtra("fromRegister",1);
                startActivity(intent1);
            }
        });
    }

    /**
     * Consulted only by the verify-code button, after its input checks pass.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    @OnClick({R.id.layout_account_next_btn, R.id.layout_account_verify_btn, R.id.layout_account_protocol_tv,
            R.id.show_password, R.id.blank_password, R.id.layout_account_confirm_btn, R.id.mLlytBack
    })
    public  void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_account_verify_btn:
                // Checks run in order: empty, then length not 11, then the fast-click guard. For
                // example, "138 0000 0000" keeps its inner spaces after trim, has length 13, and
                // is rejected.
                String mobile = phoneCet.getText().toString().trim();
                if(mobile.isEmpty()){
                    ToastUtils.show(RegisterActivity.this, "请输入手机号码");
                    return;
                }
                if(mobile.length() != 11){
                    ToastUtils.show(RegisterActivity.this, "手机号码不正确");
                    return;
                }
                if(fastClickAvoider.isFastClick()){
                    return;
                }
                getVerificationCode(mobile);
                break;
            case R.id.layout_account_next_btn:
                String number = phoneCet.getText().toString().trim();
                if(number.isEmpty()){
                    ToastUtils.show(RegisterActivity.this, "请输入手机号码");
                    return;
                }
                if(number.length() != 11){
                    ToastUtils.show(RegisterActivity.this, "手机号码不正确");
                    return;
                }
                // The empty check trims the typed code but the comparison below does not. So "1234
                // " passes this check and then fails to match "1234".
                if(StringUtils2.isEmpty(verifyCet.getText().toString().trim())){
                    ToastUtils.show(RegisterActivity.this, "请输入验证码");
                    return;
                }
                if(!verifyCode.equals(verifyCet.getText().toString())){
                    ToastUtils.show(RegisterActivity.this, "验证码错误");
                    return;
                }
                // From here on, both back paths show the abandon dialog instead of closing.
                isNext = true;
                hideSoftInputFromWindow();
                accountLl.setVisibility(View.GONE);
                pwdLl.setVisibility(View.VISIBLE);
                break;
            case R.id.show_password:
                // Changing the input type can move the cursor, so setSelection puts it back at the
                // end. The trimmed length is never more than the text length, so the index stays
                // valid.
                pwdCet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                blankPasswordIv.setVisibility(View.VISIBLE);
                showPasswordIv.setVisibility(View.GONE);
                pwdCet.setSelection(pwdCet.getText().toString().trim().length());
                break;
            case R.id.blank_password:
                pwdCet.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPasswordIv.setVisibility(View.VISIBLE);
                blankPasswordIv.setVisibility(View.GONE);
                pwdCet.setSelection(pwdCet.getText().toString().trim().length());
                break;
            case R.id.layout_account_confirm_btn:
                // Note that doRegister is later given the untrimmed phone text.
                String pwd = pwdCet.getText().toString().trim();
                if(StringUtils2.isBlank(pwd)){
                    ToastUtils.show(RegisterActivity.this, "请输入密码");
                    return;
                }
                if(!NoChineseTextWatcher.isValidPassword(pwd)){
                    ToastUtils.show(RegisterActivity.this, "登录密码至少为6至16位");
                    return;
                }
                // Disabled to block a double submit. The register-failure and bind-error callbacks
                // turn it back on.
                confirmBtn.setEnabled(false);
                if ("binding".equals(type)) {
                    bindPhone();
                } else {
                    doRegister(phoneCet.getText().toString(), pwd);
                }
                break;


            case R.id.mLlytBack:
                // Same choice as onKeyDown for the back key, but the keyboard is hidden first.
                hideSoftInputFromWindow();
                if (isNext) {
                    showLogoutSettingPassword();
                } else {
                    MobclickAgent.onEvent(this, "loginRegisterBackEvent");
                    finishAnimation();
                }
                break;

            case R.id.layout_account_protocol_tv:
                PageNavigator.openH5Detail(this, 7, "0", "", "");
                break;
        }
    }
}
