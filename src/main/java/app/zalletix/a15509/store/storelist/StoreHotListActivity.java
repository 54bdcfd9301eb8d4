/*
 * Shows hot stores in a two-column grid with spacing, filling in the BaseRecyclerActivity hooks.
 * onCreate creates the presenter, then calls initView, which sets up the base list, sets the title
 * and starts the first load. Each getData call builds fresh request parameters with IsAttention
 * "0" and the current pageIndex and pageSize. It then asks the presenter's getPreferentialData for
 * the list and passes the list and total count to executeOnLoadDataSuccess. No loading indicator
 * is shown or hidden here.
 */
package app.zalletix.a15509.store.storelist;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.adapter.StoreHotAdapter;
import app.zalletix.a15509.store.model.StoreListModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.widget.irecyclerview.GridSpacingItemDecoration;
import com.widget.irecyclerview.IRecyclerView;

import java.util.List;
import java.util.Map;

public class StoreHotListActivity extends BaseRecyclerActivity<IRecyclerView> {

    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    private StoreContract.StoreListPresenter mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_hot_list, R.layout.title_toolbar);
        ButterKnife.bind(this);

        // Must come before initView, because initView calls getData, which uses this presenter.
        mPresent = new StoreListPresenterImpl(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("热门店铺");
        // The first load starts here, after super.initView has set up the list.
        getData();
    }

    private RequestParams getRequestParams(){
        // Built anew on each call, so PageIndex and PageSize are read at request time; nothing is
        // cached between pages.
        RequestParams params = new RequestParams();
        Map<String, String> map = new ArrayMap<>();
        // No login check; currentCustomerId is sent as returned.
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("IsAttention", "0");
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        params.setParams(map);
        return params;
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new StoreHotAdapter(this);
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
    }

    @Override
    protected void setLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        mIRecyclerView.setLayoutManager(layoutManager);

        // Span count 2 matches the grid's two columns so the 15 spacing is spread correctly across
        // them.
        GridSpacingItemDecoration mGridSpacingItemDecoration = new GridSpacingItemDecoration(this, mIRecyclerView, 2, 15, true);
        mIRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
    }

    @Override
    protected void setEmptyView() {
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvEmptyTip.setText("暂时没有商品~");

        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        mPresent.getPreferentialData(getRequestParams(), new BaseCallBack.LoadListCallback<StoreListModel>() {
            @Override
            public void onLoadedList(List<StoreListModel> data, int totalCount) {
                // The base class receives the page and total count; an empty result falls to the
                // empty view set above.
                executeOnLoadDataSuccess(data, totalCount);
            }
        });
    }
}
