/*
 * Passes ButterKnife's bind request for the activity to a new StoreCategoryActivityUnbinder, which
 * does the binding.
 */
package app.zalletix.a15509.store.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreCategoryActivity_ViewBinder implements ViewBinder<StoreCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, StoreCategoryActivity target, Object source) {
    return new StoreCategoryActivityUnbinder<>(target, finder, source);
  }
}
