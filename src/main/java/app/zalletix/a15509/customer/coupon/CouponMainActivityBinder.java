/*
 * Binds the coupon main screen's title row, tab strip, pager and header views into the activity,
 * and sends clicks on four of them to its onClick, while unbind reverses all of it. Clickable
 * views are fetched, cast, stored in view to view3 and given a debouncing listener. The other
 * views are cast directly into their fields. unbind nulls the fields, detaches the four listeners
 * and clears target, so calling it again throws.
 */
package app.zalletix.a15509.customer.coupon;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CouponMainActivityBinder<T extends CouponMainActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  protected T target;

  private View view;

  private View view1;

  private View view2;

  private View view3;

  /**
   * Any lookup throws if its id is missing or the view has another class, and binding stops at
   * that point.
   */
  public CouponMainActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The local shadows the field, so this.view stores it; the local is reused for the later
    // clickable views after each is saved in its own field.
    View view = finder.findRequiredView(source, R.id.mCouponIntroduce, "field 'mintroduceIv' and method 'onClick'");
    target.mintroduceIv = finder.castView(view, R.id.mCouponIntroduce, "field 'mintroduceIv'", ImageView.class);
    this.view = view;
    // The debouncing listener collapses rapid repeat taps into one onClick call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    view1 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title text is clickable too, so onClick may receive the intro icon, back button, title
    // or rule text, and the activity must branch on the view it gets.
    view = finder.findRequiredView(source, R.id.mCouponMainTitle, "field 'mTitleTv' and method 'onClick'");
    target.mTitleTv = finder.castView(view, R.id.mCouponMainTitle, "field 'mTitleTv'", TextView.class);
    view2 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tab layout and pager are only looked up here; nothing in this binder connects them.
    target.mTab = finder.findRequiredViewAsType(source, R.id.mCouponTabLayout, "field 'mTab'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mCouponViewpager, "field 'mViewPager'", ViewPager.class);
    target.mFuliHeadRoot = finder.findRequiredViewAsType(source, R.id.mFuliHeadRoot, "field 'mFuliHeadRoot'", RelativeLayout.class);
    target.mFuliHeadImg = finder.findRequiredViewAsType(source, R.id.mFuliHeadImg, "field 'mFuliHeadImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.mFuliHeadRule, "field 'mFuliHeadRule' and method 'onClick'");
    target.mFuliHeadRule = finder.castView(view, R.id.mFuliHeadRule, "field 'mFuliHeadRule'", TextView.class);
    view3 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mintroduceIv = null;
    target.mIvBack = null;
    target.mTitleTv = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mFuliHeadRoot = null;
    target.mFuliHeadImg = null;
    target.mFuliHeadRule = null;

    // The listeners captured target, so detaching them lets the activity be released even if these
    // views live on.
    view.setOnClickListener(null);
    view = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;

    this.target = null;
  }
}
