/*
 * Pairs the trading-area presenter, which loads paged and cached home data and records the device
 * location, with the fragment view, which shows the results, empty states, failures, the loading
 * indicator and the head bar.
 */
package app.zalletix.a15509.tradingarea;

import app.zalletix.a15509.tradingarea.model.HomeModel;

import com.android.wsldy.common.OnceLocation;
import com.base.mvp.BasePresenter;
import com.base.mvp.BaseView;
import com.remote.RequestParams;

public interface TradingAreaContract {
	interface Presenter extends BasePresenter,OnceLocation.OnLocationListener {
		void getDynamicViewData(RequestParams param, boolean firstLoad);

		double getLatitude();

		double getLontitude();

		void stopLocation();

		void getDynamicViewCacheData();

		void onDestroy();
	}

	interface FragmentView extends BaseView<Presenter> {
		void showEmptyView();

		void hideEmptyView();

		void showHeadBar();

		void hideHeadBar();

		void hideShowLoading();

		void loadFailed();

		void refreshFailed();

		/**
		 * isRefresh true replaces the shown list with this model, and false appends it as a
		 * further page.
		 */
		void excuteLoadComplete(HomeModel homeModel, boolean isRefresh);
	}
}
