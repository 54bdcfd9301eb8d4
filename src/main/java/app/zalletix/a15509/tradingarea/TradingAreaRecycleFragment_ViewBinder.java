/*
 * Entry point used to bind the fragment; it returns an unbinder whose constructor performs the
 * view lookups.
 */
package app.zalletix.a15509.tradingarea;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradingAreaRecycleFragment_ViewBinder implements ViewBinder<TradingAreaRecycleFragment> {
  @Override public Unbinder bind(Finder finder, TradingAreaRecycleFragment target, Object source) {
    return new TradingAreaRecycleFragmentUnbinder<>(target, finder, source);
  }
}
