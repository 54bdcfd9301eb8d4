/*
 * Butter Knife view binder for the store search screen; bind hands its arguments to a new
 * StoreSearchActivityUnbinder, which does the lookups.
 */
package app.zalletix.a15509.store.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreSearchActivity_ViewBinder implements ViewBinder<StoreSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, StoreSearchActivity target, Object source) {
    return new StoreSearchActivityUnbinder<>(target, finder, source);
  }
}
