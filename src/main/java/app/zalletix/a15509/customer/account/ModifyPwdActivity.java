/*
 * Changes the logged-in customer's password after an SMS code check. The phone number comes from
 * AppSession. A code request stores the returned code in checkCode and enables the confirm button,
 * and confirm validates the typed code and new password before submitting. The notice text shows
 * the phone with its middle four digits masked. The password is passed through EncryptUtils.encode
 * in onClick, updatePassword sends that value unchanged, and success closes the screen.
 */
package app.zalletix.a15509.customer.account;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.NoChineseTextWatcher;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.util.CountTimer;
import com.utils.EncryptUtils;
import com.u1city.module.widget.ClearEditText;
import com.utils.FastClickAvoider;
import com.utils.Logger;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_modify_pwd_verify_et)
    ClearEditText verifyEt;
    @BindView(R.id.activity_modify_pwd_verify_btn)
    Button verifyBtn;
    @BindView(R.id.activity_modify_pwd_next_et)
    ClearEditText nextPwdEt;
    @BindView(R.id.activity_modify_pwd_confirm_btn)
    Button confirmBtn;

    @BindView(R.id.activity_modify_pwd_tv)
    TextView notifyTv;


    private String phone;
    private String checkCode;

    CustomerAccountPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_modify_pwd, R.layout.title_toolbar);
        ButterKnife.bind(this);
        mPresenter = new CustomerAccountPresenter(ModifyPwdActivity.this);
        initView();
    }


    public void initView() {
        setTitle("修改登录密码");

        // phone stays null when no customer is loaded, and initContentView then leaves the notice
        // text as it is.
        AppSession.loadCustomer(this);
        if (AppSession.customer != null) {
            phone = AppSession.customer.getMobile();
        }
        initContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the keyboard is requested for the code field with
        // SHOW_FORCED.
        keyBoardHandler(verifyEt);
    }

    private void keyBoardHandler(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Keys on the exact text-password input type: that type switches to plain text with the show
     * icon, and any other type is set back to masked with the eyes-off icon.
     */
    public void toggleInputType(View view) {
        ImageView iv = (ImageView) view;
        if (nextPwdEt.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            nextPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
            iv.setImageResource(R.drawable.ic_password_show);
        } else {
            nextPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            iv.setImageResource(R.drawable.ic_eyes_off);
        }
    }

    private void initContentView() {
        verifyBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // Confirm stays disabled until a code request succeeds and handleVerifyCode enables it.
        confirmBtn.setEnabled(false);

        // The length check guards the substrings below. For 13812345678 the notice shows
        // 138****5678, keeping the first three characters and everything from index 7.
        if (phone != null && phone.length() > 8) {
            Logger.error(TAG, "sub:" + phone.substring(3, 7));
            String mobile = phone.substring(0, 3) + "****" + phone.substring(7);
            notifyTv.setText("我们会向你注册的手机号码：" + mobile + "，发送一条验证短信，验证通过后，可修改登录密码。");
        }

        nextPwdEt.addTextChangedListener(new NoChineseTextWatcher(nextPwdEt, this));
    }

    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_modify_pwd_verify_btn:
                // The countdown starts on every tap, before the fast-click guard decides whether a
                // request goes out.
                new CountTimer(verifyBtn).start();
                if (!fastClickAvoider.isFastClick()) {
                    getVerificationCode(phone, 1);
                }
                break;
            case R.id.activity_modify_pwd_confirm_btn:
                // The checks run in order: code entered, password entered, code equals checkCode,
                // password valid. checkCode is null until a code arrives, so the comparison fails
                // before then.
                String verifyStr = verifyEt.getText().toString().trim();
                String pwdStr = nextPwdEt.getText().toString().trim();
                if (verifyStr.isEmpty()) {
                    ToastUtils.show(this, "请输入验证码");
                    break;
                } else if (pwdStr.isEmpty()) {
                    ToastUtils.show(this, "请输入新密码");
                    break;
                } else if (!verifyStr.equals(checkCode)) {
                    ToastUtils.show(this, "验证码错误");
                    break;
                } else if (!NoChineseTextWatcher.isValidPassword(pwdStr)) {
                    ToastUtils.show(this, "登录密码为6至16位数字或字母或特殊符号");
                    break;
                }
                confirmBtn.setEnabled(false);
                // The password is encoded here, so updatePassword must receive an already-encoded
                // value.
                updatePassword(phone, EncryptUtils.encode(pwdStr));
                break;
        }
    }

    /**
     * 更新客户登录密码
     *
     * @param password
     */
    public void updatePassword(final String phone, String password) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        map.put("Password", password);
        params.setParams(map);
        // On failure the confirm button is enabled again for another attempt; on success the
        // screen closes.
        mPresenter.reSetPassword(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(ModifyPwdActivity.this, "更改成功");
                finishAnimation();
            }

            @Override
            public void onFail() {
                ToastUtils.show(ModifyPwdActivity.this, "更改失败");
                confirmBtn.setEnabled(true);
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void getVerificationCode(final String phone, int type) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        // type is sent as a decimal string, and onClick always passes 1.
        map.put("Type", type + "");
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
                // Stores the returned code for the confirm check, then enables the button and
                // gives it a new background.
                checkCode = o;
                confirmBtn.setEnabled(true);
                confirmBtn.setBackgroundResource(R.drawable.bg_found_btn_none_content);
            }

            public void handleVerifyFail(String o, String errorMsg) {
                // Every failure shows the same toast, whatever errorMsg holds.
                ToastUtils.show(ModifyPwdActivity.this, "验证失败");
            }

        });
    }


}
