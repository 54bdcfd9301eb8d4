package com.android.wsldy.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.wsldy.common.AppSession;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * WeChat payment of an order. The request goes to the WeChat app through the WeChat SDK; its answer
 * comes back to WXPayEntryActivity, which hands it to getPayCallBack(). When the WeChat app takes no
 * request (it is not installed, or the request lacks the prepay id that WeChat's order service would
 * give), the order is reported unpaid: payCallBack(-1) on the main thread.
 */
public class PayCallbackHolder {

    private static IPayCallBack payCallBack;

    private final Activity activity;
    private final Builder builder;

    public PayCallbackHolder(Activity activity, Builder builder, IPayCallBack callBack) {
        this.activity = activity;
        this.builder = builder;
        payCallBack = callBack;
    }

    /** The callback of the payment last started. */
    public static IPayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void startPay() {
        // WXPayEntryActivity registers under the id of the payment last started.
        AppSession.appId = builder.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, builder.appId);
        api.registerApp(builder.appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.merchantId;
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        req.extData = builder.outTradeNo;
        boolean sent = api.isWXAppInstalled() && api.sendReq(req);
        if (!sent) {
            final IPayCallBack callBack = payCallBack;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.payCallBack(-1);
                    }
                }
            });
        }
    }

    /** The order to pay and the merchant's WeChat pay account. */
    public static class Builder {
        private String appId;
        private String apiKey;
        private String body;
        private String merchantId;
        private String outTradeNo;
        private String notifyUrl;
        private String subject;
        private String totalFee;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder setTotalFee(String totalFee) {
            this.totalFee = totalFee;
            return this;
        }
    }
}
