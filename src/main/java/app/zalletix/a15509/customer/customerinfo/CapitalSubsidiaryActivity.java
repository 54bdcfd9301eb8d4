/*
 * Shows the current customer's fund records as a paged list with two tabs, consumption and prepaid
 * records. The int field `type` holds the active tab and drives the flow: a header tap recolors
 * the indicators, stores the tab in `type`, then calls getData. getData picks the matching
 * presenter request and passes each loaded page and its page count to the inherited
 * executeOnLoadDataSuccess. The adapter reads the same `type` on every bind to choose each row's
 * amount sign, color and order link text.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.model.CapitalSubsidiaryModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapitalSubsidiaryActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.tv_consumption_capital_subsidiary)
    TextView tvConsumption;
    @BindView(R.id.tv_booked_capital_subsidiary)
    TextView tvBooked;
    @BindView(R.id.rl_consumption_capital_subsidiary)
    RelativeLayout rlconsumption;
    @BindView(R.id.rl_booked_capital_subsidiary)
    RelativeLayout rlbooked;
    @BindView(R.id.View01)
    View View01;
    @BindView(R.id.indicator01)
    View indicator01;
    @BindView(R.id.indicator02)
    View indicator02;


    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    public int customerId;
    /**
     * Holds CONSUMPTION or BOOKED; its default of 0 means the consumption list loads first, and
     * both getData and the row binder read it.
     */
    public int type;

    /**
     * Created in initView and needed by every getData call, so initView must run before any load.
     */
    private CustomerContract.CustomerInfoPresenter mPresenter;

    //消费
    public static final int CONSUMPTION = 0;
    //预存记录
    public static final int BOOKED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content layout is set here before ButterKnife.bind, because binding looks up the
        // annotated ids in the inflated views.
        super.onCreate(savedInstanceState, R.layout.activity_capital_subsidiary, R.layout.title_toolbar);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        setTitle("资金明细");
        // The presenter gets null as its first argument and this activity as its second.
        mPresenter = new MyInfoPresenter(null, this);

        rlconsumption.setOnClickListener(this);
        rlbooked.setOnClickListener(this);

        // The starting highlight matches the default type of 0, the consumption tab.
        setIndicatorSelectColor(indicator01, tvConsumption);
        setIndicatorIdoleColor(indicator02, tvBooked);

        // getData comes last, once the presenter, listeners and base setup are in place.
        super.initView();
        getData();
    }

    @Override
    protected void setRecyclerView() {
        // Gives the bound IRecyclerView to the base class through its mRecyclerView field.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<CapitalSubsidiaryModel>(this, R.layout.item_capital_subsidiary) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, final CapitalSubsidiaryModel model) {

                LinearLayout linearLayout01 = (LinearLayout) holder.getView(R.id.ll_capital_subsidiary);

                TextView tvLabelConsumption = (TextView) holder.getView(R.id.tv_consumption_capital_subsidiary);
                TextView tvLabelDealNumber = (TextView) holder.getView(R.id.tv_transaction_capital_subsidiary);
                TextView tvmoney = (TextView) holder.getView(R.id.tv_money_capital_subsidiary);
                TextView tvDate = (TextView) holder.getView(R.id.tv_date_capital_subsidiary);
                TextView tvCheck = (TextView) holder.getView(R.id.tv_check_capital_subsidiary);

                tvLabelConsumption.setText(model.getTitle());
                StringUtils2.setPrefixedText(tvLabelDealNumber, model.getTradeNo(), "交易号：", true);
                tvDate.setText(model.getTime() + "");
                // On the consumption tab a row shows the order link text only when its own type
                // string parses to 0; for example "0" shows it and "1" clears it. A non-numeric
                // string makes parseInt throw NumberFormatException.
                if (type == 0) {
                    if (Integer.parseInt(model.getType()) == 0) {
                        tvCheck.setText("查看支付订单 >");
                    } else {
                        // The text is set in every branch because holders are reused, and a label
                        // left over from an earlier row would otherwise stay.
                        tvCheck.setText("");
                    }
                    // Consumption amounts show a minus sign and prepaid amounts a plus sign, each
                    // in its own color.
                    tvmoney.setText("-" + model.getMoney());
                    tvmoney.setTextColor(Color.parseColor("#ff5252"));
                } else {
                    tvCheck.setText("");
                    tvmoney.setText("+" + model.getMoney());
                    tvmoney.setTextColor(Color.parseColor("#30b404"));
                }
                // The whole row takes clicks, but it opens the order detail only when the row has
                // a non-empty orderId, so rows without an order do nothing.
                linearLayout01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils2.isEmpty(model.getOrderId())){
                            ActivityNavigator.openOrderDetail(CapitalSubsidiaryActivity.this,model.getOrderId(),"0",false);
                        }
                    }
                });
            }
        } ;
        //加载adapter
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // The content root is passed only as the layout parent for params, with attachToRoot
        // false; the recycler then shows this view when the list is empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvEmptyTip.setText("暂时没有资金明细记录~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    /**
     * Built again on each request, so it carries the current inherited pageIndex and pageSize,
     * with CustomerId read from the session.
     */
    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        urlParams.put("PageIndex", String.valueOf(pageIndex));
        urlParams.put("PageSize", String.valueOf(pageSize));
        params.setUrlParams(urlParams);
        return params;
    }

    @Override
    protected void getData() {

        customerId = AppSession.currentCustomerId();
        // A type other than the two constants sends no request.
        switch (type) {
            case CONSUMPTION:
                //消费记录
                mPresenter.getAccountConsumptionList(getRequestParams(), new BaseCallBack.LoadListCallback<CapitalSubsidiaryModel>() {
                    // Both tabs use the same result path, so only the request method differs
                    // between them.
                    @Override
                    public void onLoadedList(List<CapitalSubsidiaryModel> list, int totalPage) {
                        executeOnLoadDataSuccess(list, totalPage);
                    }
                });
                break;
            case BOOKED:

                //预充值记录
                mPresenter.getRechargeAccountList(getRequestParams(), new BaseCallBack.LoadListCallback<CapitalSubsidiaryModel>() {
                    @Override
                    public void onLoadedList(List<CapitalSubsidiaryModel> list, int totalPage) {
                        executeOnLoadDataSuccess(list, totalPage);
                    }
                });

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // These ids are the two header layouts that initView registered with this listener.
        switch (v.getId()) {
            case R.id.rl_consumption_capital_subsidiary:
                loadFistData(CONSUMPTION);
                break;
            case R.id.rl_booked_capital_subsidiary:
                loadFistData(BOOKED);
                break;
        }
    }

    /**
     * Sets the colors first, then stores type before getData, because getData and the adapter both
     * read the field; tapping the prepaid header, for example, shows indicator02, sets type to 1
     * and calls getRechargeAccountList.
     */
    protected void loadFistData(int type) {
        if (type == CONSUMPTION) {
            setIndicatorSelectColor(indicator01, tvConsumption);
            setIndicatorIdoleColor(indicator02, tvBooked);
        } else {
            setIndicatorSelectColor(indicator02, tvBooked);
            setIndicatorIdoleColor(indicator01, tvConsumption);
        }

        this.type = type;
        getData();
    }

    /**
     * The selected tab's indicator bar and label share one color.
     */
    private void setIndicatorSelectColor(View indicatorView, TextView textView) {
        indicatorView.setVisibility(View.VISIBLE);
        indicatorView.setBackgroundColor(Color.parseColor("#ffa72d"));
        textView.setTextColor(Color.parseColor("#ffa72d"));
    }

    private void setIndicatorIdoleColor(View indicatorView, TextView textView) {
        // INVISIBLE keeps the bar's space, so the header layout does not shift when tabs switch.
        indicatorView.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.parseColor("#444444"));
    }

}
