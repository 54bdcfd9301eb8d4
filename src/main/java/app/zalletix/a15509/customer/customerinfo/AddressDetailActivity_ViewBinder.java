/*
 * ButterKnife view binder for AddressDetailActivity. bind hands its arguments to createUnbinder,
 * which returns a new AddressDetailActivityBinder built from the target, finder and source.
 */
package app.zalletix.a15509.customer.customerinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressDetailActivity_ViewBinder implements ViewBinder<AddressDetailActivity> {
  public AddressDetailActivity_ViewBinder() {
  }

  @Override public Unbinder bind(Finder finder, AddressDetailActivity target,
                                 Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
                                 AddressDetailActivity target, Object source) {
    // The returned object is the Unbinder the caller keeps.
    return new AddressDetailActivityBinder<>(target, finder, source);
  }
}
