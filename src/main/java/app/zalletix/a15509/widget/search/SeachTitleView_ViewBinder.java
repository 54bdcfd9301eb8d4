/*
 * ButterKnife entry point for SeachTitleView: bind passes the finder, target and source to
 * createUnbinder, which returns a new SearchTitleViewBinding as the Unbinder.
 */
package app.zalletix.a15509.widget.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SeachTitleView_ViewBinder implements ViewBinder<SeachTitleView> {
  @Override
  public Unbinder bind(Finder finder, SeachTitleView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SeachTitleView target, Object source) {
    return new SearchTitleViewBinding<>(target, finder, source);
  }
}
