/*
 * Hosts the after-sales screen: a ViewPager with two tabs, 退货 and 退款, each a RefundOrderFragment
 * built with the matching data type, under a tab strip. onCreate sets the title, places the two
 * count badges and sets up the pager, then jumps to the second tab when the intent asks for it.
 * Child fragments report counts back through setReturnOrRefundTotal, which shows, hides and sizes
 * the badge for that type.
 */
package app.zalletix.a15509.order.orderlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.BadgeSizer;
import com.u1city.module.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.widget.PagerSlidingTabStrip;

/**
 * 售后列表（退货、退款）
 */
public class RefundListActivity extends BaseActivity {
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager viewPager;
    /**
     * titles and dataTypes are parallel: position 0 is the type 8 tab, position 1 the type 9 tab,
     * and the pager adapter reads both by the same position.
     */
    private String titles[] = new String[]{
            "退货",
            "退款"
    };
    private int dataTypes[] = new int[]{
            8,
            9
    };

    private TextView returnGoodsTv;
    private TextView refundTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_list, R.layout.title_toolbar);
        initView();
    }

    public void initView() {
        initTitle();
        initViewPage();
        // Must follow initViewPage, which creates viewPager.
        shouldOpenRefundList();
    }

    private void shouldOpenRefundList() {
        if (this.getIntent().getBooleanExtra("OPEN_REFUND_LIST", false)) {
            // Index 1 is the 退款 tab.
            viewPager.setCurrentItem(1);
        }
    }

    private void initTitle() {
        setTitle("售后");
        returnGoodsTv = (TextView) findViewById(R.id.activity_refund_list_return_goods_tv);
        refundTv = (TextView) findViewById(R.id.activity_refund_list_refund_tv);
        setReturnOrRefundTotalParams();
    }

    private void setReturnOrRefundTotalParams() {
        // Badges sit at a quarter and three quarters of the screen width, pushed right by the
        // width of one 15sp character plus 5dp: on a 1080px screen with a 40px glyph and 15px gap,
        // the left margins are 270+40+15 = 325 and 810+40+15 = 865.
        int margin=ScreenUtil.getScreenWidth(this);
        TextView textView=new TextView(this);
        textView.setTextSize(15);
        int circleW= (int) textView.getPaint().measureText("退");
        int margin_right =ScreenUtil.dip2px(this,5);
        int returnLeftMargin=margin/4+circleW+margin_right;
        int refundLeftMargin=margin*3/4+circleW+margin_right;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) returnGoodsTv.getLayoutParams();
        layoutParams.leftMargin=returnLeftMargin;
        returnGoodsTv.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams refundLayoutParams = (RelativeLayout.LayoutParams) refundTv.getLayoutParams();
        refundLayoutParams.leftMargin=refundLeftMargin;
        refundTv.setLayoutParams(refundLayoutParams);

    }

    /**设置数量
     *
     * @param type
     * @param total
     */
    public void setReturnOrRefundTotal(int type,int total){
        String countText="";
        // Counts above 99 show as 99+, 1 to 99 as the number, and 0 or less leaves the text empty
        // and hides the badge.
        if(total>99){
            countText="99+";
        }else if(total>0){
            countText=total+"";
        }
        // Type 8 drives the return-goods badge; any other type updates the refund badge.
        if(type==8){
            if(total>0){
                returnGoodsTv.setVisibility(View.VISIBLE);
                returnGoodsTv.setText(countText);
            }else {
                returnGoodsTv.setVisibility(View.GONE);
            }
            // The badge is resized on every call, including with empty text when it is hidden.
            BadgeSizer badgeSizer = new BadgeSizer(returnGoodsTv, this);
            badgeSizer.adjustSize(countText, 14, 6);
        }else {
            if(total>0){
                refundTv.setVisibility(View.VISIBLE);
                refundTv.setText(countText);
            }else {
                refundTv.setVisibility(View.GONE);
            }
            BadgeSizer badgeSizer = new BadgeSizer(refundTv, this);
            badgeSizer.adjustSize(countText, 14, 6);
        }
    }

    private void initViewPage() {
        viewPager = (ViewPager) findViewById(R.id.activity_refund_list_viewpager);
        viewPager.setAdapter(new OrderFragmentPagerAdapter(getSupportFragmentManager()));
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_refund_list_tabstrip);
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasySupportApi.getInstance().cancel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the session customer only when AppSession holds none.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }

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
            // Each page gets a new fragment for dataTypes[position]; FragmentPagerAdapter calls
            // this only when it holds no fragment for that position yet.
            return RefundOrderFragment.newInstance(dataTypes[position]);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }
    }
}
