/*
 * ButterKnife view binder for ModifyRefundTypeActivity: bind wraps target, finder and source in a
 * new ModifyRefundTypeActivityBinding and returns it as the Unbinder.
 */
package app.zalletix.a15509.order.refund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyRefundTypeActivity_ViewBinder implements ViewBinder<ModifyRefundTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyRefundTypeActivity target, Object source) {
    return new ModifyRefundTypeActivityBinding<>(target, finder, source);
  }
}
