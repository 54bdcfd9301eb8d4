/*
 * Declares the remote loading contract for trading area layout data, which reports a HomeModel
 * through a callback on success or failure.
 */
package app.zalletix.a15509.tradingarea.data;

import android.content.Context;

import app.zalletix.a15509.tradingarea.model.HomeModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

/**
 * @功能描述 trading area 的数据接口
 */

public interface ITradingAreaDataSource extends BaseCallBack {
    void getTradingAreaDynamicViewData(Context context, RequestParams params, GetTradingAreaDataCallBack callBack);

    /**
     * A failure also delivers a HomeModel.
     */
    interface GetTradingAreaDataCallBack extends BaseCallBack.LoadCallback<HomeModel> {
        void onLoadedSuccess(HomeModel homeModel);

        void onLoadedFail(HomeModel homdeModel);
    }
}
