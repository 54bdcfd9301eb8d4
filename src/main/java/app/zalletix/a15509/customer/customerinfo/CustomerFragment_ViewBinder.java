/*
 * Links ButterKnife to CustomerFragment: bind wraps the target, finder and source in a
 * CustomerFragmentBinder and returns it as the Unbinder.
 */
package app.zalletix.a15509.customer.customerinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerFragment_ViewBinder implements ViewBinder<CustomerFragment> {
  @Override public Unbinder bind(Finder finder, CustomerFragment target, Object source) {
    return new CustomerFragmentBinder<>(target, finder, source);
  }
}
