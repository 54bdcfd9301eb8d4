/*
 * Lets ButterKnife bind UpgradeGiftActivity's annotated views by creating an
 * UpgradeGiftActivity_ViewBinding for the given target, finder and source.
 */
package app.zalletix.a15509.customer.customerinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpgradeGiftActivity_ViewBinder implements ViewBinder<UpgradeGiftActivity> {
  @Override
  public Unbinder bind(Finder finder, UpgradeGiftActivity target, Object source) {
    return new UpgradeGiftActivity_ViewBinding<>(target, finder, source);
  }
}
