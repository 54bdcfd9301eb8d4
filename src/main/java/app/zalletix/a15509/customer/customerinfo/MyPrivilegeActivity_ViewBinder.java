/*
 * Creates a MyPrivilegeActivity_ViewBinding for the target activity, the finder and the source
 * whenever ButterKnife binds a MyPrivilegeActivity.
 */
package app.zalletix.a15509.customer.customerinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPrivilegeActivity_ViewBinder implements ViewBinder<MyPrivilegeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPrivilegeActivity target, Object source) {
    return new MyPrivilegeActivity_ViewBinding<>(target, finder, source);
  }
}
