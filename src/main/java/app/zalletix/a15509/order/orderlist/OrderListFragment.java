/*
 * One page of the online order list, showing orders of a single data type in an IRecyclerView.
 * onCreateView binds views, calls initView, loads the first page through getData and then
 * registers for events. getData asks OrderPresenter for orders using paging fields from the base
 * class and hands the result to executeOnLoadDataSuccess. An OrderListRefreshEvent reloads only
 * the fragment whose data type matches.
 */
package app.zalletix.a15509.order.orderlist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.adapter.OrderRecycleAdapter;
import app.zalletix.a15509.order.model.OrderModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.SpacesItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Created through newInstance; the public no-argument constructor is used when the system restores
 * the fragment. The data type lives in a field, not in fragment arguments, and is kept in saved state.
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseRecycleFragment<IRecyclerView> {

    @BindView(R.id.mRCVOrderList)
    IRecyclerView mRCVOrderList;

    private OrderContract.Presenter mPresenter;

    private static final String KEY_DATA_TYPE = "dataType";

    /**
     * Sent as the DataType request parameter and matched against refresh events. It stays 0 when
     * the no-argument constructor is used and nothing was saved.
     */
    private int mDataType = 0;

    public OrderListFragment() {
    }

    private OrderListFragment(int type) {
        mDataType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the saved type wins, and the current value is the fallback when the key is
        // absent.
        if (savedInstanceState != null) {
            mDataType = savedInstanceState.getInt(KEY_DATA_TYPE, mDataType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_DATA_TYPE, mDataType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_order);
        // Binding must come before initView and getData, which use mRCVOrderList.
        ButterKnife.bind(this, view);

        initView();
        getData();
        registerEventBus();

        return view;
    }

    public static OrderListFragment newInstance(int orderListType) {
        return new OrderListFragment(orderListType);
    }


    @Override
    protected void setRecyclerView() {
        mRecyclerView = mRCVOrderList;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new OrderRecycleAdapter(getActivity());
        mRCVOrderList.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRCVOrderList.addItemDecoration(new SpacesItemDecoration(getActivity(), mRCVOrderList, 10, 3));
        mRCVOrderList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // Inflates against the activity's content view for layout parameters, with attachToRoot
        // false, so the empty view is attached only through setEmptyView.
        mEmptyView = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        ((TextView) mEmptyView.findViewById(R.id.mTvEmptyTip)).setText("暂时没有订单~");

        mRCVOrderList.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        // A new presenter is created on each call, including every refresh.
        mPresenter = new OrderPresenter(getActivity());
        mPresenter.getOrderList(getRequestParams(), new BaseCallBack.LoadListCallback<OrderModel>() {
            @Override
            public void onLoadedList(List<OrderModel> resultList, int pageNumber) {
                executeOnLoadDataSuccess(resultList, pageNumber);
            }
        });
    }

    /**
     * Builds the query from the current customer, the base class pageIndex and pageSize, and
     * mDataType, all as strings. For a type 3 page, DataType is "3".
     */
    private Map<String, String> getRequestParams() {
        final Map<String, String> param = new HashMap<>();
        param.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        param.put("PageIndex", String.valueOf(pageIndex));
        param.put("PageSize", String.valueOf(pageSize));
        param.put("DataType", String.valueOf(mDataType));
        return param;
    }

    /**
     * Changing the type does not reload. The new value is used from the next getData call and is
     * kept in saved state.
     */
    public void setDataType(int type) {
        mDataType = type;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderData(OrderListRefreshEvent refreshEvent) {
        // An event for another data type is ignored, so only pages showing that type reload.
        if(refreshEvent.getDataType() != mDataType){

            return;
        }
        getData();
    }
}
