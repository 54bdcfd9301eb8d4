/*
 * Receives results that the WeChat SDK sends back to the app and reports payment outcomes to the
 * rest of the app. initView builds an IWXAPI with AppSession.appId and passes the launching intent
 * to handleIntent. That call dispatches to onReq or onResp on this activity, and onNewIntent
 * repeats it for an intent delivered to an existing instance. For responses of type 5, onResp
 * shows a toast on cancel or failure, passes a code to the callback held by PayCallbackHolder and
 * closes the activity.
 */
package app.zalletix.a15509.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.sdk.pay.IPayCallBack;
import com.android.wsldy.sdk.pay.PayCallbackHolder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.ToastUtils;

import org.apache.commons.lang.StringUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Set in initView and used as the toast context in onResp.
     */
    private Context context;
    private IWXAPI m_WXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_wxpay_entry, 0);
        initView();
    }

    public void initView() {
        context = this;

        m_WXApi = WXAPIFactory.createWXAPI(this, AppSession.appId);
        // handleIntent returns whether the SDK recognised the intent; the result is only logged.
        boolean flag = m_WXApi.handleIntent(getIntent(), this);
        Log.e(TAG, "handleInInitView:" + flag);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent() on the next line returns the new one, not
        // the intent that first launched the activity.
        setIntent(intent);
        boolean flag = m_WXApi.handleIntent(getIntent(), this);
        Log.e(TAG, "handleInInitView:" + flag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wxpay_entry, menu);
        return true;
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        /*0--交易成功
        -1--交易失败
        -2--交易取消
        */
        int errCode = 0;
        Log.e(TAG, "payEntry errorCode:" + baseResp.errCode + " -- errorStr:" + baseResp.errStr);

        // Responses of any other type are only logged, and the activity stays open.
        if (baseResp.getType() == 5) {
            if (baseResp.errCode == -2) {
                errCode = -2;
                ToastUtils.show(context, "您取消了支付");
            }

            if (baseResp.errCode == -1) {
                errCode = -1;
                String tempStr = baseResp.errStr;
                // An empty or null errStr is replaced by a fixed message so the failure toast
                // never ends with nothing after the colon.
                if (StringUtils.isEmpty(tempStr)) {
                    tempStr = "微信登录错误，请重新登录";
                }
                ToastUtils.show(context, "支付失败:" + tempStr);
            }

            //回调支付结果
            IPayCallBack callback = PayCallbackHolder.getPayCallBack();
            // The callback gets -2 or -1 for those codes and 0 for any other value; for example,
            // errCode 0 leaves errCode at 0, and so would any other code not handled above.
            if (callback != null) {
                callback.payCallBack(errCode);
            }

            // Reached only in the type-5 branch, after the callback has been notified.
            finishAnimation();
        }
    }
}
