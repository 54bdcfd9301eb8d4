/*
 * Shows the trading-area home feed as a paged recycler list with pull-to-refresh, a top bar that
 * fades as the list scrolls, and instant-messaging push setup. onCreateView binds the views,
 * builds the adapter and presenter, and starts the IM login; initAdapter then asks for the cached
 * data and requests the current page. The inherited pageIndex is raised by load-more and lowered
 * again by a failed load, and the presenter answers through excuteLoadComplete, which either
 * replaces or appends the data. EventBus events for attention, favorites and login trigger a
 * refresh, and onDestroy stops location, cancels requests and removes the push listener.
 */
package app.zalletix.a15509.tradingarea;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.FavorNumEvent;
import app.zalletix.a15509.common.event.StoreAttentionEvent;
import app.zalletix.a15509.common.event.CancelAttentionEvent;
import app.zalletix.a15509.common.event.LoginSuccessEvent;
import app.zalletix.a15509.tradingarea.adapter.TradingAreaAdapter;
import app.zalletix.a15509.tradingarea.model.HomeModel;
import app.zalletix.a15509.widget.HomeHeadView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.mobileim.IYWPushListener;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.sdk.im.IMManager;
import com.android.wsldy.sdk.im.PushMessageListener;
import com.android.wsldy.util.HomeLoadMoreHelper;
import com.android.wsldy.util.MiscUtils;
import com.base.BaseRecycleFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ParamsUtils;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.xrecyclerview.ArrowRefreshHeader;
import com.widget.xrecyclerview.PauseOnScrollListener;
import com.widget.xrecyclerview.XRecyclerView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradingAreaRecycleFragment extends BaseRecycleFragment<IRecyclerView> implements TradingAreaContract.FragmentView {

    /**
     * Shared with the presenter, which cancels RemoteManager requests under this tag when it is
     * destroyed.
     */
    public static final String TRADINGAREA_FRAGMENT_REQUEST_TAG = "TRADING_AREA";
    private static final String TAG = "TradingAreaTestRecyle";

    @BindView(R.id.mHeadBgView)
    View mHeadBgView;
    @BindView(R.id.mHomeStoreHeader)
    HomeHeadView mHomeStoreHeader;


    protected LinearLayout mHeaderLayout;

    private TradingAreaAdapter mAdapter;


    private HomeLoadMoreHelper mLoaderMoreHelper;

    protected PushMessageListener mIMMessageHelper;

    public TradingAreaContract.Presenter mPresenter;

    /**
     * Scroll direction read from the recycler on each scroll and passed to both load-more and the
     * top bar fade.
     */
    private int curentDirection = 1;

    /**
     * Total reported by the last loaded model; it drives the empty view and the load-more state.
     */
    private int mTotal;

    @Override
    protected View getTopBarView(View view) {
        return mHomeStoreHeader;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Calls the base overload that takes a layout ID, which must set mView before ButterKnife
        // binds to it.
        super.onCreateView(inflater, container, getRootViewID());
        ButterKnife.bind(this, mView);
        mAdapter = new TradingAreaAdapter(this.getActivity());
        mHomeStoreHeader.setTitleType(2);
        mLoaderMoreHelper = new HomeLoadMoreHelper();
        // mPresenter has to exist before initAdapter calls it for the cached and live data.
        initPresenter();
        mIMMessageHelper = new PushMessageListener();
        // When the login-change flag is set, IM is logged out and initialised again; otherwise the
        // current session logs in automatically. In both cases mIMMessageHelper is the push
        // listener.
        if (MiscUtils.consumeLoginChangeFlag()) {
            reInitIM();
        } else {
            IMManager.getInstance().autoLogin(mIMMessageHelper);
            IMManager.getInstance().addPushListener(mIMMessageHelper);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Registers this fragment for the @Subscribe handlers below.
        registerEventBus();
    }

    public void reInitIM() {
        // Acts only when an IM kit exists; otherwise this path neither logs in nor adds the push
        // listener.
        if (IMManager.getInstance().getIMKit() != null) {
            IMManager.getInstance().logout();
            IMManager.getInstance().init(App.getContext());
            IMManager.getInstance().autoLogin(mIMMessageHelper);
            IMManager.getInstance().addPushListener(mIMMessageHelper);
        }
    }

    /**
     *初始化Presenter
     */
    protected void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new TradingAreaPresenter(getActivity(), this);
        }
    }

    protected int getRootViewID() {
        return R.layout.trading_area_recycle;
    }


    @Override
    protected  void setRecyclerView(){
        mRecyclerView = (IRecyclerView) getView(R.id.trading_area_recycleview);
        // Image loading pauses while the list scrolls or flings.
        mRecyclerView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        mRecyclerView.setmOnScrolledListener(new ScrolledListener());
        // Starting a pull hides the top bar, and resetting the refresh header shows it again.
        mRecyclerView.getmRefreshHeader().setRefreshListener(new ArrowRefreshHeader.RefreshStateListener() {
            @Override
            public void startPull() {
                hideHeadBar();
            }

            @Override
            public void reset() {
                showHeadBar();
            }
        });

    }

    @Override
    protected void initAdapter() {
        mRecyclerView.setAdapter(mAdapter);
        mLoaderMoreHelper.bindRecyclerView((XRecyclerView) mRecyclerView);
        // The listener holds the fragment only through a weak reference, so the load-more helper
        // does not keep a destroyed fragment reachable.
        mLoaderMoreHelper.setLoadMoreListener(new WeakLoadMoreListener(this));

        // The cached page is asked for first so the list has content while getData fetches live
        // data; both results arrive through excuteLoadComplete as a refresh or a page.
        mPresenter.getDynamicViewCacheData();
        getData();
    }

    @Override
    protected void initHeader(){
        mHeaderLayout = new LinearLayout(getContext());
        mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.addHeaderView(mHeaderLayout);

        // The bar starts hidden; a scroll or a refresh reset shows it.
        hideHeadBar();
    }

    @Override
    protected void setLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void setEmptyView() {
    }

    @Override
    protected void getData() {
        // A request counts as a refresh only when pageIndex is 1. For example, after load-more
        // raises pageIndex from 1 to 2, the reply is appended.
        mPresenter.getDynamicViewData(getRequestParams(),pageIndex==1);
    }


    private void scrollToTop() {
        // Does nothing when the list is already at the top; otherwise it posts the scroll to the
        // view's queue and resets the head bar.
        if (mRecyclerView == null || mRecyclerView.isOnTop()){
            return;
        }

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(0);
                if (mHomeStoreHeader != null){
                    mHomeStoreHeader.resetHeaderView();
                }
            }
        });

    }

    private RequestParams getRequestParams() {
        // Sets the inherited pageSize to 7 on every request; for example, the second page sends
        // the customer ID with PageIndex 2 and PageSize 7.
        pageSize = 7;
        RequestParams params = new RequestParams();
        params.addParams(ParamsUtils.buildParams(
                "CustomerId", "" + AppSession.customerIdFrom(this.getContext()),
                "PageIndex", "" + pageIndex,
                "PageSize", "" + pageSize
                ));
        return params;
    }


    //hideEmptyView
    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showHeadBar() {
        // Only a change from hidden to visible resets the header, so repeated calls while
        // scrolling do nothing.
        if (mHomeStoreHeader != null && mHomeStoreHeader.getVisibility() != View.VISIBLE){
            mHomeStoreHeader.setVisibility(View.VISIBLE);
            mHomeStoreHeader.resetHeaderView();
        }
    }

    @Override
    public void hideHeadBar() {
        // Hides the inherited mTopBarView only if it is currently visible.
        if (mTopBarView != null && mTopBarView.getVisibility() == View.VISIBLE){
            mTopBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideShowLoading() {
        super.hideLoding();
    }

    @Override
    public void loadFailed() {
        // Undoes the increment made by load-more. For example, if page 3 fails, pageIndex goes
        // back to 2 and the next load-more asks for page 3 again.
        pageIndex--;
        mLoaderMoreHelper.finishLoading();
    }

    @Override
    public void refreshFailed() {
        // Only ends the refresh animation; pageIndex is left as it was.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void excuteLoadComplete(HomeModel homeModel, boolean isRefresh) {
        // homeModel must not be null; the presenter sends a null result to showEmptyView instead
        // of this method.
        String homeDataList = homeModel.getHomeDataList();
        mTotal = homeModel.getTotal();
        if (isRefresh) {
            mAdapter.setmHomeDataLists(homeDataList);
            // After a refresh, load-more restarts its counting from the new total.
            mLoaderMoreHelper.reset(mTotal);
        } else {
            mAdapter.addHomeData(homeDataList);
        }

        if (mRecyclerView != null) {
            if (isRefresh) {
                // The empty state on refresh depends on the reported total, not on the list
                // contents.
                if (mTotal == 0) {
                    mRecyclerView.showEmptyView();
                } else {
                    mRecyclerView.hideEmptyView();
                }
                mRecyclerView.refreshComplete();
            } else
                mLoaderMoreHelper.onLoadComplete(mTotal);
            // A total of zero skips updateScrollState.
            if (mTotal > 0) {
                mLoaderMoreHelper.updateScrollState(mTotal);
            }
        }
        hideShowLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any loading indicator when the fragment leaves the foreground.
        hideLoding();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Location is stopped and requests are cancelled before super.onDestroy, and the
        // presenter's view is cleared so late responses are ignored.
        mPresenter.stopLocation();
        mPresenter.onDestroy();
        if (mIMMessageHelper != null) {
            // Removes the same listener that onCreateView or reInitIM added.
            IMManager.getInstance().removePushListener((IYWPushListener) mIMMessageHelper);
        }
        super.onDestroy();
    }

    //订阅取消店铺关注EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStorCanceleAttention(CancelAttentionEvent event) {
        // Each handler below runs on the main thread and triggers the recycler's refresh.
        mRecyclerView.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStoreAttention(StoreAttentionEvent event) {
        mRecyclerView.onRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessRefreshEvent(LoginSuccessEvent event) {
        // Scrolls to the top first so the refreshed list is shown from its head.
        scrollToTop();
        mRecyclerView.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFavorNumEvent(FavorNumEvent event){
        mRecyclerView.onRefresh();
    }

    /**
     * Scroll offset accumulated since the list was last at the top; it goes negative as the user
     * scrolls down.
     */
    private int currentScrollY;

    public class ScrolledListener implements XRecyclerView.OnScrolledListener {

        @Override
        public void onScrolled(View recyclerView, int dx, int dy) {

            // The direction comes from the recycler, not from the sign of dy.
            curentDirection = mRecyclerView.getmCurrentDirection();
            mLoaderMoreHelper.onScrolled(dy, mTotal, curentDirection);
            if (dy != 0) {
                // Any movement brings the bar back if a pull hid it.
                if (mHomeStoreHeader.getVisibility() != View.VISIBLE) showHeadBar();
            }
            if (mRecyclerView.isOnTop()) {
                mHomeStoreHeader.resetHeaderView();
                currentScrollY = 0;
            } else {
                // Worked cases: a total dy of 10 gives -10, which is above -20, so the header is
                // reset; 300 gives -300, so the fade uses 300; beyond 500 the fade is held at the
                // fixed value 508.
                currentScrollY += (-dy);
                if (currentScrollY > -20) {
                    mHomeStoreHeader.resetHeaderView();
                } else if (currentScrollY < -500) {
                    mHomeStoreHeader.invalidataTopBarAlpha(curentDirection, 508);
                } else {
                    mHomeStoreHeader.invalidataTopBarAlpha(curentDirection, -currentScrollY);
                }
            }
        }
    }

    public static class WeakLoadMoreListener implements HomeLoadMoreHelper.HomeLoadMoreListener {
        private WeakReference<TradingAreaRecycleFragment> fragmentRef;

        public WeakLoadMoreListener(TradingAreaRecycleFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onLoadMore() {
            // Once the fragment has been collected, load-more does nothing.
            if (fragmentRef.get() != null) {
                TradingAreaRecycleFragment fragment = fragmentRef.get();
                // Raises the inherited page counter before requesting; loadFailed lowers it again
                // if the request fails.
                fragment.pageIndex++;
                fragment.getData();
            }
        }
    }


}
