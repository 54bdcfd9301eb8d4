/*
 * Shows a two-pane category browser: a vertical tab column inside a ScrollView, next to a
 * ViewPager with one page per child category of the id taken from the intent. One request loads
 * the categories, then one tab view is inflated per category and the pager gets a CategoryAdapter
 * over the same list. Tab clicks move the pager, and page selection recolors the tabs and scrolls
 * the chosen tab toward the middle of the column. The three view arrays are indexed by page
 * position and are only filled after a non-empty load, so the highlight and scroll helpers rely on
 * that load having run.
 */
package app.zalletix.a15509.product.category;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.category.adapter.CategoryAdapter;
import app.zalletix.a15509.product.model.ProductCategoryModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.MiscUtils;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.List;
import java.util.Map;

public class ProductCategoryActivity extends BaseActivity {

    /**
     * Intent extra key read in init; it decides which StoreId is sent and is passed on to the
     * pager adapter.
     */
    public static final String ISSTORE = "ISSTORE";
    @BindView(R.id.mLlCategory)
    LinearLayout mLlCategory;
    @BindView(R.id.mSvCategory)
    ScrollView mSvCategory;
    @BindView(R.id.mVpCategory)
    ViewPager mVpCategory;
    @BindView(R.id.mRlEmpty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.mLlHasData)
    LinearLayout mLlHasData;

    private CategoryAdapter mAdapter;
    private ProductContract.CategoryPresenter mPresent;
    private boolean isStore;
    private LayoutInflater mInflater;
    /**
     * Lazily cached ScrollView height and half height; 0 means not yet measured, so the value is
     * computed again on the next call.
     */
    private int mScrllViewWidth = 0, mScrollViewMiddle = 0;
    /**
     * Last selected page; it starts at 0 to match the first page shown after loading.
     */
    private int mCurrent = 0;
    /**
     * Sent as ParentCategoryId; it stays "0" when the intent's id is blank.
     */
    private String mCategoryId = "0";
    private View[] mTabViews, mViewLeft;
    private TextView[] mTextViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_productcategory, 0);
        ButterKnife.bind(this);
        // The id is trimmed before the emptiness check, so an id made only of spaces keeps the
        // default "0".
        String categoryId = getIntent().getStringExtra("mCategoryId").trim();
        if(!TextUtils.isEmpty(categoryId)) {
            mCategoryId = categoryId;
        }
        init();
    }

    private void init() {
        // Must be read before getRequestParams is called a few lines below, otherwise the request
        // would always carry StoreId "0".
        isStore = getIntent().getBooleanExtra(ISSTORE, false);
        mInflater = LayoutInflater.from(this);
        mPresent = new CategoryDataPresenter(this);
        mPresent.getProductCategoryData(getRequestParams(), new BaseCallBack.LoadListCallback<ProductCategoryModel>() {
            @Override
            public void onLoadedList(List<ProductCategoryModel> datas, int totalSize) {
                // An empty result shows the empty view and returns before the arrays are created,
                // leaving them null.
                if (datas.size() == 0) {
                    mLlHasData.setVisibility(View.GONE);
                    mRlEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                mLlHasData.setVisibility(View.VISIBLE);
                mRlEmpty.setVisibility(View.GONE);

                mTextViews = new TextView[datas.size()];
                mTabViews = new View[datas.size()];
                mViewLeft = new View[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    // Inflated without a parent; addView below attaches it to the tab column.
                    View view = mInflater.inflate(R.layout.item_category, null);
                    // The view id is the category's index, which onItemListener uses directly as
                    // the pager position.
                    view.setId(i);
                    view.setOnClickListener(onItemListener);
                    TextView tvName = (TextView) view.findViewById(R.id.mTvProduct);
                    View viewLeft = view.findViewById(R.id.mViewLeft);

                    tvName.setText(datas.get(i).getName());
                    mLlCategory.addView(view);

                    mTextViews[i] = tvName;
                    mTabViews[i] = view;
                    mViewLeft[i] = viewLeft;
                }

                mAdapter = new CategoryAdapter(getSupportFragmentManager(), datas, isStore);
                mVpCategory.setAdapter(mAdapter);
                mVpCategory.setOnPageChangeListener(onPageChangeListener);
                // The first tab is recolored directly, because onPageSelected only recolors when
                // the position differs from mCurrent, which already equals 0.
                mVpCategory.setCurrentItem(0);
                changeTextColor(0);
                // Keeps up to three pages on each side of the current one alive instead of
                // rebuilding them.
                mVpCategory.setOffscreenPageLimit(3);
            }
        });
    }

    private View.OnClickListener onItemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Selecting the page fires onPageSelected, which does the recoloring and scrolling, so
            // the click handler needs nothing more.
            mVpCategory.setCurrentItem(v.getId());
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // When the pager already shows this position, no second selection is made.
            if (mVpCategory.getCurrentItem() != position)
                mVpCategory.setCurrentItem(position);
            // Recolor and scroll only on a real change of page; reselecting the current page does
            // neither.
            if (mCurrent != position) {
                changeTextColor(position);
                changeTextLocation(position);
            }
            mCurrent = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

    };

    private void changeTextColor(int position) {

        // Resets every tab except the selected one, then highlights the selected tab and shows its
        // left marker.
        for (int i = 0; i < mTextViews.length; i++) {
            if (i != position) {
                mTextViews[i].setBackgroundResource(android.R.color.transparent);
                mTextViews[i].setTextColor(Color.parseColor("#333333"));
                mViewLeft[i].setVisibility(View.INVISIBLE);
            }
        }

        mTextViews[position].setBackgroundResource(android.R.color.white);
        mTextViews[position].setTextColor(Color.parseColor("#FF5252"));
        mViewLeft[position].setVisibility(View.VISIBLE);

    }

    private void changeTextLocation(int position) {

        // Puts the tab's centre at the ScrollView's middle: a tab with top 600 and height 100 in
        // an 800-high view gives x = 600 - 400 + 50 = 250. Tabs near the top give a negative x.
        int x = mTabViews[position].getTop() - getScrollViewMiddle()
                + getViewheight(mTabViews[position]) / 2;
        mSvCategory.smoothScrollTo(0, x);
    }

    private int getScrollViewMiddle() {
        // A value of 0 is treated as not measured, so a ScrollView that has not been laid out yet
        // is measured again on later calls.
        if (mScrollViewMiddle == 0)
            mScrollViewMiddle = getScrollViewheight() / 2;

        return mScrollViewMiddle;
    }

    /**
     * 获取scrollview的高度
     */
    private int getScrollViewheight() {

        if ((mScrllViewWidth == 0)) {
            // Caches bottom minus top, the laid-out height of the ScrollView.
            mScrllViewWidth = mSvCategory.getBottom() - mSvCategory.getTop();
        }

        return mScrllViewWidth;
    }

    private int getViewheight(View view) {

        // Height from layout positions; it is 0 for a view that has not been laid out yet.
        return view.getBottom() - view.getTop();
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        Map<String, String> parameters = new ArrayMap<>();
        if (isStore) {
            // In store mode the current store's id is sent; otherwise "0".
            parameters.put("StoreId", String.valueOf(MiscUtils.getCurrentStoreId(mContext)));
        } else {
            parameters.put("StoreId", "0");
        }
        parameters.put("ParentCategoryId", mCategoryId);
        requestParams.setParams(parameters);
        return requestParams;
    }




    /**
     * Bound by the unbinder, which routes the back and search views here through debounced
     * listeners.
     */
    @OnClick({R.id.mRlytBack, R.id.mLlSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRlytBack:
                finishAnimation();
                break;
            case R.id.mLlSearch:
                ActivityNavigator.openSearch(this, 4);
                break;
            default:
                break;
        }
    }
}
