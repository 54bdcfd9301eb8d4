/*
 * Declares the store data operations: remote loads of store categories, store lists, preferential
 * and applied store lists, the store home page and activity articles, plus a follow-status submit.
 * Every operation returns void and hands its result to a callback. The nested StoreLocalData adds
 * reading and writing the cached home-store JSON, so one class can serve both network and cache.
 */
package app.zalletix.a15509.store.data;

import android.content.Context;

import app.zalletix.a15509.store.model.HomeStoreModel;

import com.android.wsldy.response.ArticleListResult;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.List;

public interface StoreData extends BaseCallBack {
    public interface LoadCallback {
        void onLoadedList(List<?> list, int total);
    }

    public interface SubmitCallBack {
        void onSuccesss(String result);

        void onFail(String errorMsg);
    }

    /**
     * Callback for cache reads, typed to the parsed HomeStoreModel so a cached page and a fetched
     * page arrive in the same form.
     */
    public interface GetHomeStoreCacheCallBack extends BaseCallBack.LoadCallback<HomeStoreModel> {

    }

    void getCategoryListData(RequestParams params, LoadListCallback callback);

    void getStoreListData(RequestParams params, LoadListCallback callback);

    void getStorePreferentialListData(RequestParams params, LoadListCallback callback);

    void setIsAttentionStoreData(RequestParams params, SubmitCallback callback);

    interface HomeStoreDataCallback extends BaseCallBack.LoadCallback<HomeStoreModel> {

    }

    void getHomeStoreData(Context context, RequestParams params, HomeStoreDataCallback callback);

    void getApplyStoreData(RequestParams id_sectionId, LoadListCallback loadListCallback);

    void getActiveInfomationList(RequestParams id_sectionId, BaseCallBack.LoadCallback<ArticleListResult> callBack);

    /**
     * Kept apart from the remote operations; StoreDataWrapper reaches it by casting its delegate.
     */
    interface StoreLocalData {
        void getHomeStoreCache(GetHomeStoreCacheCallBack callback);

        void cacheHomeStoreData(String homeJson);
    }
}
