/*
 * Passes ButterKnife's bind request for the fragment to a new StoreCategoryFragmentUnbinder, which
 * does the binding.
 */
package app.zalletix.a15509.store.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreCategoryFragment_ViewBinder implements ViewBinder<StoreCategoryFragment> {
  @Override
  public Unbinder bind(Finder finder, StoreCategoryFragment target, Object source) {
    return new StoreCategoryFragmentUnbinder<>(target, finder, source);
  }
}
