/*
 * Shows an evaluation center with two tabs, pending and done, each backed by a CommentListFragment
 * created with data type 0 or 1. The tab strip drives a ViewPager and recolors two count labels
 * whenever a page is selected. The labels are positioned in code, and the public setEvaluateTotal
 * sets each one's count text and visibility. A RefreshCommentListEvent received on the main thread
 * jumps to the done tab, which relies on the EventBus registration made in onCreate.
 */
package app.zalletix.a15509.comment;

import android.graphics.Color;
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
import app.zalletix.a15509.common.event.RefreshCommentListEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.u1city.module.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.widget.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluatsCenterActivity extends BaseActivity {
    /**
     * Tab titles and the data type passed to each page's fragment share indexes, so both arrays
     * must stay the same length.
     */
    private String[] titles = {"待评价", "已评价"};
    private int[] dataTypes = {0, 1};

    @BindView(R.id.mPagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.mCommentViewPage)
    ViewPager mCommentViewPage;
    @BindView(R.id.mTvNoEvaluate)    TextView mTvNoEvaluate;
    @BindView(R.id.mTvEvaluated)    TextView mTvEvaluated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_evaluate_center, R.layout.title_toolbar);
        initView();
        // Needed for onEventRefreshComentList to be called.
        registerEventBus();
    }

    public void initView() {
        // Binding must come first, because initTitle and initViewPage use the bound views.
        ButterKnife.bind(this);
        initTitle();
        initViewPage();
    }

    private void initTitle() {
        setTitle("评价中心");
        setEvaluateTotalParams();
    }

    /**
     * Places each count label a quarter or three quarters of the way across the screen (the
     * middles of two equal halves), shifted right by one character's width at text size 15 plus
     * 5dp. For example, with a width of 1080 px, a 40 px character and 5dp = 15 px, the left
     * margins are 325 and 865.
     */
    private void setEvaluateTotalParams() {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        TextView textView = new TextView(this);
        textView.setTextSize(15);
        int textNameLength = (int)textView.getPaint().measureText("评");
        int leftMargin = ScreenUtil.dip2px(this, 5);

        int waitLeft=screenWidth/4+textNameLength+leftMargin;
        int yetLeft=screenWidth*3/4+textNameLength+leftMargin;

        // The cast requires the labels to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams mTvNoEvaluateParams = (RelativeLayout.LayoutParams) mTvNoEvaluate.getLayoutParams();
        mTvNoEvaluateParams.leftMargin=waitLeft;
        mTvNoEvaluate.setLayoutParams(mTvNoEvaluateParams);

        RelativeLayout.LayoutParams mTvEvaluatedParams = (RelativeLayout.LayoutParams) mTvEvaluated.getLayoutParams();
        mTvEvaluatedParams.leftMargin=yetLeft;
        mTvEvaluated.setLayoutParams(mTvEvaluatedParams);
    }

    /**
     * Location 0 updates the pending label, and any other value updates the done label. Totals
     * above 99 show as (99+) and 1 to 99 as the number, so 7 gives (7); zero or a negative total
     * hides the label.
     */
    public void setEvaluateTotal(int location,int total){
        String num="";
        if(total>99){
            num="99+";
        }else if(total>0){
            num=""+total;
        }

        if(location==0){
            if(total>0){
                mTvNoEvaluate.setVisibility(View.VISIBLE);
                mTvNoEvaluate.setText("("+num+")");
            }else{
                mTvNoEvaluate.setVisibility(View.GONE);
            }
        }else{
            if(total>0){
                mTvEvaluated.setVisibility(View.VISIBLE);
                mTvEvaluated.setText("("+num+")");
            }else{
                mTvEvaluated.setVisibility(View.GONE);
            }
        }
    }

    private void initViewPage() {
        EvaluateFragmentPagerAdapter myFragmentPagerAdapter = new EvaluateFragmentPagerAdapter(getSupportFragmentManager());
        mCommentViewPage.setAdapter(myFragmentPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mCommentViewPage);
        // Only page selection matters: page 0 colors the pending label #ffa72d and the done label
        // #444444, and any other page swaps the two colors.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(i==0){
                    mTvNoEvaluate.setTextColor(Color.parseColor("#ffa72d"));
                    mTvEvaluated.setTextColor(Color.parseColor("#444444"));
                }else{
                    mTvNoEvaluate.setTextColor(Color.parseColor("#444444"));
                    mTvEvaluated.setTextColor(Color.parseColor("#ffa72d"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds each page's fragment from dataTypes at that position; the count follows titles, which
     * is never null here, so it is two.
     */
    private class EvaluateFragmentPagerAdapter extends FragmentPagerAdapter {

        public EvaluateFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return CommentListFragment.newInstance(dataTypes[position]);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 统计时长
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the session customer whenever it is null on resume.
        MobclickAgent.onResume(this); // 统计时长
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and gives the shared API instance this activity to cancel
        // against.
        EasySupportApi.getInstance().cancel(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshComentList(RefreshCommentListEvent event) {
        mCommentViewPage.setCurrentItem(1);
    }
}
