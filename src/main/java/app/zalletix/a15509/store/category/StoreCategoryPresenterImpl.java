/*
 * Presenter for the category screen. It sends both requests through one StoreData built from a
 * context-based data source. It passes each request and callback on unchanged and keeps no state
 * of its own.
 */
package app.zalletix.a15509.store.category;

import android.content.Context;
import android.support.annotation.NonNull;

import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.data.StoreData;
import app.zalletix.a15509.store.data.StoreDataWrapper;
import app.zalletix.a15509.store.data.source.StoreDataSource;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public class StoreCategoryPresenterImpl implements StoreContract.StoreCategoryPresenter {
    private StoreData storeData;

    public StoreCategoryPresenterImpl(@NonNull Context context){
        // Each instance builds its own wrapper and source, so the activity and every fragment hold
        // separate data objects.
        storeData = new StoreDataWrapper(new StoreDataSource(context));
    }

    @Override
    public void getData(RequestParams requestParams, BaseCallBack.LoadListCallback callback) {
        // The fragments' store-list requests go here.
        storeData.getStoreListData(requestParams,callback);
    }

    @Override
    public void getCategoryData(RequestParams requestParams, BaseCallBack.LoadListCallback callback) {
        // The activity's category-list request goes here.
        storeData.getCategoryListData(requestParams,callback);
    }
}
