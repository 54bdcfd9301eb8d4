/*
 * Loads the home store page for a fragment view, first from cache and then from the network, both
 * through a StoreDataWrapper over a StoreDataSource. Network results save the current store id,
 * refresh the cache when isRefresh is set, and are handed to the view. A one-shot location request
 * starts at construction and stores the reported coordinates in fields. stopLocation should be
 * called when the screen goes away.
 */
package app.zalletix.a15509.store.homestore;

import android.content.Context;

import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.data.StoreData;
import app.zalletix.a15509.store.data.StoreDataWrapper;
import app.zalletix.a15509.store.data.source.StoreDataSource;
import app.zalletix.a15509.store.model.HomeStoreModel;

import com.android.wsldy.common.OnceLocation;
import com.android.wsldy.util.MiscUtils;
import com.remote.JsonParser;
import com.remote.RequestParams;

public class HomeStorePresenterImpl implements StoreContract.HomeStorePresenter {

    private StoreContract.HomeStoreFragmentView view;

    private StoreDataWrapper dataSource;

    private Context context;

    protected boolean shouldLocate=true;

    protected OnceLocation onceLocation=new OnceLocation();

    protected  double longitude;

    protected  double latitude;

    public HomeStorePresenterImpl(Context context, StoreContract.HomeStoreFragmentView view) {
        this.view=view;
        this.context=context;
        dataSource=new StoreDataWrapper(new StoreDataSource(context));
        // The field initializer has already set shouldLocate to true before the constructor body
        // runs, so this check passes on every construction.
        if (shouldLocate) {
            // This presenter is itself the location listener; onLocation receives the result.
            onceLocation.setOnLocationListener(this);
            onceLocation.start(context);
        }
    }

    /**
     * 获取动态装修的缓存数据
     */
    @Override
    public void getDynamicViewCacheData() {
        dataSource.getHomeStoreCache(new StoreData.GetHomeStoreCacheCallBack() {
            @Override
            public void onLoadedFail(HomeStoreModel homeStoreModel) {
                handleCacheFailure(homeStoreModel);
            }

            @Override
            public void onLoadedSuccess(HomeStoreModel homeStoreModel) {
                handleCacheSuccess(homeStoreModel);
            }

            public void handleCacheSuccess(HomeStoreModel data) {
                // Cached data is always delivered as a refresh (true), so the view treats it as a
                // fresh first page.
                view.excuteLoadComplete(data,true);
            }
            // A cache miss or failure is ignored; the network request still supplies the data.
            public void handleCacheFailure(HomeStoreModel data) {}
        });
    }

    /**
     * 获取动态装修的网络数据
     */
    @Override
    public void getHomeStoreDynamicData(RequestParams params,final boolean isRefresh) {

        dataSource.getHomeStoreData(context, params, new StoreData.HomeStoreDataCallback() {
            @Override
            public void onLoadedFail(HomeStoreModel homeStoreModel) {
                handleFailure(homeStoreModel);
            }

            @Override
            public void onLoadedSuccess(HomeStoreModel homeStoreModel) {
                handleSuccess(homeStoreModel);
            }

            public void handleSuccess(HomeStoreModel data) {
                // A successful call with no model counts as empty content, not as a failure, so
                // neither loadFailed nor refreshComplete is called.
                if (data == null){
                    view.showEmptyView();
                }else {

                    MiscUtils.saveCurrentStoreId(context,data.getStoreId());

                    // Only refresh results are written to the cache, so the cache keeps the latest
                    // first-page result and never a later page.
                    if (isRefresh){
                        String jsonString = new JsonParser<HomeStoreModel>().toJson(data);
                        dataSource.cacheHomeStoreData(jsonString);
                    }
                    view.excuteLoadComplete(data,isRefresh);
                }
            }
            public void handleFailure(HomeStoreModel data) {
                // The failure signal depends on the request kind: a refresh ends the
                // pull-to-refresh state, while any other load reports a failed load. Both then
                // hide the loading indicator and show the empty view.
                if (isRefresh){
                    view.refreshComplete();
                }else {
                    view.loadFailed();
                }
                view.hideShowLoding();
                view.showEmptyView();
            }
        });
    }

    /**
     * 停止定位
     */
    @Override
    public void stopLocation() {
        if (onceLocation!=null){
            onceLocation.stop();
        }
    }

    @Override
    public void onLocation(double latitude, double longitude, String address) {
        // Only the latest fix is kept; address is not stored.
        this.longitude=longitude;
        this.latitude=latitude;
    }
}
