// Stand-in for the Taobao TAE SDK (not served): hears how a Taobao trade ended.
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.TradeResult;

public interface TradeProcessCallback {

    void onFailure(int code, String message);

    void onPaySuccess(TradeResult result);
}
