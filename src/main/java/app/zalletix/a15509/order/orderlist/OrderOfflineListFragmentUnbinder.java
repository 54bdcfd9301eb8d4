/*
 * Binds an OrderOfflineListFragment's mRCVOrderOfflineList field to the IRecyclerView with that
 * id, failing with the field description if it is missing; unbind nulls the field.
 */
package app.zalletix.a15509.order.orderlist;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class OrderOfflineListFragmentUnbinder<T extends OrderOfflineListFragment> implements Unbinder {
  protected T target;

  public OrderOfflineListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRCVOrderOfflineList = finder.findRequiredViewAsType(source, R.id.mRCVOrderOfflineList, "field 'mRCVOrderOfflineList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRCVOrderOfflineList = null;

    this.target = null;
  }
}
