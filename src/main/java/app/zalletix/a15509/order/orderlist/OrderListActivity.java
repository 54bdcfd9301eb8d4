/*
 * Hosts the order list screen, with two modes switched from the title bar. The online mode shows a
 * tab strip over a ViewPager of four OrderListFragment pages; the offline mode shows an
 * OrderOfflineListFragment in its own container. initView sets up the pager before calling
 * toggleTab, since toggleTab changes the visibility of the pager and strip fields assigned there.
 * The starting mode comes from "order_type", the starting page from "EXTRA_ORDER_TAB_ID", and an
 * OrderTabEvent can later change the page.
 */
package app.zalletix.a15509.order.orderlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.OrderTabEvent;
import app.zalletix.a15509.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.widget.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.mLlytBack)
    LinearLayout mLlytBack; //返回键
    @BindView(R.id.mTvLeftTab)
    TextView mTvLeftTab;//线上订单
    @BindView(R.id.mTvRightTab)
    TextView mTvRightTab;//门店消费
    @BindView(R.id.mLlytOffLine)
    LinearLayout mLlytOffLine;


    private PagerSlidingTabStrip mPSTSOrderList;
    private ViewPager mVPOrderList;

    // 各页面的标题
    private String[] titles = new String[]{"全部", "待付款", "待发货", "已发货"};
    // 各页面所对应的数据分类
    private int[] dataTypes = new int[]{0, 1, 3, 5};

    private OrderOfflineListFragment mOrderOfflineListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow the base onCreate so that the bound title views exist.
        super.onCreate(savedInstanceState, R.layout.activity_orders, R.layout.title_double_greytab);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        registerEventBus();
        initTitleBar();
        initViewPage();

        // An order_type of 1 opens the offline mode. 0, a missing extra or any other value opens
        // the online mode.
        int orderType = getIntent().getIntExtra("order_type", 0);
        toggleTab(orderType);

        // Looks for an existing offline fragment in its container first, so a recreated activity
        // reuses the restored one instead of adding a second.
        mOrderOfflineListFragment = (OrderOfflineListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mLlytOffLine);
        if (mOrderOfflineListFragment == null) {
            mOrderOfflineListFragment = OrderOfflineListFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.mLlytOffLine, mOrderOfflineListFragment);
            transaction.commit();
        }
    }

    private void initTitleBar() {
        mTvLeftTab.setText("线上订单");
        mTvRightTab.setText("门店消费");

    }

    @OnClick({R.id.mLlytBack, R.id.mTvLeftTab, R.id.mTvRightTab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLlytBack:
                finishAnimation();
                break;
            case R.id.mTvLeftTab:
                toggleTab(0);
                break;
            case R.id.mTvRightTab:
                toggleTab(1);
                break;
        }
    }

    private void initViewPage() {
        mVPOrderList = (ViewPager) findViewById(R.id.mVPOrderList);
        // A limit of 4 covers more than the three neighbours any of the four pages can have, so
        // every page stays attached once created.
        mVPOrderList.setOffscreenPageLimit(4);
        OrderFragmentPagerAdapter orderFragmentPagerAdapter = new OrderFragmentPagerAdapter(getSupportFragmentManager());
        mVPOrderList.setAdapter(orderFragmentPagerAdapter);

        mPSTSOrderList = (PagerSlidingTabStrip) findViewById(R.id.mPSTSOrderList);
        mPSTSOrderList.setViewPager(mVPOrderList);

        // Sets the starting online page. It runs before toggleTab, so it applies even when the
        // offline mode is shown first.
        int intExtra = getIntent().getIntExtra("EXTRA_ORDER_TAB_ID", 0);
        mVPOrderList.setCurrentItem(intExtra);
    }


    /**
     * 处理tab
     */
    private void toggleTab(int position) {
        // Only 1 selects the offline mode, which hides the strip and pager and highlights the
        // right tab. 0 and every other value fall into the default online branch, which does the
        // reverse.
        switch (position) {
            case 1:
                mPSTSOrderList.setVisibility(View.GONE);
                mVPOrderList.setVisibility(View.GONE);
                mLlytOffLine.setVisibility(View.VISIBLE);

                mTvLeftTab.setBackgroundResource(R.drawable.brand_mytrace_title_left);
                mTvLeftTab.setTextColor(0xff7b7b7b);
                mTvRightTab.setBackgroundResource(R.drawable.brand_mytrace_title_right_select);
                mTvRightTab.setTextColor(0xffffffff);

                break;

            case 0:

            default:
                mPSTSOrderList.setVisibility(View.VISIBLE);
                mVPOrderList.setVisibility(View.VISIBLE);
                mLlytOffLine.setVisibility(View.GONE);

                mTvLeftTab.setBackgroundResource(R.drawable.brand_mytrace_title_left_select);
                mTvLeftTab.setTextColor(0xffffffff);
                mTvRightTab.setBackgroundResource(R.drawable.brand_mytrace_title_right);
                mTvRightTab.setTextColor(0xff7b7b7b);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrderSelectedTab(OrderTabEvent event) {
        int position = event.getTabIndex();
        // Indexes outside 0 to 3 are ignored, so an event can't move the pager past its pages.
        if (position < 0 || position >= titles.length) {
            return;
        }

        mVPOrderList.setCurrentItem(position);
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment stored for a position.
     */
    private class OrderFragmentPagerAdapter extends FragmentPagerAdapter {

        public OrderFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // titles and dataTypes are paired by index, so both arrays must keep the same length.
            // For example, position 2 loads data type 3 and position 3 loads type 5.
            return OrderListFragment.newInstance(dataTypes[position]);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }
    }
}
