/*
 * Fetches the trading-area home data from the server by posting the request parameters to the
 * EasySupport.GetTradingAreaHome method through RemoteManager, then parses the response into a
 * HomeModel. Success is reported only when the parsed model carries a non-empty homeDataList
 * array. Every other outcome, including server failures and Volley errors, ends in
 * onLoadedFail(null), so the caller cannot tell the failure kinds apart.
 */
package app.zalletix.a15509.tradingarea.data.remote;

import android.content.Context;
import android.text.TextUtils;

import app.zalletix.a15509.tradingarea.data.ITradingAreaDataSource;
import app.zalletix.a15509.tradingarea.model.HomeModel;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.utils.StringUtils2;

public class TradingAreaRemoteDataSource implements ITradingAreaDataSource {



    @Override
    public void getTradingAreaDynamicViewData(Context context, RequestParams requestParams, final GetTradingAreaDataCallBack callBack) {


        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                String json = response.getResult();
                if (!TextUtils.isEmpty(json)) {

                    JsonParser<HomeModel> parser = new JsonParser<>();
                    parser.setParseMode(1);
                    HomeModel tradingAreaHomeModel = parser.parseObject(json, HomeModel.class);

                    // Three checks run in order: the model exists, its homeDataList string is
                    // non-empty, and that string parses as a JSON array with at least one element.
                    // For example, a body whose homeDataList is "[]" passes the first two checks
                    // but fails the third.
                    if (tradingAreaHomeModel != null && !StringUtils2.isEmpty(tradingAreaHomeModel.getHomeDataList()) && JSONArray.parseArray(tradingAreaHomeModel.getHomeDataList()).size() != 0) {

                        callBack.onLoadedSuccess(tradingAreaHomeModel);
                    } else {
                        callBack.onLoadedFail(null);
                    }

                } else {
                    callBack.onLoadedFail(null);
                }

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callBack.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError volleyError) {
                callBack.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetTradingAreaHome", requestParams, remoteCallback);

    }
}
