/*
 * Binds the coupon detail screen's views from the layout into the activity's fields, sends clicks
 * on six of them to the activity's single onClick method, and undoes all of it in unbind. The
 * constructor looks up each view by resource id through the Butterknife Finder. Plain views are
 * cast straight to the field's type. Clickable views are fetched first, kept in one of the fields
 * view to view5, and given a listener. Those six stored views are the ones unbind later detaches
 * listeners from, and a null target marks that unbinding has already run. The constructor runs
 * before unbind, and unbind may run only once.
 */
package app.zalletix.a15509.customer.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.MyTextView;

public class CouponDetailActivityBinder<T extends CouponDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled and whose onClick receives clicks; unbind sets it to
   * null, and that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Holds the title bar's back button so unbind can remove its listener; view1 to view5 keep the
   * other five clickable views the same way, in the order they are bound.
   */
  private View view;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  /**
   * Each Finder lookup throws if the id is missing from source or the view has another class, so
   * binding stops there; the quoted field text only labels that error. Fields assigned before the
   * failing lookup stay assigned.
   */
  public CouponDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mCouponDetailTitleBar = finder.findRequiredViewAsType(source, R.id.mCouponDetailTitleBar, "field 'mCouponDetailTitleBar'", RelativeLayout.class);
    target.mRootScrollView = finder.findRequiredViewAsType(source, R.id.mRootScrollView, "field 'mRootScrollView'", ScrollView.class);
    target.mTitile = finder.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitile'", TextView.class);
    // This local shadows the field, so the next lines use this.view to store it; the same local is
    // then reused for each later clickable view, which loses nothing because each is copied to its
    // own field first.
    View view = finder.findRequiredView(source, R.id.mTitleBack, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.mTitleBack, "field 'mBackIv'", ImageView.class);
    this.view = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick, so the activity can only tell the sources apart
        // by the view passed in, such as by its id.
        target.onClick(v);
      }
    });
    // The usage-range text views are plain lookups; only their enclosing row below is clickable.
    target.mUseRange = finder.findRequiredViewAsType(source, R.id.mCouponUseRange, "field 'mUseRange'", TextView.class);
    target.mUsage = finder.findRequiredViewAsType(source, R.id.mCoutonDetailUsage, "field 'mUsage'", TextView.class);
    // mDetailUsageRange and mCouponCompactStores are cast to MyTextView, so the layout must use
    // that class for these ids or the cast fails.
    target.mDetailUsageRange = finder.findRequiredViewAsType(source, R.id.mCouponDetailUseageRange, "field 'mDetailUsageRange'", MyTextView.class);
    target.mUseRangeWithMoreTv = finder.findRequiredViewAsType(source, R.id.mUseRangeWithMoreTv, "field 'mUseRangeWithMoreTv'", TextView.class);
    // The usage-range row becomes the second clickable view, stored in view1.
    view = finder.findRequiredView(source, R.id.mCouponDetailUseageRangeLL, "field 'mCouponDetailUseageRangeLL' and method 'onClick'");
    target.mCouponDetailUseageRangeLL = finder.castView(view, R.id.mCouponDetailUseageRangeLL, "field 'mCouponDetailUseageRangeLL'", LinearLayout.class);
    view1 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The compatible-store block is bound without a listener, so taps on it do not reach onClick
    // from this binder.
    target.mCouponCompactStores = finder.findRequiredViewAsType(source, R.id.mCouponDetailCompactStore, "field 'mCouponCompactStores'", MyTextView.class);
    target.mCompactStoreShowMoreIv = finder.findRequiredViewAsType(source, R.id.mCompactStoreShowMoreIv, "field 'mCompactStoreShowMoreIv'", ImageView.class);
    target.mWithMoreTv = finder.findRequiredViewAsType(source, R.id.mWithMoreTv, "field 'mWithMoreTv'", TextView.class);
    target.mCouponDetailCompactStoreLL = finder.findRequiredViewAsType(source, R.id.mCouponDetailCompactStoreLL, "field 'mCouponDetailCompactStoreLL'", LinearLayout.class);
    target.mCouponDateRange = finder.findRequiredViewAsType(source, R.id.mCouponDateRange, "field 'mCouponDateRange'", TextView.class);
    target.mCouponIntroduceContent = finder.findRequiredViewAsType(source, R.id.mCouponDetailUsageIntroduceContent, "field 'mCouponIntroduceContent'", LinearLayout.class);
    target.mCouponComefrom = finder.findRequiredViewAsType(source, R.id.mCouponComefrom, "field 'mCouponComefrom'", TextView.class);
    // No class is given here, so the field receives a plain View; mViewReceiveInfoSoildLine below
    // is bound the same way.
    target.mDividingLine = finder.findRequiredView(source, R.id.mDividingLine, "field 'mDividingLine'");
    target.mCouponDetailLogo = finder.findRequiredViewAsType(source, R.id.mCouponDetailLogo, "field 'mCouponDetailLogo'", ImageView.class);
    target.mTvCouponCode = finder.findRequiredViewAsType(source, R.id.mTvCouponCode, "field 'mTvCouponCode'", TextView.class);
    // The QR code image and the coupon code row below are both clickable and go to the same
    // onClick, stored in view2 and view3.
    view = finder.findRequiredView(source, R.id.mIvCouponQrCode, "field 'mIvCouponQrCode' and method 'onClick'");
    target.mIvCouponQrCode = finder.castView(view, R.id.mIvCouponQrCode, "field 'mIvCouponQrCode'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlytCouponCode, "field 'mLlytCouponCode' and method 'onClick'");
    target.mLlytCouponCode = finder.castView(view, R.id.mLlytCouponCode, "field 'mLlytCouponCode'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCouponExplan = finder.findRequiredViewAsType(source, R.id.mTvCouponExplan, "field 'mTvCouponExplan'", TextView.class);
    target.mTvReceiveInfo = finder.findRequiredViewAsType(source, R.id.mTvReceiveInfo, "field 'mTvReceiveInfo'", TextView.class);
    // The receive-info row is clickable and stored in view4; its arrow and line, bound afterwards,
    // are not.
    view = finder.findRequiredView(source, R.id.mRlytReceiveInfo, "field 'mRlytReceiveInfo' and method 'onClick'");
    target.mRlytReceiveInfo = finder.castView(view, R.id.mRlytReceiveInfo, "field 'mRlytReceiveInfo'", RelativeLayout.class);
    view4 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The share row is the sixth and last clickable view, stored in view5.
    view = finder.findRequiredView(source, R.id.mRlytShareToFriends, "field 'mRlytShareToFriends' and method 'onClick'");
    target.mRlytShareToFriends = finder.castView(view, R.id.mRlytShareToFriends, "field 'mRlytShareToFriends'", RelativeLayout.class);
    view5 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvReceiveInfoRightArrow = finder.findRequiredViewAsType(source, R.id.mIvReceiveInfoRightArrow, "field 'mIvReceiveInfoRightArrow'", ImageView.class);
    target.mViewReceiveInfoSoildLine = finder.findRequiredView(source, R.id.mViewReceiveInfoSoildLine, "field 'mViewReceiveInfoSoildLine'");
    target.mCouponRemark = finder.findRequiredViewAsType(source, R.id.mCouponRemark, "field 'mCouponRemark'", TextView.class);
    target.mCouponRemarkTitle = finder.findRequiredViewAsType(source, R.id.mCouponRemarkTitle, "field 'mCouponRemarkTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the activity's references to the views, so they can be
    // released while the activity object lives on.
    target.mCouponDetailTitleBar = null;
    target.mRootScrollView = null;
    target.mTitile = null;
    target.mBackIv = null;
    target.mUseRange = null;
    target.mUsage = null;
    target.mDetailUsageRange = null;
    target.mUseRangeWithMoreTv = null;
    target.mCouponDetailUseageRangeLL = null;
    target.mCouponCompactStores = null;
    target.mCompactStoreShowMoreIv = null;
    target.mWithMoreTv = null;
    target.mCouponDetailCompactStoreLL = null;
    target.mCouponDateRange = null;
    target.mCouponIntroduceContent = null;
    target.mCouponComefrom = null;
    target.mDividingLine = null;
    target.mCouponDetailLogo = null;
    target.mTvCouponCode = null;
    target.mIvCouponQrCode = null;
    target.mLlytCouponCode = null;
    target.mTvCouponExplan = null;
    target.mTvReceiveInfo = null;
    target.mRlytReceiveInfo = null;
    target.mRlytShareToFriends = null;
    target.mIvReceiveInfoRightArrow = null;
    target.mViewReceiveInfoSoildLine = null;
    target.mCouponRemark = null;
    target.mCouponRemarkTitle = null;

    // Each anonymous listener captured target, so clearing the listeners removes the path from
    // these views back to the activity; each field is then nulled so the binder holds no views.
    view.setOnClickListener(null);
    view = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;

    // Marks the binder as spent, which the check at the top relies on.
    this.target = null;
  }
}
