/*
 * Butter Knife binder for OrderListFragment. bind passes the finder, fragment and source to
 * bindFragment, which wraps them in an OrderListFragmentUnbinder and returns it as the Unbinder.
 */
package app.zalletix.a15509.order.orderlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListFragment_ViewBinder implements ViewBinder<OrderListFragment> {
  @Override public Unbinder bind(Finder finder, OrderListFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(final Finder finder, final OrderListFragment fragment,
      Object source) {
    return new OrderListFragmentUnbinder<>(fragment, finder, source);
  }
}
