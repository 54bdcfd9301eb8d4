/*
 * Butter Knife view binder for StoreHotListActivity; bind passes the target, finder and source to
 * a new StoreHotListUnbinder.
 */
package app.zalletix.a15509.store.storelist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreHotListActivity_ViewBinder implements ViewBinder<StoreHotListActivity> {
  @Override
  public Unbinder bind(Finder finder, StoreHotListActivity target, Object source) {
    return new StoreHotListUnbinder<>(target, finder, source);
  }
}
