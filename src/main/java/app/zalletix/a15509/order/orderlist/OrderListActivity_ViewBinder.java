/*
 * Butter Knife binder for OrderListActivity. bind passes the finder, activity and source to
 * bindActivity, which wraps them in an OrderListActivityUnbinder and returns it as the Unbinder.
 */
package app.zalletix.a15509.order.orderlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListActivity_ViewBinder implements ViewBinder<OrderListActivity> {
  @Override public Unbinder bind(Finder finder, OrderListActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(final Finder finder, final OrderListActivity activity, Object source) {
    return new OrderListActivityUnbinder<>(activity, finder, source);
  }
}
