/*
 * Connects ButterKnife to AddressManageActivity: bind delegates to bindActivity, which builds an
 * AddressManageActivityBinder from the target, finder and source and returns it.
 */
package app.zalletix.a15509.customer.customerinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressManageActivity_ViewBinder implements ViewBinder<AddressManageActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressManageActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AddressManageActivity target, Object source) {
    return new AddressManageActivityBinder<>(target, finder, source);
  }
}
