/*
 * Shows the store home page as a pull-to-refresh paged list. Its header holds a store top view
 * with a follow button, followed by any dynamic views the presenter supplies. After the view is
 * created it builds the header, registers for bus events, asks the presenter for cached dynamic
 * views and then requests page data. The presenter answers through excuteLoadComplete,
 * showDynamicView and loadFailed. The base fragment's pageIndex and pageSize drive both the
 * request params and the no-more check, while scrolling, pull state and bus events adjust the top
 * bar or trigger refreshes.
 */
package app.zalletix.a15509.store.homestore;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.CancelAttentionEvent;
import app.zalletix.a15509.common.event.FavorNumEvent;
import app.zalletix.a15509.common.event.LoginSuccessEvent;
import app.zalletix.a15509.common.event.RefreshStoreHomeEvent;
import app.zalletix.a15509.common.event.StoreAttentionEvent;
import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.adapter.HomeStoreAdapter;
import app.zalletix.a15509.store.model.HomeStoreModel;
import app.zalletix.a15509.store.storelist.StoreListPresenterImpl;
import app.zalletix.a15509.store.widget.HomeStoreTopView;
import app.zalletix.a15509.widget.HomeHeadView;
import app.zalletix.a15509.widget.popupwindow.PopCancelAttention;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.MiscUtils;
import com.base.BaseAppCompatActivity;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.remote.RequestParams;
import com.utils.FastClickAvoider;
import com.utils.ImageOptionsFactory;
import com.utils.ParamsUtils;
import com.utils.ToastUtils;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.xrecyclerview.ArrowRefreshHeader;
import com.widget.xrecyclerview.XRecyclerView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des:首页
 */

public class HomeStoreRecycleFragment extends BaseRecycleFragment<IRecyclerView> implements View.OnClickListener, StoreContract.HomeStoreFragmentView {

    private static final String TAG = "HomeStore";

    private BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver connectionChangeReceiver;

    //店铺属性滚动，默认值0
    private int currentScrollY;
    //滚动方向 向上0，向下1
    private int curentDirection = 1;
    private HomeStoreAdapter mAdapter;
    /**
     * Vertical container added as the list's header in initHeader. The top view goes in first,
     * then dynamic views are appended, so it must exist before initView's addView runs.
     */
    private LinearLayout mHeaderLayout;
    @BindView(R.id.mRlytHomeStoreCenter)
    RelativeLayout mRlytHomeStoreCenter;
    @BindView(R.id.mTvStoreTitle)
    TextView mTvStoreTitle;
    @BindView(R.id.mIvHomeStoreCategory)
    ImageView mIvHomeStoreCategory;
    @BindView(R.id.mHomeStoreHeader)
    HomeHeadView mHomeStoreHeader;
    @BindView(R.id.mHomeStoreHeadSearch)
    ImageView mHomeStoreHeadSearch;


    @BindView(R.id.mHeadBgView)
    View mHeadBgView;//背景

    /**
     * Created in initPresenter from onCreateView, which runs before onViewCreated first uses it.
     */
    private HomeStorePresenterImpl mPresenter;
    private HomeStoreTopView mTopView;
    private View mStoreFirstView;
    /**
     * Sends follow and unfollow requests for the top view's attention button.
     */
    private StoreContract.StoreListPresenter mAttPresenter;
    /**
     * Updated every time getHomeDataParams builds a request, so follow actions target the store of
     * the latest load request.
     */
    private int mCurrentStoreId;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Total item count from the last load; excuteLoadComplete uses it for the empty view and the
     * no-more state.
     */
    private int mTotal;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.getOptions(R.drawable.list_loading_special_banner);
    private DisplayImageOptions storeHomeBgOptions = ImageOptionsFactory.getOptions(R.drawable.img_bg);

    private boolean isAttention = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base overload inflates the layout into mView, which ButterKnife binds next, so the
        // @BindView fields are null until then.
        onCreateView(inflater, container, R.layout.fragment_home_store);
        ButterKnife.bind(this, mView);
        mHomeStoreHeader.setTitleType(1);
        initPresenter();

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: initView creates the top view, bus registration enables refresh
        // events, cached dynamic views go into the header first, and only then is the first page
        // requested.
        super.onViewCreated(view, savedInstanceState);
        initView();
        registerEventBus();
        mPresenter.getDynamicViewCacheData();
        getData();
    }

    @Override
    protected void initView() {
        // The super call comes first because the addView at the end of this method needs
        // mHeaderLayout, which is created in initHeader.
        super.initView();

//查看顶部视图
        mTopView = new HomeStoreTopView(getContext());
        mTopView.createView();
        mTopView.setOnAttentionClick(new HomeStoreTopView.OnAttentionClick() {
            @Override
            public void onAttentionClick(final ImageView attentionIcon, int storeId, boolean isAttention) {
                // The isAttention parameter is the top view's current state. An unfollowed store
                // is followed at once with status 1, while a followed store first shows a
                // confirmation popup and then sends status 0. Requests use mCurrentStoreId rather
                // than the storeId argument.
                if (!isAttention) {
                    showLoading();
                    mAttPresenter.setIsAttentionStoreAction(getAttentionParams(mCurrentStoreId, 1), new BaseCallBack.SubmitCallback() {
                        @Override
                        public void onSuccess() {
                            hideLoding();
                            mTopView.setFollowed(true);
                            ToastUtils.show(getActivity(), "关注成功");
                            EventBusHelper.notifyAttentionChanged();
                            // Drawable level 1 marks the icon as followed and level 0, below, as
                            // not followed; on failure only the loading indicator is hidden.
                            attentionIcon.getDrawable().setLevel(1);
                        }

                        @Override
                        public void onFail() {
                            hideLoding();
                        }
                    });
                } else {
                    PopCancelAttention.showCancelAttention(getContext(), attentionIcon, new PopCancelAttention.OnItemBtClick() {
                        @Override
                        public void setNotAttention() {
                            showLoading();
                            mAttPresenter.setIsAttentionStoreAction(getAttentionParams(mCurrentStoreId, 0), new BaseCallBack.SubmitCallback() {
                                @Override
                                public void onSuccess() {
                                    ToastUtils.show(getActivity(), "取消关注成功");
                                    hideLoding();
                                    mTopView.setFollowed(false);
                                    EventBusHelper.notifyAttentionChanged();
                                    attentionIcon.getDrawable().setLevel(0);
                                }

                                @Override
                                public void onFail() {
                                    hideLoding();
                                }
                            });
                        }
                    });
                }
            }
        });
        mHeaderLayout.addView(mTopView.getView());
    }

    protected void initPresenter() {
        // Null checks keep one presenter of each kind when the view is recreated.
        if (this.mPresenter == null) {
            this.mPresenter = new HomeStorePresenterImpl(getContext(), this);
        }
        if (this.mAttPresenter == null) {
            this.mAttPresenter = new StoreListPresenterImpl(getActivity());
        }
    }

    /**
     * Besides building params, it records the store id in mCurrentStoreId. For example, pageIndex
     * 2 and pageSize 10 send PageIndex "2" and PageSize "10".
     */
    private RequestParams getHomeDataParams() {
        RequestParams params = new RequestParams();
        int customerId = AppSession.customerIdFrom(getActivity());
        int storeid = MiscUtils.getCurrentStoreId(getActivity());
        mCurrentStoreId = storeid;
        params.setParams(ParamsUtils.toMap("CustomerId", customerId + "", "StoreId", storeid + "", "PageIndex", pageIndex + "", "PageSize", pageSize + ""));
        return params;
    }

    @Override
    protected void getData() {
        // pageIndex 1 marks a first load, which replaces the list and rebinds the top view; any
        // other page appends.
        mPresenter.getHomeStoreDynamicData(getHomeDataParams(), pageIndex == 1);
    }

    @Override
    protected View getTopBarView(View view) {
        return this.mHomeStoreHeader;
    }

    @Override
    protected void setRecyclerView() {
        // The cast requires the layout's home_store_recycleview to be an XRecyclerView, whose
        // refresh header and scroll hook are used below.
        mRecyclerView = (XRecyclerView) getView(R.id.home_store_recycleview);

        mRecyclerView.setmOnScrolledListener(new ScrollListener());

        // The top bar is hidden while a pull-to-refresh is in progress and shown again when the
        // header resets.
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
        mAdapter = new HomeStoreAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        mHeaderLayout = new LinearLayout(getContext());
        mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.addHeaderView(mHeaderLayout);
    }

    @Override
    protected void setLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void setEmptyView() {

    }

    @Override
    public void showHeadBar() {
        // The bar changes only when its visibility differs, so resetHeaderView runs only on the
        // switch to visible.
        if (mHomeStoreHeader != null) {
            if (mHomeStoreHeader.getVisibility() != View.VISIBLE) {
                mHomeStoreHeader.setVisibility(View.VISIBLE);
                mHomeStoreHeader.resetHeaderView();
            }
        }
    }

    @Override
    public void hideHeadBar() {
        if (mHomeStoreHeader != null) {
            if (mHomeStoreHeader.getVisibility() == View.VISIBLE) {
                mHomeStoreHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void loadFailed() {
        // Steps pageIndex back by one and ends the load-more state, so the next getData builds its
        // params from the lowered index.
        pageIndex--;
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void hideShowLoding() {
    }

    public void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
        if (mHomeStoreHeader != null) {
            mHomeStoreHeader.resetHeaderView();
        }
    }

    @Override
    public void excuteLoadComplete(HomeStoreModel data, boolean isFirst) {
        // The home data list arrives as a single string that the adapter either replaces or
        // extends.
        String homeDataList = data.getHomeDataList();

        mHomeStoreHeader.setTitle(data.getStoreName());
        mTotal = data.getTotal();
        if (isFirst) {
            mTopView.bindData(data);
            mAdapter.setmHomeDataLists(homeDataList);
        } else {
            mAdapter.addHomeData(homeDataList);
        }

        if (mRecyclerView != null) {
            if (isFirst) {
                // The empty view is decided only on a first load, by a total of zero.
                if (mTotal == 0) {
                    mRecyclerView.showEmptyView();
                } else {
                    mRecyclerView.hideEmptyView();
                }
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }

            if (mTotal > 0) {
                // For example, with pageSize 10 and total 25, page 2 gives 20 < 25 so more can
                // load, and page 3 gives 30 >= 25 so no more. A total of 0 leaves the no-more
                // state unchanged.
                if ((pageIndex * pageSize) < mTotal) {
                    mRecyclerView.setNoMore(false);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        }
        hideShowLoding();

    }

    @Override
    public void showDynamicView(View dynamicView) {
        // A null view is ignored; other views are appended below the top view in the header.
        if (dynamicView != null) {
            mHeaderLayout.addView(dynamicView);
        }
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.refreshComplete();
    }

    private void unRegisterBroadCast() {
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        if (connectionChangeReceiver != null) {
            getActivity().unregisterReceiver(connectionChangeReceiver);
            connectionChangeReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoding();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered and the presenter's location work is stopped before the base
        // class tears down.
        unRegisterBroadCast();
        mPresenter.stopLocation();
        super.onDestroy();
    }

    private RequestParams getAttentionParams(int currentStoreId, int attentionStatus) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new ArrayMap<>();
        // When logged out, both CustomerId and StoreId are sent as "0". This customer id comes
        // from AppSession.currentCustomerId, while getHomeDataParams uses customerIdFrom.
        map.put("CustomerId", AppSession.isLoggedIn() ? String.valueOf(AppSession.currentCustomerId()) : "0");
        map.put("StoreId", AppSession.isLoggedIn() ? String.valueOf(currentStoreId) : "0");
        map.put("AttentionStatus", String.valueOf(attentionStatus));
        params.setParams(map);
        return params;
    }


    public class ScrollListener implements XRecyclerView.OnScrolledListener {
        @Override
        public void onScrolled(View recyclerView, int dx, int dy) {
            // A positive dy gives direction 1; zero or negative gives 0.
            curentDirection = dy <= 0 ? 0 : 1;
            // Any actual scroll brings back a top bar that pull-to-refresh hid.
            if (dy != 0) {
                if (mHomeStoreHeader.getVisibility() != View.VISIBLE) {
                    showHeadBar();
                }
            }
            if (mRecyclerView.isOnTop()) {
                mHomeStoreHeader.resetHeaderView();
                currentScrollY = 0;
            } else {
                // The offset accumulates -dy, so it goes negative as content scrolls. For example,
                // dy 30 then 40 gives -70, which calls invalidataTopBarAlpha(1, 70). Beyond -500
                // the value is held at 508, and above -20 the header is reset.
                currentScrollY += -dy;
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

    @Override
    @OnClick({R.id.mIvHomeStoreCategory, R.id.mRlytHomeStoreCenter, R.id.mHomeStoreHeadSearch})
    public void onClick(View v) {
        switch (v.getId()) {
            // The category icon opens the product category screen with "0"; the center area and
            // the search icon open the same product list with business type 1.
            case R.id.mIvHomeStoreCategory:
                ActivityNavigator.openProductCategory((BaseAppCompatActivity) getActivity(), "0", true);
                break;
            case R.id.mRlytHomeStoreCenter:
            case R.id.mHomeStoreHeadSearch:
                ActivityNavigator.openProListByBusinessType((BaseAppCompatActivity) getActivity(), 1);
                break;
        }

    }


    /**
     * All subscribers run on the main thread because they touch the list; each triggers a list
     * refresh, and this one also scrolls back to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStoreHome(RefreshStoreHomeEvent event) {
        mRecyclerView.onRefresh();
        scrollToTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessRefreshEvent(LoginSuccessEvent event) {
        mRecyclerView.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStoreCancelAttention(CancelAttentionEvent event) {
        mRecyclerView.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStoreAttention(StoreAttentionEvent event) {
        mRecyclerView.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFavorNumEvent(FavorNumEvent event) {
        mRecyclerView.onRefresh();
    }
}
