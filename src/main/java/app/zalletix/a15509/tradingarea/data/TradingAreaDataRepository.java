/*
 * Single shared entry point that forwards remote layout requests and cache reads and writes to
 * fixed remote and local data sources. It holds no state of its own beyond those two delegates, so
 * callers get identical behaviour whichever method they use.
 */
package app.zalletix.a15509.tradingarea.data;

import android.content.Context;

import app.zalletix.a15509.tradingarea.data.local.TradingAreaLocalDataSource;
import app.zalletix.a15509.tradingarea.data.remote.TradingAreaRemoteDataSource;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public class TradingAreaDataRepository implements ITradingAreaDataSource,ITradingAreaLocalDataSource {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static TradingAreaDataRepository instance = null;
    /**
     * Both delegates are created with the singleton and never replaced.
     */
    private ITradingAreaLocalDataSource localDataSource = new TradingAreaLocalDataSource();
    private ITradingAreaDataSource remoteDataSource = new TradingAreaRemoteDataSource();

    private TradingAreaDataRepository() {

    }

    /**
     * The lock is taken only while the instance is still null; the second null check stops two
     * threads that both passed the first check from creating two instances.
     */
    public static TradingAreaDataRepository getInstance() {
        if (instance == null) {
            synchronized (TradingAreaDataRepository.class) {
                if (instance == null) {
                    instance = new TradingAreaDataRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void getTradingAreaDynamicViewData(Context context, RequestParams params, ITradingAreaDataSource.GetTradingAreaDataCallBack callBack) {
        // The callback is passed through unchanged, so results arrive however the remote source
        // delivers them.
        remoteDataSource.getTradingAreaDynamicViewData(context, params, callBack);
    }

    @Override
    public void getHomeDataListCache(BaseCallBack.LoadCallback loadCallback) {
        // Cache access always goes to the local source.
        localDataSource.getHomeDataListCache(loadCallback);
    }

    @Override
    public void cachHomeDataList(String homeDataListStr) {
        localDataSource.cachHomeDataList(homeDataListStr);
    }
}
