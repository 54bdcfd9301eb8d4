/*
 * Shows a four-page swipeable guide in a ViewPager: three ImageViews built in code, then a page
 * inflated from item_guide that holds the fourth image and a button. initView decodes four
 * drawables, scales each to the display's pixel size and sets them as page backgrounds. The
 * page-change listener records currentPosition, which the touch listener reads when a finger
 * lifts. A fast leftward fling on the last page opens MainActivity and finishes. The button also
 * leaves for MainActivity, with a tab extra of 2, unless isLoading is set.
 */
package app.zalletix.a15509.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.activity.RealBaseActivity;
import app.zalletix.a15509.main.MainActivity;

import com.u1city.module.util.BitmapUtil;
import com.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * description：应用程序展示的一个引导类
 *
 */
public class GuideActivity extends RealBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide, 0);
    }

    /**
     * Pages in swipe order. The adapter holds this same list, and both listeners compare positions
     * with its last index, size() - 1 = 3.
     */
    private List<View> datas = new ArrayList<View>();
    private ViewPager viewPager;
    private Button goBtn;
    /**
     * Index of the last selected page, written only by onPageSelected; it stays 0 until a page
     * change is reported.
     */
    private int currentPosition;
    /**
     * When true, a button click only finishes the activity without opening MainActivity.
     */
    private boolean isLoading = false;
    LayoutInflater inflater;

    @Override
    public void initView() {
        inflater = LayoutInflater.from(GuideActivity.this);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        // The fourth page is this inflated layout, so its image and button come from item_guide,
        // while the first three pages are bare ImageViews.
        View view = inflater.inflate(R.layout.item_guide, null);
        ImageView img1 = new ImageView(GuideActivity.this);
        ImageView img2 = new ImageView(GuideActivity.this);
        ImageView img3 = new ImageView(GuideActivity.this);
        ImageView img4 = (ImageView)view.findViewById(R.id.iv);
        goBtn = (Button)view.findViewById(R.id.btn_go);
        goBtn.setOnClickListener(onClickListener);

        // Each guide bitmap is scaled to exactly this width and height in pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int windowHeight = metrics.heightPixels;
        final int windowWidth = metrics.widthPixels;
        Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guide_one);
        Bitmap bm2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guide_second);
        Bitmap bm3 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guide_three);
        Bitmap bm4 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guide_four);
        // 按屏幕尺寸缩放
        BitmapDrawable d1 = new BitmapDrawable(getResources(), BitmapUtil.scale(bm1, windowWidth, windowHeight));
        BitmapDrawable d2 = new BitmapDrawable(getResources(), BitmapUtil.scale(bm2, windowWidth, windowHeight));
        BitmapDrawable d3 = new BitmapDrawable(getResources(), BitmapUtil.scale(bm3, windowWidth, windowHeight));
        BitmapDrawable d4 = new BitmapDrawable(getResources(), BitmapUtil.scale(bm4, windowWidth, windowHeight));
        img1.setBackgroundDrawable(d1);
        img2.setBackgroundDrawable(d2);
        img3.setBackgroundDrawable(d3);
        img4.setBackgroundDrawable(d4);
        bm1.recycle();
        bm2.recycle();
        bm3.recycle();
        bm4.recycle();

        // The inflated view, not img4 alone, becomes the fourth page, so the button appears on it.
        datas.add(img1);
        datas.add(img2);
        datas.add(img3);
        datas.add(view);
        viewPager.setAdapter(new GuidePagerAdapter(datas));
        viewPager.setOnPageChangeListener(onPageChangeListener);
        viewPager.setOnTouchListener(onTouchListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isLoading) {
                Intent toMainIntent = new Intent(GuideActivity.this, MainActivity.class);
                // Tab 2 picks which MainActivity tab opens; the fling exit on the last page sends
                // no tab extra.
                toMainIntent.putExtra(MainActivity.INTENTPARAMS_SELECTTAB, 2);
                startActivity(toMainIntent);
            }
            finish();
        }
    };

    private android.support.v4.view.ViewPager.OnPageChangeListener onPageChangeListener = new android.support.v4.view.ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Logger.e("GuideActivity", "onPageSelected");
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Once scrolling reaches the last page, a GONE button is made visible; a button that
            // is already visible is left as it is.
            if (position == datas.size() - 1 && goBtn.getVisibility() == ViewGroup.GONE) {
                goBtn.setVisibility(ViewGroup.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @SuppressWarnings("deprecation")
    private class GuidePagerAdapter extends PagerAdapter {

        /**
         * Shares the activity's datas list, so each position maps to one prebuilt view that is
         * added and removed but never rebuilt.
         */
        private List<View> imageViews;

        public GuidePagerAdapter(List<View> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * Uses the View-typed overload, covered by the deprecation suppression on the class. It
         * adds the prebuilt page filling the pager and returns it as the key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(imageViews.get(position), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            return imageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView(imageViews.get(position));
        }
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        // One tracker per gesture: obtained on the first DOWN or MOVE, released on UP or CANCEL.
        private VelocityTracker velocityTracker = null;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        // A new DOWN clears data left by an earlier gesture that ended without UP
                        // or CANCEL.
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (velocityTracker == null) {
                        // Covers a MOVE that arrives without a tracked DOWN.
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP: {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (this.velocityTracker == null) {
                        break;
                    }
                    // Units are pixels per second. The velocity is read before recycle, since the
                    // tracker cannot be used afterwards.
                    velocityTracker.computeCurrentVelocity(1000);
                    int xVelocity = (int)velocityTracker.getXVelocity();
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    // Only a leftward fling faster than 600 px/s counts, because any value below
                    // -600 also passes the outer test. For example, -900 on the last page opens
                    // MainActivity and finishes, while -400, or any rightward speed, does nothing.
                    if (xVelocity <= 600) {
                        if (xVelocity < -600) {
                            if (currentPosition == datas.size() - 1) {
                                Intent toMainIntent = new Intent(GuideActivity.this, MainActivity.class);
                                startActivity(toMainIntent);
                                finish();
                            }
                        }
                    }
                }
                break;
            }
            // Returning false leaves the event to the ViewPager, so normal paging still happens.
            return false;
        }
    };
}
