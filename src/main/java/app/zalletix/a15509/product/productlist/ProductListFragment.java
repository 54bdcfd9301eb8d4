/*
 * Shows a two-column grid of products for a search keyword, a category or the liked-products list,
 * and lets the user re-sort it. Callers set the search text, category, type, store scope and
 * whether to load at start, all before the view is built. onViewCreated then creates the
 * presenter, hands it and the type to the ProductAdapter, and requests the first page. getData
 * builds request parameters from those fields plus the inherited page index and size, and passes
 * the returned list and total to executeOnLoadDataSuccess. Sort taps recolour the tabs, change
 * mType, go back to page one and reload.
 */
package app.zalletix.a15509.product.productlist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.FavorNumEvent;
import app.zalletix.a15509.product.productlist.adapter.ProductAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.MiscUtils;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.widget.irecyclerview.GridSpacingItemDecoration;
import com.widget.irecyclerview.IRecyclerView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc    商品搜索，分类中对应的商品列表页面
 */

public class ProductListFragment extends BaseRecycleFragment<IRecyclerView> {

    @BindView(R.id.mRcvSearchProductList)
    IRecyclerView mRcvSearchProductList;

    @BindView(R.id.mLlytSort)
    LinearLayout mLlytSort;

    @BindView(R.id.mTvSort)
    TextView mTvSort;
    @BindView(R.id.mTvSortBySalesNum)
    TextView mTvSortBySalesNum;
    @BindView(R.id.mTvSortByLikeNum)
    TextView mTvSortByLikeNum;
    @BindView(R.id.mTvSortByPrice)
    TextView mTvSortByPrice;

    private ProductListPresenter mPresenter;

    private String mSearchText = "";
    /**
     * Sent unchanged as CategoryId, and stays "0" unless setCategoryId is called.
     */
    private String mCategoryId = "0";

    /**
     * When false, the request sends StoreId "0" instead of the current store's id.
     */
    private boolean mIsLoadByStore = true;

    //商品列表数据加载方式 1.标准销量排序  2.标准喜爱排序 3.低价优先 4.高价优先
    //5.喜欢的商品数据
    private int mType;


    /**
     * The price direction last chosen, which is 3 or 4 after the first price tap. It starts at 2,
     * which is not 3, so the first tap picks 3 with the ascending icon, and each later tap flips
     * between 3 and 4.
     */
    private int mOrderByPrice = 2;

    /**
     * When false, every getData call returns without making a request, so neither the first page
     * nor a re-sort loads anything.
     */
    private boolean isInitLoadData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_pro_search);
        ButterKnife.bind(this, view);
        // Type 5 hides the sort bar, so setType must be called before the view is created for this
        // to take effect.
        if (mType == 5) {
            mLlytSort.setVisibility(View.GONE);
        }
        return view;
    }

    public static ProductListFragment newInstance() {
        ProductListFragment fragment = new ProductListFragment();
        return fragment;
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mRcvSearchProductList;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        registerEventBus();
        // The presenter must exist before getData, which uses it. The casts assume mAdapter is the
        // ProductAdapter built by initAdapter.
        mPresenter = new ProductListPresenter(getActivity());
        ((ProductAdapter) mAdapter).setPresenter(mPresenter);
        ((ProductAdapter) mAdapter).setType(mType);
        getData();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ProductAdapter(getActivity());
        mRcvSearchProductList.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRcvSearchProductList.setLayoutManager(mLayoutManager);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(getActivity(), mRcvSearchProductList, 2, 10, true);
        mRcvSearchProductList.addItemDecoration(gridSpacingItemDecoration);
    }

    @Override
    protected void setEmptyView() {
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        TextView tv = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        // Type 5 gets the no-likes picture and its own message, and all other types get the
        // generic empty text.
        if (mType == 5){
            ImageView iv = (ImageView) mEmptyView.findViewById(R.id.mIvEmpty);
            iv.setImageResource(R.drawable.ic_no_like);
            tv.setText("你还没有喜欢的商品");
        }else {
            tv.setText("暂时没有商品~");
        }
        mRcvSearchProductList.setEmptyView(mEmptyView);
    }

    @Override
    public void getData() {
        if (isInitLoadData) {
            showLoading();
            // The loading indicator is hidden only in the list callback, after the page has been
            // handed to executeOnLoadDataSuccess.
            mPresenter.getData(getRequestParams(), new BaseCallBack.LoadListCallback() {
                @Override
                public void onLoadedList(List list, int totalRow) {
                    executeOnLoadDataSuccess(list, totalRow);
                    hideLoding();
                }
            });
        }
    }

    /**
     * Builds the request from the current state. For example, type 3 on page 1 with no keyword and
     * category "0" sends Type=3, PageIndex=1, KeyWord="" and CategoryId=0, plus the customer id
     * and either the current store id or "0"; every value is a string.
     */
    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        Map<String, String> mapParams = new ArrayMap<>();
        mapParams.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        mapParams.put("StoreId", mIsLoadByStore ? String.valueOf(MiscUtils.getCurrentStoreId(getActivity())) : "0");
        mapParams.put("CategoryId", mCategoryId);
        mapParams.put("KeyWord", mSearchText);
        mapParams.put("Type", String.valueOf(mType));
        mapParams.put("PageIndex", String.valueOf(pageIndex));
        mapParams.put("PageSize", String.valueOf(pageSize));

        params.setParams(mapParams);
        return params;
    }

    /**
     * 设置搜索的key
     *
     * @param searchText
     */
    public void setSearchText(String searchText) {
        // Only resets paging; the caller still has to call getData for the new keyword to load.
        pageIndex = 1;
        mSearchText = searchText;
    }

    public void setCategoryId(String categoryId){
        // Unlike setSearchText and setType, this leaves pageIndex unchanged.
        mCategoryId = categoryId;
    }

    /**
     * 设置搜索类型
     *
     * @param type
     */
    public void setType(int type) {
        // Also used by setTvSortStatus, where resetting pageIndex makes the reload start from the
        // first page.
        mType = type;
        pageIndex = 1;
    }

    public void setIsLoadByStore(boolean isLoadByStore) {
        this.mIsLoadByStore = isLoadByStore;
    }

    @OnClick({R.id.mTvSort, R.id.mTvSortBySalesNum, R.id.mTvSortByLikeNum, R.id.mTvSortByPrice})
    public void onClick(View view) {
        switch (view.getId()) {
            // The plain sort tab sends type 0.
            case R.id.mTvSort:
                setTvSortStatus(view, 0);
                break;
            case R.id.mTvSortBySalesNum:
                setTvSortStatus(view, 1);
                break;
            case R.id.mTvSortByLikeNum:
                setTvSortStatus(view, 2);
                break;
            case R.id.mTvSortByPrice:
                Drawable downDrawable;
                if (mOrderByPrice == 3) {
                    mOrderByPrice = 4;
                    downDrawable = getResources().getDrawable(R.drawable.btn_falling);
                } else {
                    mOrderByPrice = 3;
                    downDrawable = getResources().getDrawable(R.drawable.btn_ascending);
                }
                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
                mTvSortByPrice.setCompoundDrawables(null, null, downDrawable, null);

                // The new direction, 3 or 4, becomes the request type.
                setTvSortStatus(view, mOrderByPrice);
                break;
        }

    }

    private void setTvSortStatus(View view, int type) {
        // All four tabs are reset to grey before the tapped one turns red, so only one tab is
        // highlighted. The view must be one of the four TextViews.
        mTvSort.setTextColor(Color.parseColor("#333333"));
        mTvSortBySalesNum.setTextColor(Color.parseColor("#333333"));
        mTvSortByLikeNum.setTextColor(Color.parseColor("#333333"));
        mTvSortByPrice.setTextColor(Color.parseColor("#333333"));
        ((TextView) view).setTextColor(Color.parseColor("#FF5252"));
        setType(type);
        getData();
    }


    /**
     * Runs on the main thread once registerEventBus has run in onViewCreated, and any
     * FavorNumEvent makes the list refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFavorNumEvent(FavorNumEvent event) {
        mRecyclerView.onRefresh();
    }

    /**
     * Must be set before onViewCreated to suppress the first load.
     */
    public void setIsInitLoadData(boolean isInitLoadData) {
        this.isInitLoadData = isInitLoadData;
    }
}
