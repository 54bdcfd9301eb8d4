/*
 * Serves the trading-area home data from a local cache. getHomeDataListCache reads the cached JSON
 * through MiscUtils, parses it into a HomeModel and reports the result through the callback.
 * cachHomeDataList stores a new JSON string for later reads.
 */
package app.zalletix.a15509.tradingarea.data.local;

import android.text.TextUtils;

import app.zalletix.a15509.tradingarea.data.ITradingAreaLocalDataSource;
import app.zalletix.a15509.tradingarea.model.HomeModel;

import com.android.wsldy.util.MiscUtils;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;

/**
 * @desc: 商圈首页数据本地数据源
 */
public class TradingAreaLocalDataSource implements ITradingAreaLocalDataSource {
    @Override
    public void getHomeDataListCache(final BaseCallBack.LoadCallback callback) {
        String tradeAreaJson = MiscUtils.getTradingAreaHomeCache();
        // An empty cache and a parse that yields null both end in onLoadedFail(null), so callers
        // see only one kind of failure.
        if (TextUtils.isEmpty(tradeAreaJson)) {
            callback.onLoadedFail(null);
        } else {
            HomeModel homeModel = new JsonParser<HomeModel>().parseObject(tradeAreaJson, HomeModel.class);
            if (homeModel != null) {
                callback.onLoadedSuccess(homeModel);
            } else {
                callback.onLoadedFail(null);
            }

        }

    }

    /**
     * 缓存数据
     */
    @Override
    public void cachHomeDataList(String tradAreaJson) {
        MiscUtils.saveTradingAreaHomeCache(tradAreaJson);


    }
}
