/*
 * Lists the tracking history of one order. The order id from the intent goes into a presenter
 * request, and the response supplies the carrier name, the waybill number and the list of tracking
 * entries. The BaseRecyclerActivity hooks below supply the recycler view, its vertical layout, the
 * item adapter and the empty-state view. getData hands the loaded entries back to the base class
 * through executeOnLoadDataSuccess. In the list, the first entry gets its own icon and the last
 * one gets extra bottom padding.
 */
package app.zalletix.a15509.order.logistics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.model.ExpressDeliveryModel;
import app.zalletix.a15509.order.model.ExpressInfoModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.u1city.module.util.ScreenUtil;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;
import com.widget.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class LogisticsDetailActivity extends BaseRecyclerActivity<IRecyclerView> {

    /*引入Presenter*/
    private OrderContract.Presenter mOrderPresenter;
    /**
     * Package-visible so LogisticsDetailActivityUnbinder can assign and clear it.
     */
    @BindView(R.id.mTvLogisticsNum)
    TextView mTvLogisticsNum;
    @BindView(R.id.mTvLogisticsSource)
    TextView mTvLogisticsSource;
    @BindView(R.id.mRCVLogisticsList)
    IRecyclerView mRCVLogisticsList;


    /**
     * Taken from the "order_id" intent extra and sent as the OrderId request parameter.
     */
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_logistics, R.layout.title_toolbar);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // The base initView runs first. getData, which needs both the order id and the presenter,
        // is called only after they are set.
        super.initView();
        setTitle("物流详情");
        orderId = getIntent().getStringExtra("order_id");
        mOrderPresenter = new OrderPresenter(this);
        getData();
    }

    @Override
    protected void setRecyclerView() {
        // Hands the bound list to the base class through its mRecyclerView field, so this depends
        // on binding having already run.
        mRecyclerView = mRCVLogisticsList;
    }

    @Override
    protected void initAdapter() {
        // Converted from dp to pixels once here rather than on every bind; the anonymous adapter
        // captures them as finals.
        final int paddingRight = ScreenUtil.dip2px(LogisticsDetailActivity.this, 15.0F);
        final int paddingBottom = ScreenUtil.dip2px(LogisticsDetailActivity.this, 20.0F);
        mAdapter = new RecycleBaseAdapter<ExpressInfoModel>(this,R.layout.layout_logistics_item){
            @Override
            public void convertViewHolder(BaseViewHolder holder, ExpressInfoModel expressInfoModel) {
                if (expressInfoModel == null){return;}
                LinearLayout mLlytOrderDetailLogisticsItem = holder.getView(R.id.mLlytLogisticsItem);
                // A holder without a position reports -1 (RecyclerView.NO_POSITION). With an empty
                // adapter, getItemCount() - 1 is also -1, and the first test keeps that case out
                // of the last-item branch. For example, with 4 entries only position 3 gets the 20
                // dp bottom padding.
                if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() == getItemCount() - 1) {
                    mLlytOrderDetailLogisticsItem.setPadding(0, 0, paddingRight, paddingBottom);
                } else {
                    // Padding is set in both branches because holders are reused: a view that was
                    // last before would otherwise keep its bottom padding.
                    mLlytOrderDetailLogisticsItem.setPadding(0, 0, paddingRight, 0);
                }
                ImageView mIvOrderDetailLogisticsIcon = holder.getView(R.id.layout_logistics_item_iv);
                TextView mTvOrderDetailLogisticsDes = holder.getView(R.id.mTvOrderDetailLogisticsDes);
                TextView mTvOrderDetailLogisticsTime = holder.getView(R.id.mTvOrderDetailLogisticsTime);
                ImageView mIvOrderDetailLogisticsArrow = holder.getView(R.id.layout_logistics_item_arrow_iv);
                // Only the entry at position 0 gets ic_time_axis and the rest get img_state1; both
                // branches set the icon for the same reuse reason.
                if (holder.getAdapterPosition() != 0){
                    mIvOrderDetailLogisticsIcon.setImageResource(R.drawable.img_state1);
                }else {
                    mIvOrderDetailLogisticsIcon.setImageResource(R.drawable.ic_time_axis);
                }

                // The item layout's arrow is hidden for every entry in this list.
                mIvOrderDetailLogisticsArrow.setVisibility(View.GONE);
                StringUtils2.setText(mTvOrderDetailLogisticsDes, expressInfoModel.getExpressInfo());
                StringUtils2.setText(mTvOrderDetailLogisticsTime, expressInfoModel.getExpressTime());
            }
        };
        mRCVLogisticsList.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRCVLogisticsList.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // Inflating with the content root as parent but attachToRoot false gives the view layout
        // params from that parent without adding it there. The IRecyclerView then takes it as its
        // empty view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        TextView mTvTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvTip.setText("暂时没有物流信息哦~");
        mRCVLogisticsList.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", AppSession.currentCustomerId()+ "");
        params.put("OrderId", orderId);
        mOrderPresenter.getLogisticsInfo(params, new BaseCallBack.LoadCallback<ExpressDeliveryModel>() {
            @Override
            public void onLoadedSuccess(ExpressDeliveryModel expressDeliveryModel) {
                renderLogisticsInfo(expressDeliveryModel);
            }

            @Override
            public void onLoadedFail(ExpressDeliveryModel expressDeliveryModel) {
                handleLoadFail(expressDeliveryModel);
            }

            public void renderLogisticsInfo(ExpressDeliveryModel expressDeliveryModel) {
                String source = expressDeliveryModel.getExpressCompany();
                if (!StringUtils2.isEmpty(source)) {
                    // A missing carrier or number leaves the view's existing text in place rather
                    // than showing a bare label.
                    mTvLogisticsSource.setText(("信息来源：" + source));
                }

                String num = expressDeliveryModel.getExpressNo();
                if (!StringUtils2.isEmpty(num)) {
                    mTvLogisticsNum.setText(("运单编号：" + num));
                }

                // The entry list and its size are passed as the loaded items and their total
                // count.
                executeOnLoadDataSuccess(expressDeliveryModel.getExpressList(), expressDeliveryModel.getExpressList().size());
            }

            public void handleLoadFail(ExpressDeliveryModel expressDeliveryModel){

            }
        });
    }

}
