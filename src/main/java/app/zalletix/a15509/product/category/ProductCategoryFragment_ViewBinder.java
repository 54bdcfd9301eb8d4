/*
 * Creates the unbinder that binds ProductCategoryFragment's recycler view for a given finder and
 * source.
 */
package app.zalletix.a15509.product.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductCategoryFragment_ViewBinder
    implements ViewBinder<ProductCategoryFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductCategoryFragment target, Object source) {
    return new ProductCategoryFragmentUnbinder<>(target, finder, source);
  }
}
