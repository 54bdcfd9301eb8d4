/*
 * Collects a feedback text and an optional QQ number and sends them through the presenter. The
 * request also carries the customer id, the session's mobile number and details of the device and
 * app. The text must be non-empty and at most 200 characters after trimming, or a message is shown
 * and nothing is sent. A successful submit shows a toast and closes the screen. A failed submit
 * leaves the screen open with the input kept.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.CustomerContract;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.MiscUtils;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @title 意见反馈
 */
public class OpinionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_opinion_content)
    EditText content;
    @BindView(R.id.et_qq)
    EditText qq;
    @BindView(R.id.bt_submit)
    Button submit;

    CustomerContract.CustomerInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_opinion, R.layout.title_toolbar);
        ButterKnife.bind(this);

        // The presenter must exist before any submit, because saveData calls it directly.
        mPresenter = new MyInfoPresenter(null, this);

        initView();
    }

    public void initView() {
        setTitle("意见反馈");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                if(!submit.isClickable()){
                    ToastUtils.show(this, "正在提交数据,请稍后重试.");
                }
                saveData();
                break;
        }
    }

    private void saveData() {
        // Both inputs are trimmed, so text made only of spaces counts as empty. The 200-character
        // limit applies to the trimmed length.
        String contentS = content.getText().toString().trim();
        String qqS = qq.getText().toString().trim();
        int customerID = AppSession.currentCustomerId();

        if (StringUtils2.isEmpty(contentS)){
            ToastUtils.showMessage(this, "请输入您的宝贵意见");
        } else if (contentS.length() > 200){
            ToastUtils.showMessage(this, "意见描述已超过200字");
        } else {
            // The device model, the "android" system name, the OS release and the app version name
            // go with each submission.
            String mobileModel = Build.MODEL;
            String deviceSysName = "android";
            String deviceSysVersion = Build.VERSION.RELEASE;
            String appVersion = MiscUtils.getVersionName(this);
            RequestParams params = new RequestParams();
            Map<String, String> param = new HashMap<>();
            param.put("CustomerId", "" + customerID);
            param.put("AdviseContent", contentS);
            // The mobile number comes from the session's customer object, which must be set before
            // a submit.
            param.put("Mobile", AppSession.customer.getMobile());
            // The QQ field has no check, so an empty string is sent when the user leaves it blank.
            param.put("QQ", qqS);
            param.put("DeviceModel", mobileModel);
            param.put("DeviceSysName", deviceSysName);
            param.put("DeviceSysVersion", deviceSysVersion);
            param.put("AppVersion", appVersion);
            params.setParams(param);

            mPresenter.submitCustomerAdvise(params, new BaseCallBack.SubmitCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.show(OpinionActivity.this, "提交成功！");
                    finishAnimation();
                }

                // Failure does nothing here, so the screen stays open and the user can try again.
                @Override
                public void onFail() {
                }
            });
        }
    }
}
