/*
 * Shows the customer's offline store purchases as a paged list with a header notice naming the
 * store. onCreateView binds views, creates the presenter and calls getData; the base-class hooks
 * below set up the recycler, adapter, header, layout and empty view. getData sends the customer id
 * and the base class's page index and size to the presenter, whose callback fills the header and
 * hands the page to executeOnLoadDataSuccess. Each row's detail button carries its own
 * StoreOrderModel as a tag and opens ConsumeDetailActivity with it.
 */
package app.zalletix.a15509.order.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.orderdetail.ConsumeDetailActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.StoreOrderModel;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.utils.ListUtils;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;
import com.widget.irecyclerview.SpacesItemDecoration;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线下门店消费列表
 */
public class OrderOfflineListFragment extends BaseRecycleFragment<IRecyclerView>  {

    @BindView(R.id.mRCVOrderOfflineList)
    IRecyclerView mRCVOrderOfflineList;
    private OrderContract.Presenter mPresenter;
    private View mHeaderView;
    private TextView mTvOrderLineHeadNotice;

    /**
     * Two fixed decimals for amounts: 12.5 is shown as 12.50.
     */
    private DecimalFormat df=new DecimalFormat("0.00");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,R.layout.fragment_order_offline);
        // Binding must come before initView, since the hooks read mRCVOrderOfflineList; the
        // presenter must exist before getData uses it.
        ButterKnife.bind(this, view);
        mPresenter=new OrderPresenter(getActivity());
        initView();
        getData();
        return view;
    }

    public static OrderOfflineListFragment newInstance(){
        return new OrderOfflineListFragment();
    }


    @Override
    protected void setRecyclerView() {
        // initHeader adds its header through mRecyclerView, so this assignment has to happen
        // before it.
        mRecyclerView=mRCVOrderOfflineList;
    }

    @Override
    protected void initAdapter() {
        mAdapter=new RecycleBaseAdapter<StoreOrderModel>(getActivity(), R.layout.item_order_offline) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, StoreOrderModel item) {
                StringUtils2.setText((TextView) holder.getView(R.id.mTvOrderOffLineStoreName),
                        item.getStoreName());
                TextView mTvDate=(TextView) holder.getView(R.id.mTvOrderOffLineDate);
                String time=item.getTime();
                // Keeps only the first 10 characters, so a 19-character timestamp shows just its
                // first 10; strings of 10 or fewer pass through whole.
                mTvDate.setText(time.length()>10?time.substring(0,10):time);
                TextView mTvPrice=(TextView) holder.getView(R.id.mTvOrderOffLinePrice);
                String price="消费金额：￥"+df.format(item.getConsumpMoney());
                // The prefix 消费金额： takes indices 0 to 4, so colouring from 5 to the end covers the
                // ￥ sign and the amount, e.g. in 消费金额：￥12.50 only ￥12.50 is coloured.
                mTvPrice.setText(StringUtils2.setSpanColor(StringUtils2.colorText(price,"#ff6464",5),5,price.length()));

                Button mBtnOrderOffLineShowDetail=(Button) holder.getView(R.id.mBtnOrderOffLineShowDetail);
                // The item rides on the button as its tag so the click listener, which is set
                // again each time a holder is reused, reads the row the holder currently shows.
                mBtnOrderOffLineShowDetail.setTag(item);
                mBtnOrderOffLineShowDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreOrderModel orderModel= (StoreOrderModel) v.getTag();
                        Intent mIntent=new Intent(getActivity(), ConsumeDetailActivity.class);
                        mIntent.putExtra("store_order",orderModel);
                        startActivity(mIntent,false);
                    }
                });
            }
        };
        mRCVOrderOfflineList.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        // Inflated with no parent; the notice TextView is kept so getData can fill and reveal it
        // once data arrives.
        mHeaderView=LayoutInflater.from(getActivity()).inflate(R.layout.head_off_line_order,null);
        mTvOrderLineHeadNotice=(TextView) mHeaderView.findViewById(R.id.mTvOrderLineHeadNotice);
        mRecyclerView.addHeaderView(mHeaderView);
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SpacesItemDecoration  itemDecoration = new SpacesItemDecoration(getActivity(), mRCVOrderOfflineList,
                10, 3);
        mRCVOrderOfflineList.addItemDecoration(itemDecoration);
        mRCVOrderOfflineList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // The activity content view is passed only so layout parameters resolve; false keeps the
        // empty view detached until it is handed to setEmptyView.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview,
                (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        TextView mTvEmptyTip=(TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvEmptyTip.setText("暂时没有订单~");
        mRCVOrderOfflineList.setEmptyView(mEmptyView);
    }

    private Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.put("PageIndex", String.valueOf(this.pageIndex));
        params.put("PageSize", String.valueOf(this.pageSize));
        return params;
    }

    @Override
    protected void getData() {
        mPresenter.getOrderOfflineList(getRequestParams(), new BaseCallBack.LoadListCallback<StoreOrderModel>() {
            @Override
            public void onLoadedList(List<StoreOrderModel> datas, int pageCount) {
                // The header is filled only when the page has rows, and from the first row's shop
                // name; an empty page leaves it as it was.
                if (!ListUtils.isEmpty(datas)) {
                    String shopName = datas.get(0).getTmallShopName();
                    String noticeText = "您在  “" + shopName + "”  线下门店消费";
                    // In 您在  “name” the opening quote sits at index 4 and the name starts at 5, so
                    // for a 3-character name the end 3+6 = 9 colours indices 4 to 8: both quotes
                    // and the name.
                    SpannableStringBuilder noticeBuilder = StringUtils2.setSpanColor(
                            StringUtils2.colorTextRange(noticeText, "#ffa72d", 4, shopName.length() + 6),
                            4, shopName.length() + 6);
                    mTvOrderLineHeadNotice.setText(noticeBuilder);
                    mTvOrderLineHeadNotice.setVisibility(View.VISIBLE);
                }
                // Called whether or not rows came back, so every response reaches the base class's
                // list handling.
                executeOnLoadDataSuccess(datas, pageCount);
            }
        });
    }

}
