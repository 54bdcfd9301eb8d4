/*
 * Links ButterKnife to CapitalSubsidiaryActivity: bind wraps the target, finder and source in a
 * CapitalSubsidiaryActivityBinder and returns it as the Unbinder.
 */
package app.zalletix.a15509.customer.customerinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CapitalSubsidiaryActivity_ViewBinder implements ViewBinder<CapitalSubsidiaryActivity> {
  @Override public Unbinder bind(Finder finder, CapitalSubsidiaryActivity target, Object source) {
    return new CapitalSubsidiaryActivityBinder<>(target, finder, source);
  }
}
