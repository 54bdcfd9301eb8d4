/*
 * Implements ButterKnife's ViewBinder for MainActivity by passing target, finder and source to a
 * new MainActivityBinder, which it returns as the Unbinder.
 */
package app.zalletix.a15509.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityBinder<>(target, finder, source);
  }
}
