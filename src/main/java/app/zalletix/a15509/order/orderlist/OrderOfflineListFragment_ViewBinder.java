/*
 * Entry point used by ButterKnife.bind for OrderOfflineListFragment: it builds an
 * OrderOfflineListFragmentUnbinder, which fills the recycler field at once.
 */
package app.zalletix.a15509.order.orderlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderOfflineListFragment_ViewBinder implements ViewBinder<OrderOfflineListFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderOfflineListFragment target, Object source) {
return new OrderOfflineListFragmentUnbinder<>(target, finder, source);  }
}
