/*
 * ButterKnife entry point for PopOnRight: bind passes the finder, target and source to
 * createUnbinder. createUnbinder builds a PopOnRight_Unbinder, which does the view lookups and the
 * click wiring.
 */
package app.zalletix.a15509.widget.popupwindow;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopOnRight_ViewBinder implements ViewBinder<PopOnRight> {
  @Override
  public Unbinder bind(Finder finder, PopOnRight target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PopOnRight target, Object source) {
    return new PopOnRight_Unbinder<>(target, finder, source);
  }
}
