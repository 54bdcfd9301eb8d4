/*
 * Binds an OpenStoreDailog by creating its unbinder, whose constructor finds the three dot views;
 * the returned object releases them.
 */
package app.zalletix.a15509.widget.openstore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenStoreDailog_ViewBinder implements ViewBinder<OpenStoreDailog> {
  @Override
  public Unbinder bind(Finder finder, OpenStoreDailog target, Object source) {
    return new OpenStoreDailog_Unbinder<>(target, finder, source);
  }
}
