/*
 * Binds the voucher receive detail screen's single IRecyclerView into the activity's field; unbind
 * nulls that field and clears target, so a second unbind throws.
 */
package app.zalletix.a15509.customer.coupon;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class FuVoucherReceiveDetailActivityBinder<T extends FuVoucherReceiveDetailActivity> implements Unbinder {
  protected T target;

  public FuVoucherReceiveDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The layout's view with this id must be an IRecyclerView, or this lookup throws.
    target.mIRecycleView = finder.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mIRecycleView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecycleView = null;

    this.target = null;
  }
}
