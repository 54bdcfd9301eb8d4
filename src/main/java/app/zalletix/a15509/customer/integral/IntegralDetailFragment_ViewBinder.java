/*
 * Binding entry point for IntegralDetailFragment: bind delegates to bindFragment, which returns an
 * unbinder built from the target, finder and source.
 */
package app.zalletix.a15509.customer.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntegralDetailFragment_ViewBinder implements ViewBinder<IntegralDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, IntegralDetailFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, IntegralDetailFragment target, Object source) {
    return new IntegralDetailFragmentUnbinder<>(target, finder, source);
  }
}
