/*
 * Binding entry point for IntegralDetailActivity: bind delegates to bindActivity, which returns an
 * unbinder built from the target, finder and source.
 */
package app.zalletix.a15509.customer.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntegralDetailActivity_ViewBinder implements ViewBinder<IntegralDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, IntegralDetailActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, IntegralDetailActivity target, Object source) {
    return new IntegralDetailActivityUnbinder<>(target, finder, source);
  }
}
