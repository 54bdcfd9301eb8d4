/*
 * Passes every store data and local-cache call through to one delegate, so callers hold a single
 * object for both network and cache access. Remote calls are forwarded with their arguments and
 * callbacks, and the apply-store call wraps its callback. The two cache calls depend on the
 * delegate also implementing StoreData.StoreLocalData.
 */
package app.zalletix.a15509.store.data;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.wsldy.response.ArticleListResult;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.List;

public class StoreDataWrapper implements StoreData, StoreData.StoreLocalData {
    /**
     * Set once in the constructor; every method forwards to it.
     */
    private StoreData delegate;

    public StoreDataWrapper(@NonNull StoreData delegate) {
        this.delegate = delegate;
    }

    @Override
    public void getCategoryListData(RequestParams params, LoadListCallback callback) {
        delegate.getCategoryListData(params, callback);
    }

    @Override
    public void getStoreListData(RequestParams params, LoadListCallback callback) {
        delegate.getStoreListData(params, callback);
    }

    @Override
    public void getStorePreferentialListData(RequestParams params, LoadListCallback callback) {
        delegate.getStorePreferentialListData(params, callback);
    }

    @Override
    public void setIsAttentionStoreData(RequestParams params, SubmitCallback callback) {
        delegate.setIsAttentionStoreData(params, callback);
    }

    @Override
    public void getHomeStoreData(Context context, RequestParams params, HomeStoreDataCallback callback) {
        delegate.getHomeStoreData(context, params, callback);
    }

    @Override
    public void getApplyStoreData(RequestParams params, final LoadListCallback callback) {
        // The list and total are relayed to the caller's callback unchanged, through a raw List,
        // so the wrapper adds no filtering or conversion.
        delegate.getApplyStoreData(params, new LoadListCallback() {
            @Override
            public void onLoadedList(List dataList, int total) {
                callback.onLoadedList(dataList, total);
            }
        });
    }

    @Override
    public void getActiveInfomationList(RequestParams params, BaseCallBack.LoadCallback<ArticleListResult> callBack) {
        delegate.getActiveInfomationList(params, callBack);
    }

    /**
     * The cast requires the delegate to implement StoreLocalData as well; a delegate that does not
     * fails here with ClassCastException. The same applies to cacheHomeStoreData.
     */
    @Override
    public void getHomeStoreCache(GetHomeStoreCacheCallBack callback) {
        ((StoreLocalData) delegate).getHomeStoreCache(callback);
    }

    @Override
    public void cacheHomeStoreData(String homeJson) {
        ((StoreLocalData) delegate).cacheHomeStoreData(homeJson);
    }

}
