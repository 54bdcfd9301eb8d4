/*
 * Butter Knife view binder for StoreCommonListActivity; bind passes the target, finder and source
 * to a new StoreCommonListUnbinder.
 */
package app.zalletix.a15509.store.storelist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreCommonListActivity_ViewBinder implements ViewBinder<StoreCommonListActivity> {
  @Override
  public Unbinder bind(Finder finder, StoreCommonListActivity target, Object source) {
    return new StoreCommonListUnbinder<>(target, finder, source);
  }
}
