/*
 * Shows every store category as a swipeable tab, with an extra "全部" tab first, and a drop-down
 * panel for picking a category. onCreate binds the views, registers for EventBus and starts the
 * category request. The request callback fills mList, builds the pager adapter and calls showView,
 * which links TabLayout to the ViewPager and creates the first popup. After that, clicks on
 * mFlDown and CategorySelectEvent messages switch between two header states: the tab strip alone,
 * or the open popup with mTvTab showing the current category name.
 */
package app.zalletix.a15509.store.category;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.CategorySelectEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.adapter.StoreCategoryAdapter;
import app.zalletix.a15509.store.model.StoreCategoryModel;
import app.zalletix.a15509.store.widget.StoreCategoryDownView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.util.ActivityNavigator;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述:  全部门店分类--店铺
 */
public class StoreCategoryActivity extends BaseActivity {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;//标题滑动栏
    @BindView(R.id.mFlDown)
    FrameLayout mFlDown;//拉下分类页面
    @BindView(R.id.mPageShop)
    ViewPager mPageShop;//父页面
    @BindView(R.id.mTvTab)
    TextView mTvTab;//滑动条收缩时，显示的标题栏
    private StoreContract.StoreCategoryPresenter mPresenter;
    private StoreCategoryAdapter mAdapter;//viewpage适配器
    /**
     * Index 0 always holds the "全部" entry with an empty id, and server categories follow in order,
     * so a list index is also a pager index.
     */
    List<StoreCategoryModel> mList = new ArrayList<>();//分类集合
    /**
     * Replaced by a new PopupWindow on each initPopupWindow call, and first set in showView.
     */
    private PopupWindow mPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_new, R.layout.title_toolbar);
        ButterKnife.bind(this);
        // Registered here so the activity can receive CategorySelectEvent on the main thread.
        registerEventBus();
        initTitle();
        // Created before getData because getData calls it straight away.
        mPresenter = new StoreCategoryPresenterImpl(this);
        getData();
    }

    private void initTitle() {
        setTitle("店铺分类");
        getRightIvOp().setVisibility(View.VISIBLE);
        getRightIvOp().setImageResource(R.drawable.ic_search_b);
        getRightIvOp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens store search with the value 2, which is passed as given.
                ActivityNavigator.openStoreSearch(StoreCategoryActivity.this, 2);
            }
        });
    }

    /**
     * 参数设置
     */
    private RequestParams getRequestParams() {
        // No parameters are added, so the category request is sent with an empty parameter set.
        RequestParams requestParams = new RequestParams();
        return requestParams;
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoading();
        mPresenter.getCategoryData(getRequestParams(), new BaseCallBack.LoadListCallback() {
            @Override
            public void onLoadedList(List list, int totalSize) {
                hideLoding();
                // The loop runs size+1 times so that slot 0 can hold the synthetic "全部" entry and
                // slot i copies server item i-1; for example 3 loaded categories give 4 tabs.
                for (int i = 0; i < list.size() + 1; i++) {
                    StoreCategoryModel model = new StoreCategoryModel();
                    if (i == 0) {
                        model.setName("全部");//全部店铺
                        // The empty id is what a page reads as "all categories".
                        model.setStoreCategoryId("");
                    } else {
                        model.setName(((StoreCategoryModel) list.get(i - 1)).getName());
                        model.setStoreCategoryId(((StoreCategoryModel) list.get(i - 1)).getStoreCategoryId());
                    }
                    // New items are appended to the existing mList field, and both the adapter and
                    // the popup read from it.
                    mList.add(model);
                }
                // The adapter is built only once the list is complete, so the pager never shows a
                // partial tab set.
                mAdapter = new StoreCategoryAdapter(
                        getSupportFragmentManager(), mList);

                showView();
            }
        });
    }

    protected void showView() {
        mPageShop.setAdapter(mAdapter);                    //给ViewPager设置适配器
        // Makes the tabs take their titles and selection from the pager, so the tabs and pages
        // stay in step.
        mTabLayout.setupWithViewPager(mPageShop);
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not reload them.
        mPageShop.setOffscreenPageLimit(5);
        // Creates mPop here so it is non-null before any click or event can call dismiss on it.
        initPopupWindow();
    }

    /**
     * EventBus
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBus(CategorySelectEvent event) {
        // The event position is used directly as a pager index, so position 0 selects the "全部"
        // tab.
        mPop.dismiss();
        mPageShop.setCurrentItem(event.getPosition());
        mTabLayout.setVisibility(View.VISIBLE);
        mTvTab.setVisibility(View.GONE);
    }

    @OnClick({R.id.mFlDown, R.id.mTabLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFlDown:
                // mList stays empty until categories arrive, and this check also means mPop has
                // been created by then.
                if (mList.size() > 0) {
                    // Toggles the popup: a second tap on mFlDown closes it and restores the tab
                    // strip.
                    if (mPop.isShowing()) {
                        mPop.dismiss();
                        // Sets the same page again, so closing the panel keeps whatever tab was
                        // selected.
                        mPageShop.setCurrentItem(mPageShop.getCurrentItem());
                        mTabLayout.setVisibility(View.VISIBLE);
                        mTvTab.setVisibility(View.GONE);
                    } else {
                        // Rebuilt before each show so the drop-down view gets the page that is
                        // current right now.
                        initPopupWindow();
                        // Anchored below mFlDown with a one-pixel vertical offset.
                        mPop.showAsDropDown(mFlDown, 0, 1);
                        mTabLayout.setVisibility(View.GONE);
                        // While the tab strip is hidden, mTvTab shows the name of the current
                        // category in its place.
                        mTvTab.setText(mList.get(mPageShop.getCurrentItem()).getName());
                        mTvTab.setVisibility(View.VISIBLE);
                    }
                }
                // Clicks on mTabLayout reach this method too, but they match no case that does
                // anything.
                break;
            default:
                break;
        }
    }


    /**
     * 初始化后关闭分类列表
     */
    private void initPopupWindow() {
        // Receives the whole category list and the current page index.
        StoreCategoryDownView downView = new StoreCategoryDownView(this, mList, mPageShop.getCurrentItem());
        View ll_popup = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
        // ARGB value: translucent black dims the content behind the panel.
        ll_popup.setBackgroundColor(0x50000000);
        LinearLayout mLlPopupwindow = (LinearLayout)ll_popup.findViewById(R.id.mLlPopupwindow);
        // The popup fills its parent, so taps outside the drop-down view land on the dimmed
        // container.
        mPop = new PopupWindow(ll_popup, LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.MATCH_PARENT);
        mPop.setOutsideTouchable(true);
        // Clears the container so it only ever holds the newly built drop-down view.
        mLlPopupwindow.removeAllViews();
        mLlPopupwindow.addView(downView);
        // Tapping the dimmed area closes the panel the same way a second tap on mFlDown does.
        mLlPopupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
                mPageShop.setCurrentItem(mPageShop.getCurrentItem());
                mTabLayout.setVisibility(View.VISIBLE);
                mTvTab.setVisibility(View.GONE);
            }
        });
    }


}
