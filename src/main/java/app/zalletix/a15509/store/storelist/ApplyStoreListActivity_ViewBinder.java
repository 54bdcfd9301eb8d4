/*
 * Butter Knife view binder for ApplyStoreListActivity; bind passes the target, finder and source
 * to a new ApplyStoreListUnbinder.
 */
package app.zalletix.a15509.store.storelist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyStoreListActivity_ViewBinder implements ViewBinder<ApplyStoreListActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyStoreListActivity target, Object source) {
    return new ApplyStoreListUnbinder<>(target, finder, source);
  }
}
