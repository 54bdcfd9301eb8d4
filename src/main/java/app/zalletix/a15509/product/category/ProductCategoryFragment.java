/*
 * Shows the subcategories of one category as a three-column grid in a recycler fragment. The
 * category id comes from the fragment arguments; getData sends it with a StoreId to
 * CategoryDataPresenter.getProductData and passes the result to the base class's
 * executeOnLoadDataSuccess. The base class's setup hooks are overridden here to supply the
 * recycler view, grid layout, empty view and adapter. Tapping an item opens the product list for
 * that subcategory. setIsByStore only affects requests built after it is called.
 */
package app.zalletix.a15509.product.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.model.ProductCategoryModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.MiscUtils;
import com.base.BaseAppCompatActivity;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ImageOptionsFactory;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;
import java.util.Map;

public class ProductCategoryFragment extends BaseRecycleFragment<IRecyclerView> {

    /**
     * Argument key read as an int in onActivityCreated; a missing key yields 0.
     */
    public static final String CATEGORY_ID = "categoryId";

    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    private ProductContract.CategoryPresenter mPresent;
    /**
     * Placeholder image options used for every category picture loaded by the adapter.
     */
    private DisplayImageOptions options = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);
    /**
     * Defaults to store mode, so the current store's id is sent unless setIsByStore(false) is
     * called before loading.
     */
    private boolean mIsByStore = true;
    private int mCategoryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.layout_irecyclerview, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The category id must be read before initView, because initView calls getData, which puts
        // the id into the request.
        mCategoryId = getArguments().getInt(CATEGORY_ID);
        mPresent = new CategoryDataPresenter(getActivity());
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Data is requested only after the base setup in super.initView has run.
        getData();
    }

    @Override
    protected void setRecyclerView() {
        // Points the base class's recycler field at the view bound from this layout.
        mRecyclerView = mIRecyclerView;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        Map<String, String> parameters = new ArrayMap<>();
        if (mIsByStore) {
            parameters.put("StoreId", String.valueOf(MiscUtils.getCurrentStoreId(getActivity())));
        } else {
            parameters.put("StoreId", "0");
        }
        // The int id is sent as a string, so a missing argument is sent as "0".
        parameters.put("ParentCategoryId", String.valueOf(mCategoryId));
        requestParams.setParams(parameters);
        return requestParams;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<ProductCategoryModel>(getActivity(), R.layout.item_product_category) {

            @Override
            public void convertViewHolder(BaseViewHolder holder, final ProductCategoryModel model) {
                holder.setText(R.id.mTvProduct, model.getName());
                // Each image is loaded by URL with the shared placeholder options.
                ImageLoader.getInstance().displayImage(model.getCategoryPicUrl(), (ImageView) holder.getView(R.id.mIvProduct), options);
                holder.setOnClickListener(R.id.mLlCategoryItem, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passes the subcategory's id as a string together with its name, so the
                        // next screen can show the name.
                        ActivityNavigator.openProListByCategory((BaseAppCompatActivity) getActivity(), String.valueOf(model.getCategoryId()), model.getName(), 2);
                    }
                });
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        // Three items per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mIRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setEmptyView() {
        // The content root is passed only as the parent for layout parameters; false keeps the
        // empty view from being attached there.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        textView.setText("暂时没有商品分类~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        // Creates the presenter if getData runs before onActivityCreated has set it.
        if (mPresent == null) {
            mPresent = new CategoryDataPresenter(getActivity());
        }
        showLoading();
        mPresent.getProductData(getRequestParams(), new BaseCallBack.LoadListCallback() {
            @Override
            public void onLoadedList(List datas, int totalSize) {
                // Loading is hidden before the raw list is handed to the base class along with the
                // total size.
                hideLoding();
                executeOnLoadDataSuccess(datas, totalSize);
            }
        });
    }

    public void setIsByStore(boolean isByStore) {
        mIsByStore = isByStore;
    }
}
