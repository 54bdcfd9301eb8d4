/*
 * Butter Knife entry point for FavourActivity: bind delegates to createUnbinder, and the new
 * unbinder's constructor performs the lookups and later clears them.
 */
package app.zalletix.a15509.favour;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FavourActivity_ViewBinder implements ViewBinder<FavourActivity> {
  @Override
  public Unbinder bind(Finder finder, FavourActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FavourActivity target, Object source) {
    return new FavourActivityUnbinder<>(target, finder, source);
  }
}
