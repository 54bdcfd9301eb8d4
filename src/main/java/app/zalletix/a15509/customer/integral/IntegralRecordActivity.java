/*
 * Lists the customer's point exchange records in a vertical list, with an empty-list message when
 * there are none. onCreate sets the title and binds the recycler with ButterKnife, then creates
 * the presenter, builds the views and loads the first page. getData passes the customer id and
 * paging values to the presenter and gives the returned rows and total count to the base list.
 * Each row shows the record's method, image, title, points, code, date and status. Tapping a row's
 * code icon opens a dialog with that record's type and code. onResume and onPause report to
 * MobclickAgent, and onResume also loads the customer when none is held.
 */
package app.zalletix.a15509.customer.integral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.model.ExchageRecordModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.widget.StandardCodeDialog;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.utils.ImageOptionsFactory;
import com.utils.Logger;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  积分兑换记录
 *
 */

public class IntegralRecordActivity extends BaseRecyclerActivity<IRecyclerView> {
    /**
     * Placeholder used when a type 4 record's remote picture is loading.
     */
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.ic_default_square);
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    private IntegralPresenterImpl mPresenter;

    /**
     * Replaced by a new object on every getParams_2 call.
     */
    private RequestParams mParams;
    /**
     * Each code tap creates a new dialog and overwrites this reference.
     */
    private StandardCodeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R
                .layout.layout_irecyclerview, R.layout.title_toolbar);
        setTitle("兑换记录");
        // Binding must happen before initView, because setRecyclerView, setLayoutManager,
        // setEmptyView and initAdapter all use mIRecyclerView.
        ButterKnife.bind(this);
        mPresenter = new IntegralPresenterImpl(this);
        initView();
        getData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mIRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // Inflated against the content root with attach set to false, so the layout parameters are
        // resolved without adding the view there; the recycler then takes it as its empty view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        ((TextView)mEmptyView.findViewById(R.id.mTvEmptyTip)).setText("暂时没有兑换记录~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        // Only the list callback is handled, and it passes the rows and the server's total count
        // to the base class.
        mPresenter.getPointRecordList(getParams_2(), new BaseCallBack.LoadListCallback<ExchageRecordModel>() {
            @Override
            public void onLoadedList(List<ExchageRecordModel> data, int totalCount) {
                executeOnLoadDataSuccess(data,totalCount);
            }
        });
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<ExchageRecordModel>(this, R.layout.item_integral_record) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, final ExchageRecordModel model) {

                // Method 0 shows the code number and hides the method label, and 1 does the
                // reverse. Other values leave both views as the recycled row had them.
                if (!StringUtils2.isEmpty(model.getExchageMethod() + "") && model.getExchageMethod() == 0) {
                    holder.getView(R.id.tv_exchage_method).setVisibility(View.GONE);
                    holder.getView(R.id.tv_integral_record_number).setVisibility(View.VISIBLE);
                } else if (!StringUtils2.isEmpty(model.getExchageMethod() + "") && model.getExchageMethod() == 1) {
                    holder.getView(R.id.tv_exchage_method).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_integral_record_number).setVisibility(View.GONE);
                }
                // Types 1 and 3 use bundled voucher images and type 4 loads picUrl. Any other type
                // leaves the image unchanged.
                if (model.getExchangeType() == 1) {
                    holder.setImageResource(R.id.iv_integral_record_image, R.drawable.img_vouchers2);
                } else if (model.getExchangeType() == 3) {
                    holder.setImageResource(R.id.iv_integral_record_image, R.drawable.img_vouchers);
                } else if (model.getExchangeType() == 4) {
                    ImageLoader.getInstance().displayImage(model.getPicUrl(), (ImageView) holder.getView(R.id.iv_integral_record_image), imageOptions);
                }
                holder.setText(R.id.tv_integral_record_title, model.getTitle());
                // The point number is turned into text by appending to an empty string, so an int
                // such as 200 becomes "200".
                StringUtils2.highlight(((TextView) holder.getView(R.id.tv_integral_record_point_num)), "积分", model.getPointNum() + "");
                StringUtils2.highlight(((TextView) holder.getView(R.id.tv_integral_record_number)),"券号：",model.getExchageCode(),false);
                // The date label is always written, with or without a value, so a recycled row
                // never shows an older date.
                if (!StringUtils2.isEmpty(model.getCreated())) {
                    holder.setText(R.id.tv_integral_record_date, "兑换时间："+model.getCreated());
                } else {
                    holder.setText(R.id.tv_integral_record_date, "兑换时间：");
                }
                int num = model.getExchangeType();
                int num2 = model.getExchageStatus();
                // Logs the type and status under the api1 tag.
                Logger.debug("api1",num +":"+num2);
                // Status 0 to 3 pick the unused, used, overdue and failure icons. Other values
                // leave the icon unchanged.
                if (num2 == 0) {
                    holder.setImageResource(R.id.iv_integral_record_status, R.drawable.ic_unused);
                } else if (num2 == 1) {
                    holder.setImageResource(R.id.iv_integral_record_status, R.drawable.ic_used);
                } else if (num2 == 2) {
                    holder.setImageResource(R.id.iv_integral_record_status, R.drawable.ic_overdue);
                } else if (num2 == 3) {
                    holder.setImageResource(R.id.iv_integral_record_status, R.drawable.ic_failure);
                }
                // The listener captures this row's model, so each tap opens the dialog with that
                // record's type and code.
                holder.setOnClickListener(R.id.iv_integral_record_code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCodeDialog(model.getExchangeType(), model.getExchageCode());
                    }
                });
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    private RequestParams getParams_2() {
        // Same keys as the points screen: the customer id plus the base class's current pageIndex
        // and pageSize.
        mParams = new RequestParams();
        Map<String,String> map = new HashMap<>();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        mParams.setParams(map);
        return mParams;
    }

    /**
     * 显示兑换券码弹窗
     */
    protected void showCodeDialog(int type, String code) {
        // A new dialog is built for every call and given the type and code.
        dialog =  new StandardCodeDialog(IntegralRecordActivity.this);
        dialog.setStandCode(type, code);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics sessions match this activity's
        // lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //读取用户信息
        if(AppSession.customer == null){
            AppSession.loadCustomer(this);
        }
    }
}
