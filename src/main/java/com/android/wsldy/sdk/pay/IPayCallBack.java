package com.android.wsldy.sdk.pay;

/**
 * The end of a payment: 0 paid, -1 failed or not paid, -2 cancelled.
 */
public interface IPayCallBack {

    void payCallBack(int result);
}
