/*
 * Shows one page of stores for a single category, as a vertical list that loads page by page. The
 * category id comes from the fragment arguments, and an empty id means the "全部" tab, which also
 * shows each store's category name. The base class drives setup through the overridden hooks, and
 * getData sends the paged request through the presenter. executeOnLoadDataSuccess then hands the
 * results back to the base class. Tapping a row opens one shared dialog for that store.
 */
package app.zalletix.a15509.store.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.model.StoreListModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ImageOptionsUtil;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 全部门店--分类下的店铺Fragment
 */

public class StoreCategoryFragment extends BaseRecycleFragment<IRecyclerView> {
    /**
     * 分类的ID
     */
    public static final String CATEGORYID = "CATEGORYID";
    /**
     * Stays "" if the arguments can't be read, and is null if the key is missing;
     * TextUtils.isEmpty treats both as empty.
     */
    private String mCategoryId = "";
    private StoreContract.StoreCategoryPresenter mPresent;
    /**
     * Created on the first row tap and reused for all later taps.
     */
    private OpenStoreDailog mOpenStoreDailog;

    /**
     * Fixed once in onViewCreated, so every row on the page is drawn the same way.
     */
    private boolean isIdEmpty = false;

    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    // 显示加载图片
    DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.ic_default_square);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_irecyclerview,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The catch covers fragments created without arguments, where getArguments returns null.
        try {
            mCategoryId = getArguments().getString(CATEGORYID);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(mCategoryId)){
            isIdEmpty=true;
        }

        initView();
    }

    @Override
    protected void initView() {
        // Must exist before getData below is called, because getData uses it.
        mPresent = new StoreCategoryPresenterImpl(getActivity());
        super.initView();
        getData();
    }

    /**
     * 请求参数
     */
    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new ArrayMap<>();
        // The customer id comes from the current session, so results can differ by user.
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("IsAttention", "0");
        // May be empty or null for the "全部" tab, and is sent as it is.
        map.put("CategoryId", mCategoryId);
        // The paging counters come from the base class; for example pageIndex 2 and pageSize 10
        // are sent as "2" and "10".
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        requestParams.addParams(map);
        return requestParams;
    }

    @Override
    protected void setRecyclerView() {
        // Gives the bound list view to the base class, which works through mRecyclerView.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<StoreListModel>(getActivity(), R.layout.item_shop_category_list) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, final StoreListModel model) {
                holder.setText(R.id.mTvShopName, model.getStoreName());
                // Only the "全部" tab shows each store's category name; on a single-category tab the
                // name would just repeat the tab title.
                if (isIdEmpty) {
                    holder.setText(R.id.mTvShopCategory, model.getCategoryName());//分类id为空，为全部类别
                } else {
                    holder.getView(R.id.mTvShopCategory).setVisibility(View.GONE);//分类id不为空，显示相关类别店铺
                }
                // options shows the square default picture while the logo loads and if it fails.
                ImageLoader.getInstance().displayImage(model.getStoreLogo(), (ImageView) holder.getView(R.id.mIvShopLogo), options);
                holder.setOnClickListener(R.id.mRlShop, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOpenStoreDailog == null){
                            mOpenStoreDailog = new OpenStoreDailog(getActivity());
                        }
                        // The store id is set again on each tap, so the shared dialog always shows
                        // the row that was tapped.
                        mOpenStoreDailog.setStoreId(model.getStoreId());
                        mOpenStoreDailog.show();
                    }
                });
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置Header
     */
    @Override
    protected void initHeader() {


    }

    /**
     * 设置展示样式，如：LinearLayout，GridLayout
     */
    @Override
    protected void setLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Vertical is set explicitly, although it is also LinearLayoutManager's default.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(manager);
    }

    //设置空布局
    @Override
    protected void setEmptyView() {
        // The content view is passed only for layout parameters; false keeps the empty view from
        // being attached there.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview,
                (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        textView.setText("暂时没有店铺~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    /**
     * 获取数据
     */
    @Override
    protected void getData() {
        // Loads stores, not categories; the list and total go to executeOnLoadDataSuccess, which
        // hands them to the base class.
        mPresent.getData(getRequestParams(), new BaseCallBack.LoadListCallback() {
            @Override
            public void onLoadedList(List list, int totalSize) {
                executeOnLoadDataSuccess(list, totalSize);
            }
        });
    }
}
