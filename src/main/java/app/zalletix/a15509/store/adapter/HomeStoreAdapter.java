/*
 * Extends TradingAreaAdapter for the home store list. View types 30, 40 and 70 get an
 * AddPromotionView, a StoreHotNewsView built with 2, or a GuiderItemView, and every other type
 * falls back to the parent's holders. Each of these three cases also stores the new view in the
 * inherited dynamicView field before wrapping it, so the field holds the most recent of them to be
 * created.
 */
package app.zalletix.a15509.store.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.zalletix.a15509.store.homestore.HomeStoreModelClassResolver;
import app.zalletix.a15509.store.homestore.guider.GuiderItemView;
import app.zalletix.a15509.store.homestore.promotionview.AddPromotionView;
import app.zalletix.a15509.tradingarea.adapter.TradingAreaAdapter;
import app.zalletix.a15509.tradingarea.storehotnews.StoreHotNewsView;

public class HomeStoreAdapter extends TradingAreaAdapter {
    public HomeStoreAdapter(Activity activity) {
        super(activity, "");
        // Assigned after super() returns, so this resolver is the one in effect once construction
        // ends, whatever the parent constructor set.
        mHandleContext = new HomeStoreModelClassResolver();
    }

    @Override
    public TradingAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TradingAreaViewHolder mTradingAreaViewHolder;
        // Only 30, 40 and 70 are handled here; any other value, including types this class never
        // produces, is left to the parent.
        switch (viewType){
            case 30:
                dynamicView = new AddPromotionView(mActivity);
                mTradingAreaViewHolder = new TradingAreaViewHolder(dynamicView);
                break;
            case 40:
                dynamicView = new StoreHotNewsView(mActivity,2);
                mTradingAreaViewHolder = new TradingAreaViewHolder(dynamicView);
                break;
            case 70:
                dynamicView = new GuiderItemView(mActivity);
                mTradingAreaViewHolder = new TradingAreaViewHolder(dynamicView);
                break;
            // Parent-built holders do not touch dynamicView here, so it keeps the last promotion,
            // hot-news or guider view.
            default:
                mTradingAreaViewHolder = super.onCreateViewHolder(parent,viewType);
                break;
        }
        return mTradingAreaViewHolder;
    }
}
