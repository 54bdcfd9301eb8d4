/*
 * Entry point used by ButterKnife.bind for RefundOrderFragment: it builds a
 * RefundOrderFragmentUnbinder, which fills the recycler field at once.
 */
package app.zalletix.a15509.order.orderlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RefundOrderFragment_ViewBinder implements ViewBinder<RefundOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, RefundOrderFragment target, Object source) {
return new RefundOrderFragmentUnbinder<>(target, finder, source);  }
}
