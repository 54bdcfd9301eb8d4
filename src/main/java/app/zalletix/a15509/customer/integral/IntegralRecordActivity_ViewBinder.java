package app.zalletix.a15509.customer.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds views by creating an IntegralRecordActivityUnbinder for the target and source.
 */
public final class IntegralRecordActivity_ViewBinder implements ViewBinder<IntegralRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, IntegralRecordActivity target, Object source) {
    return new IntegralRecordActivityUnbinder<>(target, finder, source);
  }
}
