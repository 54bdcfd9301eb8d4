/*
 * Shows who has claimed a shared welfare coupon, with a header summarising claims and the total
 * added value. onCreate reads the coupon id from the intent and creates the presenter, then sets
 * up the list through the base class hooks and starts loading. getData passes the customer id,
 * coupon id and paging values to the presenter. On success it stores the model, fills the header
 * and hands the claim list as JSON with the total to the base class. On failure it only hides the
 * loading indicator.
 */
package app.zalletix.a15509.customer.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.model.FuReceiverModel;
import app.zalletix.a15509.customer.model.FuVoucherReceiveDetailModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.NumberUtils;
import com.utils.ImageOptionsFactory;
import com.utils.ParamsUtils;
import com.utils.StringUtils2;
import com.u1city.module.util.JsonUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.text.DecimalFormat;

/**
 * 福利券领取详情
 */
public class FuVoucherReceiveDetailActivity extends BaseRecyclerActivity<IRecyclerView> {

    @BindView(R.id.mRecycleView)
    IRecyclerView mIRecycleView;

    private CouponPresenterImpl mPresenter;
    private FuVoucherReceiveDetailModel mFuCouponReceiveModel;
    /**
     * The coupon id comes from the "couponId" intent extra; the request parameters send it with
     * every page request.
     */
    private String mCouponId;

    private View mHeadView;
    private TextView mHeadmCouponInfoTv, mHeadViewAddValueTv;

    private DisplayImageOptions option = ImageOptionsFactory.getOptions(R.drawable.img_default_customer);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_fu_voucher_receive_detail, R.layout.title_toolbar);
        ButterKnife.bind(this);
        mPresenter = new CouponPresenterImpl(this);
        // finish only schedules the close, so with an empty id the later onCreate steps, including
        // the data request, still run.
        getMyIntent();
        setTitle("福利领取详情");
        initView();
        showLoading();
        getData();

    }

    private void getMyIntent() {
        mCouponId = getIntent().getStringExtra("couponId");
        if (StringUtils2.isEmpty(mCouponId)) finish();
    }

    @Override
    protected void setRecyclerView() {
        // Hands the view bound by ButterKnife to the inherited mRecyclerView field used by the
        // other setup hooks, so ButterKnife.bind must run first.
        mRecyclerView = mIRecycleView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<FuReceiverModel>(this, R.layout.item_fu_voucher_receive_detail) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, FuReceiverModel receiver) {
                // Only the item at adapter position 0 shows the first-item label.
                if (mAdapter.getPosition() == 0) {
                    holder.getView(R.id.mItemFirstShowTv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.mItemFirstShowTv).setVisibility(View.GONE);
                }

                ImageLoader.getInstance().displayImage(receiver.getLogoUrl(), (CircularImageView) holder.getView(R.id.user_logo), option);
                if (!StringUtils2.isEmpty(receiver.getPhone())) {
                    // Masks the middle of the phone number by keeping the first three characters
                    // and everything from index 7, so "13812345678" becomes "138****5678"; shorter
                    // strings throw.
                    holder.setText(R.id.tel_number,receiver.getPhone().substring(0,3) + "****" + receiver.getPhone().substring(7,receiver.getPhone().length()));
                }
                if (!StringUtils2.isEmpty(receiver.getTime())) {
                    // Drops the last three characters of the claim time, so "12:30:45" becomes
                    // "12:30".
                    holder.setText(R.id.time, "领取时间: " + receiver.getTime().substring(0, receiver.getTime().length() - 3));
                }
                // The user type marker is hidden unless the customer id parses to a positive
                // number.
                if (StringUtils2.isEmpty(receiver.getCustomerId() + "") || NumberUtils.parseLong(receiver.getCustomerId()) <= 0) {
                    holder.getView(R.id.user_type).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.user_type).setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        // The header is inflated and added only once, even if the hook runs again.
        if (mHeadView == null) {
            // Inflating with a null parent gives the view no layout params, which is why they are
            // created below.
            mHeadView = LayoutInflater.from(this).inflate(R.layout.coupon_receive_head, null);
            ViewGroup.LayoutParams headLayoutParams = mHeadView.getLayoutParams();
            if (headLayoutParams == null) {
                headLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mHeadView.setLayoutParams(headLayoutParams);
            } else {
                headLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                headLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mHeadView.requestLayout();
            mRecyclerView.addHeaderView(mHeadView);
        }
    }

    @Override
    protected void setLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setEmptyView() {

    }

    @Override
    protected void getData() {
        mPresenter.getFuVoucherReceiveDetail(getRequestParams(), new BaseCallBack.LoadCallback<FuVoucherReceiveDetailModel>() {
            @Override
            public void onLoadedSuccess(FuVoucherReceiveDetailModel fuVoucherReceiveDetailModel) {
                showLoadedData(fuVoucherReceiveDetailModel);
            }

            @Override
            public void onLoadedFail(FuVoucherReceiveDetailModel fuVoucherReceiveDetailModel) {
                showLoadFailure(fuVoucherReceiveDetailModel);
            }

            public void showLoadedData(FuVoucherReceiveDetailModel fuVoucherReceiveDetailModel) {
                hideLoding();
                mFuCouponReceiveModel = fuVoucherReceiveDetailModel;
                setHeadView();
                // The claim list is passed to the base class as JSON together with the total
                // count, which the base class uses for paging.
                executeOnLoadDataSuccess(JsonUtils.toJson(mFuCouponReceiveModel.getReceiveList()), mFuCouponReceiveModel.getTotal());
            }

            public void showLoadFailure(FuVoucherReceiveDetailModel fuVoucherReceiveDetailModel) {
                hideLoding();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dropping the presenter reference before the base teardown means it is not held once the
        // screen is destroyed.
        mPresenter = null;
        super.onDestroy();
    }

    private void setHeadView() {
        // The header views are looked up on first use and then reused.
        if (mHeadmCouponInfoTv == null) {
            mHeadmCouponInfoTv = (TextView) mHeadView.findViewById(R.id.mCouponInfoTv);
        }
        if (mHeadViewAddValueTv == null) {
            mHeadViewAddValueTv = (TextView) mHeadView.findViewById(R.id.mAddValueTv);
        }
        // For example, 3 claimed of 10 with a share value of 2 reads "已有3/10人领取福利，每次增值2元".
        mHeadmCouponInfoTv.setText("已有" + mFuCouponReceiveModel.getAlreadyIncrementCoupon() + "/" + mFuCouponReceiveModel.getTotalIncrementCoupon() + "人领取福利，每次增值" + mFuCouponReceiveModel.getShareAddValue() + "元");
        // "0.00" always gives two decimals and a leading zero: 12.5 becomes "12.50" and 0.5
        // becomes "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        mHeadViewAddValueTv.setText(df.format(mFuCouponReceiveModel.getTotalIncrementValue()));
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        // The page index and page size come from the base class, so each page request asks for the
        // current page of this coupon's claims.
        requestParams.setParams(ParamsUtils.of(
                "CustomerId", AppSession.customer.getCustomerId() + "",
                "CouponId", mCouponId,
                "PageIndex", pageIndex + "",
                "PageSize", pageSize + ""
        ));
        return requestParams;
    }
}
