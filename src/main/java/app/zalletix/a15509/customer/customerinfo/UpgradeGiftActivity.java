/*
 * Shows the gift packages for one VIP level in a two-column grid below a fixed header, with a
 * toolbar help icon that opens an explanation dialog. The level comes from the EXTRA_VIP_LEVEL
 * intent extra and is sent with the customer id through the presenter. The returned list goes to
 * the base class's executeOnLoadDataSuccess. The recycler, adapter, header, layout manager and
 * empty view are supplied through hooks declared by BaseRecyclerActivity.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.model.GiftModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.widget.SimpleCloseableDialog;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpgradeGiftActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {

    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    private CustomerContract.CustomerInfoPresenter mPresenter;
    private RequestParams mParams;
    /**
     * Shared by every grid item, so each image load uses the same placeholder options.
     */
    private final DisplayImageOptions displayImageOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);
    /**
     * Created on the first help tap and reused afterward.
     */
    private SimpleCloseableDialog upgradeGiftReadmeDialog;
    /**
     * Is -1 when the intent lacks EXTRA_VIP_LEVEL; the value is sent as is.
     */
    private int vipLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class inflates the list and toolbar layouts, so binding must come after it.
        super.onCreate(savedInstanceState, R.layout.layout_irecyclerview, R.layout.title_toolbar);
        ButterKnife.bind(this);

        mPresenter = new MyInfoPresenter(null, this);

        // initView must run before getData, since it sets the vipLevel that buildParams sends.
        initView();
        getData();
    }

    @Override
    public void initView() {
        initTitle();
        vipLevel = getIntent().getIntExtra("EXTRA_VIP_LEVEL", -1);

        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        // Points the base class's mRecyclerView at the bound IRecyclerView, so inherited list
        // handling works on it.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {

        mAdapter = new RecycleBaseAdapter<GiftModel>(this, R.layout.item_upgrade_gift) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, GiftModel model) {
                ImageView mItemIfGiftIv = (ImageView) holder.getView(R.id.item_upgrade_gift_iv);
                // Each bind loads the picture URL through the shared ImageLoader with the
                // default-square placeholder.
                ImageLoader.getInstance().displayImage(model.getPicUrl(), mItemIfGiftIv, displayImageOptions);
                StringUtils2.setText((TextView) holder.getView(R.id.item_upgrade_gift_title_tv), model.getTitle());
            }
        };

        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        // Inflated without a parent, so no container supplies layout params for the header root.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_upgrade_gift, null);
        mIRecyclerView.addHeaderView(headView);
    }

    @Override
    protected void setLayoutManager() {
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mIRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // The content view serves only as a parent for layout params; attachToRoot false keeps the
        // view from being added there, since setEmptyView places it.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        ((TextView)mEmptyView.findViewById(R.id.mTvEmptyTip)).setText("暂时没有获取到礼包~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        mPresenter.getPackageByLevelList(buildParams(), new BaseCallBack.LoadListCallback<GiftModel>() {
            @Override
            public void onLoadedList(List<GiftModel> data, int dataId) {
                // Hands the list and its dataId to the base-class handler.
                executeOnLoadDataSuccess(data, dataId);
            }
        });
    }

    private RequestParams buildParams() {
        // A fresh RequestParams is built on each call and also kept in mParams.
        mParams = new RequestParams();

        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.put("VIPLevel", String.valueOf(vipLevel));

        mParams.setParams(params);
        return mParams;
    }

    private void initTitle() {
        setTitle("升级礼包");

        ImageView mRightIvOp = getRightIvOp();
        mRightIvOp.setVisibility(View.VISIBLE);
        mRightIvOp.setImageResource(R.drawable.ic_help);
        mRightIvOp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the toolbar help icon is handled here.
            case R.id.mRightIvOp:
                showUpgradeGiftReadmeDialog();
                break;
        }
    }

    private void showUpgradeGiftReadmeDialog() {
        if (upgradeGiftReadmeDialog == null) {
            upgradeGiftReadmeDialog = new SimpleCloseableDialog(this);
            upgradeGiftReadmeDialog.setContent(R.layout.dialog_content_upgrade_readme);
        }

        upgradeGiftReadmeDialog.show();
    }
}
