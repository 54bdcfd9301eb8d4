/*
 * Butter Knife entry point for HomeStoreRecycleFragment; bind creates the unbinder, which performs
 * every view lookup and listener setup and is returned for later release.
 */
package app.zalletix.a15509.store.homestore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeStoreRecycleFragment_ViewBinder implements ViewBinder<HomeStoreRecycleFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeStoreRecycleFragment target, Object source) {
    return new HomeStoreRecycleFragmentUnbinder<>(target, finder, source);
  }
}
