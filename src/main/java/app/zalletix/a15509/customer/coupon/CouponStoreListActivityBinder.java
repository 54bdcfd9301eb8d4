/*
 * Binds the store list screen's recycler view and its empty-state views (tip text, image and
 * container) into the activity. None of them is clickable, so unbind only nulls the four fields
 * and clears target, after which a second unbind throws.
 */
package app.zalletix.a15509.customer.coupon;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CouponStoreListActivityBinder<T extends CouponStoreListActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view has another class.
   */
  public CouponStoreListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmptyTip = finder.findRequiredViewAsType(source, R.id.mTvEmptyTip, "field 'mTvEmptyTip'", TextView.class);
    target.mIvEmpty = finder.findRequiredViewAsType(source, R.id.mIvEmpty, "field 'mIvEmpty'", ImageView.class);
    // The id custom_empty_view must be a LinearLayout in the layout, or this cast fails.
    target.customEmptyView = finder.findRequiredViewAsType(source, R.id.custom_empty_view, "field 'customEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTvEmptyTip = null;
    target.mIvEmpty = null;
    target.customEmptyView = null;

    this.target = null;
  }
}
