/*
 * Shows a paged list of stores in one of five modes, set by the TYPE argument. The mode decides
 * the header bar, the request filters, which presenter method loads the data, what each row shows
 * and the empty-view text. onViewCreated reads the arguments, creates the presenter, runs initView
 * and then the first getData. Every load returns through the shared callback into
 * executeOnLoadDataSuccess. Follow and unfollow actions on rows go through the same presenter, and
 * the two event handlers reload the list. The module, category, keyword and autoload setters only
 * affect the first load if they are called before onViewCreated.
 */
package app.zalletix.a15509.store.storelist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.LoginSuccessEvent;
import app.zalletix.a15509.common.event.StoreAttentionEvent;
import app.zalletix.a15509.product.model.ProductModel;
import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.model.StoreListModel;
import app.zalletix.a15509.widget.MenuView;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;
import app.zalletix.a15509.widget.popupwindow.PopCancelAttention;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.ScanHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ImageOptionsFactory;
import com.utils.ListUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * StoreListFragment:店铺列表
 */
public class StoreListFragment extends BaseRecycleFragment<IRecyclerView> {
    /**
     * These views are assigned when ButterKnife.bind runs in onCreateView, and they are null again
     * after unbind. Any method that touches them needs the view to exist.
     */
    @BindView(R.id.mIvMessage)
    ImageView mIvMessage;
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    @BindView(R.id.mLlAttention)
    LinearLayout mLlAttention;
    @BindView(R.id.mRlPre)
    RelativeLayout mRlPre;
    @BindView(R.id.mLlTip)
    LinearLayout mLlTip;
    @BindView(R.id.mStoreListTopTv)
    TextView mStoreListTopTv;
    @BindView(R.id.mMenuView)
    MenuView mMenuView;

    /**
     * Created on the first tap on a store area and then reused for every later tap; only its store
     * id is changed before each show.
     */
    private OpenStoreDailog mOpenStoreDailog;
    /**
     * Placeholder options for store logos and product images; the guide avatar uses the separate
     * option set below.
     */
    DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_square);
    DisplayImageOptions optionsGauide = ImageOptionsFactory.create(R.drawable.img_default_guider);
    private StoreContract.StoreListPresenter mPresenter;
    private View mHeadView;

    /**
     * The five mode values are read from the TYPE argument. Any other value matches no case in
     * initView, getRequestParams or getData, so it sends no IsAttention and loads nothing.
     */
    public static final int TYPE_ATTENTION = 0;//关注的店铺
    public static final int TYPE_SPECIAL = 1;//优惠专区
    public static final int TYPE_SEARCH = 2;//搜索店铺
    public static final int TYPE_SEARCH_ATTENTION = 3;//搜索关注的店铺
    public static final int TYPE_COMMON = 4;//普通
    private int mType = TYPE_ATTENTION;
    public static final String TYPE = "TYPE_STORE_LIST";
    public static final String TITLE = "TITLE";
    /**
     * Set from the TITLE argument, which may be absent; initView checks it with TextUtils.isEmpty,
     * which treats null and empty alike.
     */
    private String mTitle = "";
    private String mSearchKeyWord = "";
    /**
     * Sent only in TYPE_SPECIAL requests, while mCategoryId is sent only in TYPE_COMMON requests
     * and only when it is not empty.
     */
    private int mModularId = 0;
    private String mCategoryId = "";

    /**
     * When false, getData does nothing at all, so it also blocks the reloads started by the login
     * and attention events.
     */
    private boolean isInitLoadData = true;//是否初始时候获取数据、默认自动加载

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_store, container, false);
        // Binding here means every view field is set before onViewCreated runs initView and the
        // first load.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment for the two @Subscribe handlers at the bottom, each of which
        // calls getData.
        registerEventBus();
        try {
            // With no arguments, mType stays TYPE_ATTENTION. With arguments but no TYPE key,
            // getInt returns 0, which is also TYPE_ATTENTION.
            if (getArguments() != null) {
                mType = getArguments().getInt(TYPE);
                mTitle = getArguments().getString(TITLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The presenter must exist before getData below and before any row click, since both call
        // it.
        mPresenter = new StoreListPresenterImpl(getActivity());
        initView();
        getData();
    }

    @Override
    protected View getTopBarView(View view) {
        // The attention bar is returned as the top bar even in modes where initView hides it.
        return view.findViewById(R.id.mLlAttention);
    }

    public void setModularId(int modularId) {
        mModularId = modularId;
    }

    /**
     * Needs the bound title view, so it only works after onCreateView; a null or empty title keeps
     * the current text.
     */
    public void setModularTitle(String title) {
        if (!TextUtils.isEmpty(title))
            mStoreListTopTv.setText(title);
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }


    /**
     * No arguments are set here, so the fragment runs in attention mode unless arguments are added
     * before onViewCreated.
     */
    public static StoreListFragment newInstance() {
        StoreListFragment mFragment = new StoreListFragment();
        return mFragment;
    }

    public void setSearchKeyWord(String key) {
        mSearchKeyWord = key;
    }

    @Override
    protected void initView() {
        mIvMessage.setBackgroundResource(R.drawable.ic_news_shop);
        // Only the attention and special modes change header visibility; the search and common
        // modes keep what the layout declares.
        switch (mType) {
            case TYPE_ATTENTION:
                mLlAttention.setVisibility(View.VISIBLE);
                mRlPre.setVisibility(View.GONE);
                break;
            case TYPE_SPECIAL:
                mRlPre.setVisibility(View.VISIBLE);
                mLlAttention.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mTitle))
                    mStoreListTopTv.setText(mTitle);
                break;
        }
        super.initView();
    }

    /**
     * 获取参数
     */
    private RequestParams getRequestParams() {
        // Builds the list query. A logged-out user is sent as CustomerId "0". Example: special
        // mode, module 7, no keyword, pageIndex 1, pageSize 10 gives CustomerId, StoreName "",
        // IsAttention "0", ModularId "7", PageIndex "1" and PageSize "10".
        RequestParams mRequestParams = new RequestParams();
        Map mMap = new ArrayMap();
        mMap.put("CustomerId", AppSession.isLoggedIn() ? String.valueOf(AppSession.currentCustomerId()) : "0");
        mMap.put("StoreName", mSearchKeyWord);

        // IsAttention is "1" only in the two attention modes; every other known mode sends "0".
        switch (mType) {
            case TYPE_ATTENTION:
            case TYPE_SEARCH_ATTENTION:
                mMap.put("IsAttention", "1");
                break;
            case TYPE_SPECIAL:
                mMap.put("IsAttention", "0");
                mMap.put("ModularId", mModularId + "");
                break;
            case TYPE_SEARCH:
                mMap.put("IsAttention", "0");
                break;
            case TYPE_COMMON:
                mMap.put("IsAttention", "0");
                // An empty category leaves out the CategoryId key entirely rather than sending an
                // empty value.
                if (!StringUtils2.isEmpty(mCategoryId))
                    mMap.put("CategoryId", mCategoryId);
                break;
        }
        // The paging fields are read when the request is built, so each call carries the page the
        // base class is on at that moment.
        mMap.put("PageIndex", String.valueOf(pageIndex));
        mMap.put("PageSize", String.valueOf(pageSize));
        mRequestParams.setParams(mMap);
        return mRequestParams;
    }

    /**
     * Callers pass state 1 to follow and 0 to unfollow; all values are sent as strings.
     */
    private RequestParams getAttentionParams(int storeId, int guiderId, int state) {
        RequestParams mRequestParams = new RequestParams();
        Map mMap = new ArrayMap();
        mMap.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        mMap.put("StoreId", String.valueOf(storeId));
        mMap.put("GuiderId", String.valueOf(guiderId));
        mMap.put("AttentionStatus", String.valueOf(state));
        mRequestParams.setParams(mMap);
        return mRequestParams;
    }

    @Override
    protected void setRecyclerView() {
        // Hands the bound recycler to the base class field so its shared list handling works on
        // this view.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        // Binds one row per store. Because holders are reused, every branch below must set each
        // view it shows, or the row keeps another store's content.
        mAdapter = new RecycleBaseAdapter<StoreListModel>(getActivity(), R.layout.item_shop_list) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, final StoreListModel model) {
                ImageView[] iv = new ImageView[]{(ImageView) holder.getView(R.id.mIvProductOne),
                        (ImageView) holder.getView(R.id.mIvProductTwo),
                        (ImageView) holder.getView(R.id.mIvProductThree)};
                // All three product slots are hidden first, so a store with one product does not
                // show the second and third images left over from a reused row.
                iv[0].setVisibility(View.GONE);
                iv[1].setVisibility(View.GONE);
                iv[2].setVisibility(View.GONE);
                TextView[] tvs = new TextView[]{(TextView) holder.getView(R.id.mTvPriceOneReal),
                        (TextView) holder.getView(R.id.mTvPriceTwoReal),
                        (TextView) holder.getView(R.id.mTvPriceThreeReal)};
                // Prices are hidden the same way; only the loop below shows them again.
                tvs[0].setVisibility(View.GONE);
                tvs[1].setVisibility(View.GONE);
                tvs[2].setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(model.getStoreLogo(), (ImageView) holder.getView(R.id.mIvShopLogo),
                        options);
                holder.setText(R.id.mTvShopName, model.getStoreName());
                List<ProductModel> proList = ListUtils.safeList(model.getProductList());
                RelativeLayout rlGuide = (RelativeLayout) holder.getView(R.id.mRlGuide);
                // A store with no products shows the placeholder block and hides the product
                // strip.
                if (proList.size() > 0) {
                    holder.getView(R.id.mLlProNotList).setVisibility(View.GONE);
                    holder.getView(R.id.mLlProList).setVisibility(View.VISIBLE);
                    for (int i = 0; i < proList.size(); i++) {
                        // Only three slots exist, so the loop stops at index 3; a store with five
                        // products shows the first three.
                        if (i > 2) {
                            break;
                        }
                        final ProductModel proModel = proList.get(i);
                        ImageLoader.getInstance().displayImage(proModel.getPicUrl(), iv[i],
                                options);
                        iv[i].setVisibility(View.VISIBLE);
                        // Prices appear in every mode except plain attention mode, so
                        // search-attention rows still show them.
                        if (mType != TYPE_ATTENTION) {
                            tvs[i].setText("￥ " + proModel.getMemberPrice());
                            tvs[i].setVisibility(View.VISIBLE);
                        }
                        // The ids are captured per slot so each image opens its own product. A
                        // non-numeric BusinessItemId throws NumberFormatException while the row is
                        // being bound.
                        final int businessItemId = Integer.parseInt(proList.get(i).getBusinessItemId());
                        final int storeId = proList.get(i).getStoreId();
                        iv[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityNavigator.openProDetail((BaseAppCompatActivity) getActivity(), businessItemId, storeId);
                            }
                        });
                    }
                } else {
                    holder.getView(R.id.mLlProNotList).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mLlProList).setVisibility(View.GONE);
                }
                // Tapping the store area reuses the single dialog and points it at this row's
                // store before showing it.
                holder.setOnClickListener(R.id.mRlStore, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOpenStoreDailog == null) {
                            mOpenStoreDailog = new OpenStoreDailog(getActivity());
                        }
                        mOpenStoreDailog.setStoreId(model.getStoreId());
                        mOpenStoreDailog.show();
                    }
                });
                // Attention rows show the follow date and a menu icon; the guide block appears
                // only when the store has a guide.
                if (mType == TYPE_ATTENTION || mType == TYPE_SEARCH_ATTENTION) {
                    //已关注店铺列表（关注时间、三图）
                    //搜索已关注店铺列表（关注时间、三图）
                    holder.setText(R.id.mTvAttenTime, "关注时间 " + model.getFollowDate());
                    holder.getView(R.id.mIvRight).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.mIvRight, R.drawable.ic_menu_black);
                    // GuiderId 0 means no guide, so the block is hidden. The other branch sets it
                    // visible again, which a reused holder needs.
                    if (model.getGuiderId() == 0) {
                        rlGuide.setVisibility(View.GONE);
                    } else {
                        holder.setText(R.id.mTvGuide, model.getGuiderNick());
                        ImageLoader.getInstance().displayImage(model.getGuiderLogo(), (ImageView) holder.getView(R.id.mRivGuide),
                                optionsGauide);
                        rlGuide.setVisibility(View.VISIBLE);
                        holder.setOnClickListener(R.id.mTvContGuide, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //联系导购
                                ScanHelper.openGuiderInfo(getActivity(), model.getGuiderId());
                            }
                        });
                    }
                    // The menu opens the unfollow popup for this store and guide.
                    holder.setOnClickListener(R.id.mRlRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //设置
                            createPopView(view, model.getStoreId(), model.getGuiderId());
                        }
                    });

                } else if (mType == TYPE_SPECIAL) {
                    //优惠专区店铺列表（店铺标签、关注按钮）
                    holder.setText(R.id.mTvAttenTime, StringUtils2.isEmpty(model.getStoreSign()) ? "" : model.getStoreSign());
                    //0：未在本店关注，1：已在本店关注
                    if (model.getFollowStatus() == 0)
                        holder.setImageResource(R.id.mIvRight, R.drawable.ic_add_attention);
                    else
                        holder.setImageResource(R.id.mIvRight, R.drawable.ic_already_concerned);
                    // The icon is set visible explicitly because search and common rows hide it on
                    // the same reused view.
                    holder.getView(R.id.mIvRight).setVisibility(View.VISIBLE);
                    holder.setOnClickListener(R.id.mRlRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Follow status is read from the model at click time. A successful
                            // follow does not change the model here, so the row only changes when
                            // the list reloads.
                            if (model.getFollowStatus() == 1) {//取消关注
                                createPopView(view, model.getStoreId(), model.getGuiderId());
                            } else {//添加关注
                                showLoading();
                                // Sends AttentionStatus 1. On success it posts the added and
                                // changed events and shows a toast; on failure it only hides the
                                // loading view and shows a toast.
                                mPresenter.setIsAttentionStoreAction(getAttentionParams(model.getStoreId(), model.getGuiderId(), 1), new BaseCallBack.SubmitCallback() {
                                    @Override
                                    public void onSuccess() {
                                        hideLoding();
                                        EventBusHelper.postAttentionAdded();
                                        EventBusHelper.postStoreAttentionChanged();
                                        ToastUtils.show(getActivity(), "关注成功");
                                    }

                                    @Override
                                    public void onFail() {
                                        hideLoding();
                                        ToastUtils.show(getActivity(), "关注失败");
                                    }
                                });
                            }
                        }
                    });
                    // Special-offer rows never show the guide block.
                    rlGuide.setVisibility(View.GONE);
                } else if (mType == TYPE_SEARCH || mType == TYPE_COMMON) {
                    //搜索店铺列表（店铺标签）
                    holder.setText(R.id.mTvAttenTime, StringUtils2.isEmpty(model.getStoreSign()) ? "" : model.getStoreSign());
                    // Search and common rows show the store sign only, with no right icon and no
                    // guide block.
                    holder.getView(R.id.mIvRight).setVisibility(View.GONE);
                    rlGuide.setVisibility(View.GONE);
                }
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        if (mType == TYPE_ATTENTION) {
            // Only attention mode gets the search header. It starts hidden, and the load callback
            // shows it once a non-empty list arrives.
            mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_textview_search, null);
            mHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openStoreSearch((BaseAppCompatActivity) getActivity(), 3);
                }
            });
            mHeadView.setVisibility(View.GONE);
            mIRecyclerView.addHeaderView(mHeadView);
        }
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // A plain vertical list; the rows are full-width store cards.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        if (mType == TYPE_ATTENTION) {
            // Attention mode uses its own empty view with a link to the store categories.
            // Inflating against the content view with attachToRoot false gives correct layout
            // params without adding the view there.
            mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_store_list, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            ((TextView) mEmptyView.findViewById(R.id.mTvAttention)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openStoreCategory((BaseAppCompatActivity) getActivity());
                }
            });
            mIRecyclerView.setEmptyView(mEmptyView);
        } else {
            mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
            // Attention mode is handled in the branch above. An unknown mode keeps the layout's
            // default tip text.
            switch (mType) {
                case TYPE_SPECIAL://优惠专区店铺列表
                case TYPE_SEARCH_ATTENTION:
                case TYPE_COMMON:
                    mTvEmptyTip.setText("暂时没有店铺~");
                    break;
                case TYPE_SEARCH:
                    mTvEmptyTip.setText("没找到您搜索的店铺，换个词试试吧~");
                    break;
            }
            mIRecyclerView.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void getData() {
        // The special mode loads from getPreferentialData; the other four known modes share
        // getData, and the request parameters set their filters.
        if (isInitLoadData) {
            showLoading();
            switch (mType) {
                case TYPE_ATTENTION:
                case TYPE_SEARCH:
                case TYPE_SEARCH_ATTENTION:
                case TYPE_COMMON:
                    mPresenter.getData(getRequestParams(), callback);
                    break;
                case TYPE_SPECIAL:
                    mPresenter.getPreferentialData(getRequestParams(), callback);
                    break;
            }
        }
    }

    /**
     * Shared by every load, including reloads after events, so the header update and
     * executeOnLoadDataSuccess run for each response.
     */
    private BaseCallBack.LoadListCallback<StoreListModel> callback = new BaseCallBack.LoadListCallback<StoreListModel>() {
        @Override
        public void onLoadedList(List<StoreListModel> list, int countNum) {
            hideLoding();
            // The header exists only in attention mode, so it is only touched there. An empty list
            // hides it and a null list leaves it as it was.
            if (list != null && mType == TYPE_ATTENTION) {
                if (list.size() == 0) {
                    mHeadView.setVisibility(View.GONE);
                } else {
                    mHeadView.setVisibility(View.VISIBLE);
                }
            }
            executeOnLoadDataSuccess(list, countNum);
        }
    };

    /**
     * 创建弹窗
     */
    private void createPopView(View view, final int storeId, final int guiderId) {
        // On confirm it sends AttentionStatus 0. Success posts only the change event, with no
        // toast; failure hides the loading view and shows a toast.
        PopCancelAttention.showCancelAttention(getActivity(), view, new PopCancelAttention.OnItemBtClick() {
            @Override
            public void setNotAttention() {
                showLoading();
                mPresenter.setIsAttentionStoreAction(getAttentionParams(storeId, guiderId, 0), new BaseCallBack.SubmitCallback() {
                    @Override
                    public void onSuccess() {
                        hideLoding();
                        EventBusHelper.postStoreAttentionChanged();
                    }

                    @Override
                    public void onFail() {
                        hideLoding();
                        ToastUtils.show(getActivity(), "取消关注失败");
                    }
                });
            }
        });
    }

    @OnClick({R.id.mLlytBack})
    public void onClick(View view) {
        // The back layout is the only bound click; it closes the screen through finishAnimation.
        switch (view.getId()) {
            case R.id.mLlytBack:
                finishAnimation();
                break;
        }
    }

    /**
     * 店铺关注弹窗刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStoreAttention(StoreAttentionEvent event) {
        // Reloads with the current mode and paging state; it is skipped when isInitLoadData is
        // false.
        getData();
    }

    /**
     * 登录成功刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessRefreshEvent(LoginSuccessEvent event) {
        // A login changes the CustomerId sent in getRequestParams, so the reload fetches the list
        // as the logged-in user.
        getData();
    }


    /**
     * Must be called before onViewCreated to suppress the first load; it also disables every later
     * getData call.
     */
    public void setIsInitLoadData(boolean isInitLoadData) {
        this.isInitLoadData = isInitLoadData;
    }

}
