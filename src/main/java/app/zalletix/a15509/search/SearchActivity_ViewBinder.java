/*
 * Acts as the Butter Knife entry point for SearchActivity: bind passes the finder, activity and
 * view source to createUnbinder, which builds a SearchActivityUnbinder whose constructor fills the
 * activity's view fields and returns it for later unbinding.
 */
package app.zalletix.a15509.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SearchActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final SearchActivity target,
      Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}
