/*
 * ButterKnife view binder for the detail activity: bind delegates to bindActivity, which returns
 * an unbinder built from the target, finder and source for releasing the bound views.
 */
package app.zalletix.a15509.customer.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntegralExchangeProDetailActivity_ViewBinder
    implements ViewBinder<IntegralExchangeProDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, IntegralExchangeProDetailActivity target,
                       Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, IntegralExchangeProDetailActivity target,
                       Object source) {
    return new IntegralExchangeProDetailActivityUnbinder<>(
            target, finder, source);
  }
}
