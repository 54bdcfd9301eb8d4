/*
 * Contract for reading and writing a cached home data list string.
 */
package app.zalletix.a15509.tradingarea.data;

import com.base.mvp.BaseCallBack;

/**
 * @功能描述 trading area 动态化数据接口
 */

public interface ITradingAreaLocalDataSource {

    void getHomeDataListCache(BaseCallBack.LoadCallback loadCallback);

    void cachHomeDataList(String homeDataListStr);

}
