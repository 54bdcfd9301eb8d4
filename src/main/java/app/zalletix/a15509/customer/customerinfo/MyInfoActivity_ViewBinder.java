/*
 * Gives ButterKnife a MyInfoActivity_ViewBinding for a MyInfoActivity target, which wires its
 * annotated views and click handler.
 */
package app.zalletix.a15509.customer.customerinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfoActivity_ViewBinder implements ViewBinder<MyInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyInfoActivity target, Object source) {
    return new MyInfoActivity_ViewBinding<>(target, finder, source);
  }
}
