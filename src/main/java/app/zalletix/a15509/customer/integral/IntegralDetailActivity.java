/*
 * Shows point records on two swipeable tabs: income and expenditure. Each page is an
 * IntegralDetailFragment, created with type 1 or 2. Tapping a radio button moves the pager to that
 * tab. Each page change slides the indicator image to the selected tab and updates which radio
 * button is checked. The indicator maths shares offset and bmpW, which initView computes before it
 * registers the page listener.
 */
package app.zalletix.a15509.customer.integral;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class IntegralDetailActivity extends BaseActivity {
    private TextView titleView;

    @BindView(R.id.integral_detail_pager)
    ViewPager viewPager;
    @BindView(R.id.integral_rg)
    RadioGroup group;
    @BindView(R.id.tab_select)
    ImageView tabSelect;
    @BindView(R.id.integral_income_button)
    RadioButton integralIncomeBtn;
    @BindView(R.id.integral_expenditure_button)
    RadioButton integralExpendBtn;
    private MyPagerAdapter adapter;
    protected FragmentManager manager;
    protected FragmentTransaction transaction;

    /**
     * Index of the tab the indicator now sits under; it is the start point of the next slide.
     */
    private int currIndex;
    /**
     * Indicator width in pixels, fixed at 160.
     */
    private int bmpW;
    /**
     * Left margin that centres the indicator within one half of the screen.
     */
    private int offset;
    private String[] tabTitle = {"积分收入", "积分支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_integral_details, R.layout.title_toolbar);
        setTitle("积分明细");
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.integral_detail_pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        integralIncomeBtn.setOnClickListener(new TabClickListener(0));
        integralExpendBtn.setOnClickListener(new TabClickListener(1));
        manager = this.getSupportFragmentManager();
        transaction = manager.beginTransaction();
        bmpW = (int) 160;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080-pixel-wide screen gives (540 - 160) / 2 = 190.
        offset = (displayMetrics.widthPixels / 2 - bmpW) / 2;

        Matrix matrix = new Matrix();
        // Places the indicator under the first tab before any page change happens.
        matrix.postTranslate(offset, 0);
        tabSelect.setImageMatrix(matrix);
        viewPager.setCurrentItem(0);
        // The listener is created only after offset and bmpW are set, because its step distance is
        // computed when the listener is built.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Step distance between tab centres: offset on both sides plus the indicator width, which
         * is half the screen width. Example: 190 * 2 + 160 = 540.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int position) {
            // The slide starts from the old tab's x position and ends at the new one. With
            // fill-after, the indicator stays where it stopped.
            Animation animation = new TranslateAnimation(currIndex * one, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);
            animation.setDuration(200);
            tabSelect.startAnimation(animation);
            // Keeps the radio buttons in line with swipes as well as with taps.
            if (position == 0) {
                integralIncomeBtn.setChecked(true);
                integralExpendBtn.setChecked(false);
            } else {
                integralIncomeBtn.setChecked(false);
                integralExpendBtn.setChecked(true);
            }
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Maps the page index to the fragment type: page 0 gets INCOME (1) and page 1 gets OUTCOME
         * (2). It must stay as long as tabTitle, because getCount uses tabTitle.
         */
        int[] mType = {1, 2};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment whose only argument is its type.
            IntegralDetailFragment fragment = new IntegralDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(IntegralDetailFragment.TPYE, mType[position]);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    class TabClickListener implements View.OnClickListener {
        int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the page is changed here; onPageSelected then moves the indicator and updates
            // the radio checks.
            viewPager.setCurrentItem(position);
        }
    }

}
