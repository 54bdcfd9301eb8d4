/*
 * Drives the trading-area fragment. At construction it starts location through OnceLocation, and
 * on each fix it stores the coordinates and the city. It loads pages of home data through the
 * repository singleton and caches the first-page result as JSON, which getDynamicViewCacheData
 * later hands to the view. Results reach the view with a refresh-or-append flag, and failures go
 * to refreshFailed or loadFailed according to the same flag. onDestroy cancels requests under the
 * fragment's tag and clears the view, after which the load callbacks return early.
 */
package app.zalletix.a15509.tradingarea;

import android.content.Context;

import app.zalletix.a15509.tradingarea.data.ITradingAreaDataSource;
import app.zalletix.a15509.tradingarea.data.TradingAreaDataRepository;
import app.zalletix.a15509.tradingarea.model.HomeModel;

import com.android.wsldy.api.RemoteManager;
import com.android.wsldy.common.OnceLocation;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;
import com.remote.RequestParams;
import com.utils.FastClickAvoider;
import com.utils.PreferenceUtil;

public class TradingAreaPresenter implements TradingAreaContract.Presenter {

    protected Context context;
    protected TradingAreaContract.FragmentView view;
    protected int pageIndex = 0;
    protected boolean firstLoad = true;
    protected OnceLocation onceLocation = new OnceLocation();
    private TradingAreaDataRepository dataSource;

    public FastClickAvoider helper = new FastClickAvoider();
    /**
     * Last location fix received by onLocation; both values stay 0.0 until a fix arrives.
     */
    protected double latitude, longitude;


    public TradingAreaPresenter(Context context, TradingAreaContract.FragmentView view) {
        this.context = context;
        this.view = view;
        dataSource = TradingAreaDataRepository.getInstance();
        // The listener is registered before start, so any fix is delivered to onLocation.
        onceLocation.setOnLocationListener(this);
        onceLocation.start(context);
    }

    /**
     * The firstLoad parameter shadows the field of the same name, and the callbacks capture the
     * parameter, so each request keeps its own refresh-or-append flag.
     */
    public void loadDynamicViewData(RequestParams params, boolean firstLoad) {
        dataSource.getTradingAreaDynamicViewData(context, params, new ITradingAreaDataSource.GetTradingAreaDataCallBack() {
            @Override
            public void onLoadedFail(HomeModel object) {
                // view is null after onDestroy, so responses that arrive late are dropped.
                if (view == null) {
                    return;
                }
                if (firstLoad) {
                    view.refreshFailed();
                } else {
                    view.loadFailed();
                }
                view.hideLoding();
            }

            @Override
            public void onLoadedSuccess(HomeModel object) {
                if (view == null) {
                    return;
                }

                // A success with no model is treated like a failure, and the empty view is also
                // shown.
                if (object == null) {
                    if (firstLoad) {
                        view.refreshFailed();
                    } else {
                        view.loadFailed();
                    }
                    view.hideLoding();
                    view.showEmptyView();
                    return;
                }

                // Only a refresh is cached, so the cache written here holds the first page, never
                // an appended one.
                if (firstLoad) {
                    String string = new JsonParser<HomeModel>().toJson(object);
                    dataSource.cachHomeDataList(string);
                }

                view.excuteLoadComplete(object, firstLoad);
            }
        });
    }

    @Override
    public void getDynamicViewData(RequestParams param, boolean firstLoad) {
        loadDynamicViewData(param, firstLoad);
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLontitude() {
        return longitude;
    }

    @Override
    public void stopLocation() {
        if (onceLocation != null) {
            onceLocation.stop();
        }
    }

    @Override
    public void onLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        // Saved as "latitude,longitude" text; for example, 31.2 and 121.5 are stored as
        // "31.2,121.5".
        PreferenceUtil.putString(context, "CurrentLocation", latitude + "," + longitude);
        PreferenceUtil.putString(context, "currentCity", city);
    }

    @Override
    public void getDynamicViewCacheData() {
        // A cache miss does nothing, while a hit is passed to the view as a refresh so it replaces
        // the list.
        dataSource.getHomeDataListCache(new BaseCallBack.LoadCallback<HomeModel>() {

            @Override
            public void onLoadedFail(HomeModel object) {
            }

            @Override
            public void onLoadedSuccess(HomeModel object) {
                view.excuteLoadComplete(object, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels RemoteManager requests filed under the fragment's tag, then clears the view so
        // that any load callback still firing returns early.
        RemoteManager.getInstance().cancel(TradingAreaRecycleFragment.TRADINGAREA_FRAGMENT_REQUEST_TAG);
        view = null;
    }
}
