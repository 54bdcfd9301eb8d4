/*
 * Creates a MyInfoEditActivity_ViewBinding for the target activity, the finder and the source
 * whenever ButterKnife binds a MyInfoEditActivity.
 */
package app.zalletix.a15509.customer.customerinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfoEditActivity_ViewBinder implements ViewBinder<MyInfoEditActivity> {
  @Override
  public Unbinder bind(Finder finder, MyInfoEditActivity target, Object source) {
    return new MyInfoEditActivity_ViewBinding<>(target, finder, source);
  }
}
