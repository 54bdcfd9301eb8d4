package com.android.wsldy.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Alipay payment of an order: the app's wrapper over the Alipay SDK, which is not in the tree.
 * Without it no payment can be made, so pay() reports the order unpaid (payCallBack(-1)) on the main
 * thread.
 */
public class PayTask {

    private final IPayCallBack callBack;

    public PayTask(Activity activity, Params params, IPayCallBack callBack) {
        this.callBack = callBack;
    }

    public void pay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.payCallBack(-1);
                }
            }
        });
    }

    /** The signed order that Alipay would be asked to pay. */
    public static class Params {
        private String partner;
        private String privateKey;
        private String publicKey;
        private String seller;
        private String notifyUrl;
        private String outTradeNo;
        private String body;
        private String subject;
        private String totalFee;
        private String tradeNo;

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }
    }
}
