/*
 * Lists return-goods (data type 8) or refund (data type 9) orders for the logged-in customer
 * inside RefundListActivity. onCreateView binds views, runs the base setup hooks, loads the first
 * page and subscribes to events; getData sends customer id, page index, page size and data type to
 * a fresh OrderPresenter and, on success, passes the list to the base class and updates the host's
 * count badge. Row clicks open the matching detail screen for a result, and activity results and
 * the subscribed events trigger a reload when they concern this fragment's type.
 */
package app.zalletix.a15509.order.orderlist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.RefreshRefundOrderEvent;
import app.zalletix.a15509.common.event.RefundAccountUpdateEvent;
import app.zalletix.a15509.common.event.ReturnGoodsDetailEvent;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.adapter.ReturnOrderAdapter;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderPageModel;
import app.zalletix.a15509.order.refund.RefundOrderDetailActivity;
import app.zalletix.a15509.order.refund.RefundProductOrderDetailsActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.SpacesItemDecoration;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class RefundOrderFragment extends BaseRecycleFragment<IRecyclerView> {

    @BindView(R.id.mRCVOrderList)
    IRecyclerView mRCVOrderList;
    private OrderContract.Presenter mPresenter;
    private boolean isDrawDown;

    /**
     * Selects which orders are requested and which detail screen a click opens; it is 0 until set
     * by newInstance or restored from saved state.
     */
    private int dataType;

    public static RefundOrderFragment newInstance(int dataType) {
        return new RefundOrderFragment(dataType);
    }

    public RefundOrderFragment() {
    }

    /**
     * The argument is kept only in a field, so onSaveInstanceState stores it and onCreate restores
     * it when the system recreates the fragment through the public no-argument constructor.
     */
    private RefundOrderFragment(int dataType) {
        this.dataType = dataType;
    }

    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks on the mBtnOrderItem view are ignored here; any other view wired to this
            // listener must carry its OrderModel as a tag.
            if (v.getId() != R.id.mBtnOrderItem) {
                if (dataType == 8) {
                    OrderModel returnGoods = (OrderModel) v.getTag();
                    Intent returnGoodsIntent = new Intent(getActivity(), RefundProductOrderDetailsActivity.class);
                    returnGoodsIntent.putExtra("return_goods_id", returnGoods.getGoodsId());
                    // Started for a result so onActivityResult can reload the list afterwards.
                    startActivityForResult(returnGoodsIntent, 9, false);
                } else {
                    OrderModel refundOrder = (OrderModel) v.getTag();
                    Intent refundIntent = new Intent(getActivity(), RefundOrderDetailActivity.class);
                    refundIntent.putExtra("money_id", refundOrder.getMoneyId());
                    refundIntent.putExtra("from_refund_list", true);
                    startActivityForResult(refundIntent, 1, false);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_order);
        ButterKnife.bind(this, view);
        initView();
        getData();
        // Registration lets the @Subscribe methods below receive events on the main thread.
        registerEventBus();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current dataType when the key is absent.
            dataType = savedInstanceState.getInt("dataType", dataType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dataType", dataType);
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mRCVOrderList;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ReturnOrderAdapter(getActivity(), actionListener, dataType);
        mRCVOrderList.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getActivity(), mRCVOrderList,
                10, 3);
        mRCVOrderList.addItemDecoration(itemDecoration);
        mRCVOrderList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview,
                (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvEmptyTip.setText("暂时没有订单~");
        mRCVOrderList.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        // A new presenter is created on every load, including event- and result-driven reloads.
        mPresenter = new OrderPresenter(getActivity());
        mPresenter.getRefundOrderList(getRequestParams(), new BaseCallBack.LoadCallback<OrderPageModel>() {
            @Override
            public void onLoadedFail(OrderPageModel orderPageModel) {
                loadFail(orderPageModel);
            }

            @Override
            public void onLoadedSuccess(OrderPageModel orderPageModel) {
                loadSuccess(orderPageModel);
            }

            public void loadSuccess(OrderPageModel orderPageModel) {
                // Requires the host to be RefundListActivity, since the next line casts to it; the
                // badge gets this fragment's dataType and the response's getPageIndex() value.
                executeOnLoadDataSuccess(orderPageModel.getOrderList(), orderPageModel.getPageCount());
                ((RefundListActivity) getActivity()).setReturnOrRefundTotal(dataType, orderPageModel.getPageIndex());
            }

            // Failure is ignored: the list and badge keep their previous state.
            public void loadFail(OrderPageModel orderPageModel) {
            }
        });
    }

    private Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.put("PageIndex", String.valueOf(this.pageIndex));
        params.put("PageSize", String.valueOf(this.pageSize));
        // DataType is the only parameter that separates the two tabs' requests.
        params.put("DataType", String.valueOf(this.dataType));
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefresgReturnGoodsDetail(ReturnGoodsDetailEvent event) {
        // Only the return-goods list reloads on this event; the two events below reload either
        // type.
        if (dataType == 8) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRefundAccountUpdateSuccess(RefundAccountUpdateEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRefundOrderDetail(RefreshRefundOrderEvent event) {
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch keys on the result code: result 1 reloads only the type 9 list and result 9
        // only the type 8 list, so other results leave the list alone.
        if (resultCode == 1) {//fromRefundActivity
            if (dataType == 9) getData();
        } else if (resultCode == 9) {//fromReturnActivity
            if (dataType == 8) getData();
        }
    }
}
