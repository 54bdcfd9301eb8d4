/*
 * Binds an ExpressInfoActivity by creating an ExpressInfoActivityUnbinder, whose constructor does
 * every view lookup. The returned Unbinder later undoes that binding.
 */
package app.zalletix.a15509.order.logistics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExpressInfoActivity_ViewBinder implements ViewBinder<ExpressInfoActivity> {
  @Override public Unbinder bind(Finder finder, ExpressInfoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, ExpressInfoActivity target, Object source) {
    return new ExpressInfoActivityUnbinder<>(target, finder, source);
  }
}
