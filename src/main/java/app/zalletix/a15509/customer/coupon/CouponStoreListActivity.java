/*
 * Lists the stores where a coupon can be used, taking the stores from a static list that the
 * caller fills before this screen starts. onCreate binds the views, then sets a vertical layout
 * manager and builds an adapter over that list. After that it toggles between the list and an
 * empty-state view. Tapping a store opens a single lazily created open-store dialog for that
 * store's id.
 */
package app.zalletix.a15509.customer.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsFactory;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;

/**
 * 类描述:优惠券使用门店列表页面
 */
public class CouponStoreListActivity extends BaseActivity {

    @BindView(R.id.mTvEmptyTip)
    TextView mTvEmptyTip;
    @BindView(R.id.mIvEmpty)
    ImageView mIvEmpty;
    @BindView(R.id.custom_empty_view)
    LinearLayout customEmptyView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Static, so callers set it before starting this screen; the adapter reads it once when it is
     * created, and onDestroy clears it once the screen finishes.
     */
    public static List<CouponStoreModel> mList;
    private OpenStoreDailog mOpenStoreDailog;
    private RecycleBaseAdapter mAdapter;

    /**
     * Image options that use the default square drawable for store logos.
     */
    DisplayImageOptions options = ImageOptionsFactory.getOptions(R.drawable.ic_default_square);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_recyclerview, R.layout.title_toolbar);
        ButterKnife.bind(this);
        // The empty view starts hidden; setEmptyView shows it only for a non-null empty list.
        customEmptyView.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        setTitle("适用门店");
        // The layout manager and adapter must be set before the empty state is chosen, which hides
        // or shows the recycler view they configure.
        setLayoutManager();
        initAdapter();
        setEmptyView();

    }

    private void initAdapter() {
        // The adapter is built over whatever mList holds at this moment, so the list must be set
        // before the activity is created.
        mAdapter = new RecycleBaseAdapter<CouponStoreModel>(mContext, R.layout.item_shop_category_list, mList) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, final CouponStoreModel store) {
                holder.getView(R.id.mIvGo).setVisibility(View.VISIBLE);
                holder.setText(R.id.mTvShopName, store.getStoreName());
                ImageLoader.getInstance().displayImage(store.getLogoUrl(), (ImageView) holder.getView(R.id.mIvShopLogo), options);
                holder.setOnClickListener(R.id.mRlShop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is created on the first tap and reused for later taps, with
                        // only the store id changed.
                        if(null == mOpenStoreDailog){
                            mOpenStoreDailog = new OpenStoreDailog(CouponStoreListActivity.this);
                        }
                        // The store id arrives as a string and is parsed to an int; a non-numeric
                        // id throws NumberFormatException.
                        mOpenStoreDailog.setStoreId(Integer.parseInt(store.getStoreId()));
                        mOpenStoreDailog.show();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }


    private void setEmptyView() {
        // A null list leaves the recycler view as it is and keeps the empty view hidden.
        if (null != mList) {
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);//隐藏内容
                customEmptyView.setVisibility(View.VISIBLE);
                mTvEmptyTip.setText("暂时没有店铺");
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                customEmptyView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static list so that store data is not kept after this screen closes. A
        // screen re-created after a rotation still reads it.
        if (isFinishing()) {
            mList = null;
        }
    }
}
