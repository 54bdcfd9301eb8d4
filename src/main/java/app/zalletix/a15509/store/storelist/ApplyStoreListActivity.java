/*
 * Fills in the BaseRecyclerActivity hooks (recycler view, adapter, vertical layout manager, empty
 * view) to show one row per store. getData picks the source from the "recordId" extra on each
 * call: the coupon's stores, or the paged followed-store request. Both paths pass the list and
 * total count to executeOnLoadDataSuccess and then hide the loading state. Coupon results are
 * converted into StoreListModel, so one row layout serves both sources.
 */
package app.zalletix.a15509.store.storelist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.coupon.CouponPresenterImpl;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.store.model.StoreListModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the applicable stores: those of the coupon whose exchange record comes as the extra
 * "recordId", else the followed stores. Tapping a row opens the open-store dialog for that store.
 */
public class ApplyStoreListActivity extends BaseRecyclerActivity<IRecyclerView> {
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    /**
     * Created in onCreate before getData, which calls it on the followed-store path.
     */
    private StoreListPresenterImpl mPresenter;
    private RequestParams mParams;
    DisplayImageOptions options = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);
    /**
     * Created on the first row tap and reused after that; each tap sets the store id before show,
     * so the dialog always opens for the row tapped.
     */
    private OpenStoreDailog mOpenStoreDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_irecyclerview, R.layout.title_toolbar);
        ButterKnife.bind(this);

        mPresenter = new StoreListPresenterImpl(this);

        initView();
        getData();
    }

    @Override
    protected void initView() {
        setTitle("适用门店");
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        // The model is final so each row's click listener keeps the store of that row, even after
        // recycling rebinds the view.
        mAdapter = new RecycleBaseAdapter<StoreListModel>(this, R.layout.item_shop_apply_list) {
            @Override
            public void convertViewHolder(BaseViewHolder viewHolder, final StoreListModel model) {
                // The shared options supply ic_default_square as the default image for the logo.
                ImageLoader.getInstance().displayImage(model.getStoreLogo(), (ImageView) viewHolder.getView(R.id.mIvShopLogo), options);

                viewHolder.setText(R.id.mTvStoreName, model.getStoreName());

                viewHolder.setOnClickListener(R.id.mRlItemApply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOpenStoreDailog == null) {
                            mOpenStoreDailog = new OpenStoreDailog(ApplyStoreListActivity.this);
                        }
                        mOpenStoreDailog.setStoreId(model.getStoreId());
                        mOpenStoreDailog.show();
                    }
                });
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // Inflated against the content view for its layout params but not attached; IRecyclerView
        // decides when to show it.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvEmptyTip.setText("暂时没有店铺~");

        mIRecyclerView.setEmptyView(mEmptyView);
    }


    /**
     * Built only on the first call and cached. Later calls return the same map, with the PageSize
     * read at that first call and the current PageIndex.
     */
    private RequestParams getRequestParams() {
        if (mParams == null) {
            mParams = new RequestParams();
            Map<String, String> map = new HashMap<>();
            // A logged-out user is sent as CustomerId "0".
            map.put("CustomerId", AppSession.isLoggedIn() ? String.valueOf(AppSession.currentCustomerId()) : "0");
            map.put("IsAttention", "1");
            map.put("PageIndex", String.valueOf(pageIndex));
            map.put("PageSize", String.valueOf(pageSize));

            mParams.setParams(map);
        }
        // Overwritten on every call, so a later page request carries the current index; for
        // example, pageIndex 3 sends PageIndex "3" in the same cached map.
        mParams.put("PageIndex", String.valueOf(pageIndex));
        return mParams;
    }

    @Override
    protected void getData() {
        showLoading();
        // Read again on every getData call, so refreshes and later pages stay on the coupon path.
        String recordId = getIntent().getStringExtra("recordId");
        if (recordId != null) {
            getCouponStoreList(recordId);
            // Returns so the followed-store request is not also sent.
            return;
        }
        mPresenter.getApplyStoreData(getRequestParams(), new BaseCallBack.LoadListCallback() {
            @Override
            public void onLoadedList(List list, int totalCount) {
                executeOnLoadDataSuccess(list, totalCount);

                // Loading is hidden only after the list reaches the base class.
                hideLoding();
            }
        });
    }

    /**
     * The stores where the coupon of the exchange record applies (GetCouponStoreList), shown in
     * the same rows as the followed stores.
     */
    private void getCouponStoreList(String recordId) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        // No login check on this path, unlike getRequestParams; currentCustomerId is sent as
        // returned.
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("RecordId", recordId);
        params.setParams(map);
        new CouponPresenterImpl(this).getCouponStoreList(params, new BaseCallBack.LoadListCallback<CouponStoreModel>() {
            @Override
            public void onLoadedList(List<CouponStoreModel> list, int totalCount) {
                // A null list becomes an empty list, so the base class still gets a list along
                // with totalCount.
                List<StoreListModel> stores = new ArrayList<>();
                if (list != null) {
                    for (CouponStoreModel couponStore : list) {
                        StoreListModel store = new StoreListModel();
                        // The coupon model's store id goes through NumberUtils.toInt, because
                        // StoreListModel stores it as an int.
                        store.setStoreId(NumberUtils.toInt(couponStore.getStoreId()));
                        store.setStoreName(couponStore.getStoreName());
                        store.setStoreLogo(couponStore.getLogoUrl());
                        stores.add(store);
                    }
                }
                executeOnLoadDataSuccess(stores, totalCount);
                hideLoding();
            }
        });
    }
}
