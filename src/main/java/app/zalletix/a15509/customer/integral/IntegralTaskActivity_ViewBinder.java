/*
 * Connects ButterKnife to IntegralTaskActivity: bind returns an IntegralTaskActivityUnbinder built
 * from the target activity, the finder and the view source.
 */
package app.zalletix.a15509.customer.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntegralTaskActivity_ViewBinder implements ViewBinder<IntegralTaskActivity> {
  @Override
  public Unbinder bind(Finder finder, IntegralTaskActivity target, Object source) {
    return new IntegralTaskActivityUnbinder<>(target, finder, source);
  }
}
