/*
 * Binds a LogisticsDetailActivity by constructing a LogisticsDetailActivityUnbinder, which does
 * the view lookups in its constructor. That object is returned so the caller can later release the
 * views.
 */
package app.zalletix.a15509.order.logistics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LogisticsDetailActivity_ViewBinder
    implements ViewBinder<LogisticsDetailActivity> {
  @Override public Unbinder bind(Finder finder, LogisticsDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, LogisticsDetailActivity target, Object source) {
    return new LogisticsDetailActivityUnbinder<>(target, finder, source);
  }
}
