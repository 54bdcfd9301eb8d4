/*
 * Creates the unbinder that binds ProductCategoryActivity's views and click handlers for a given
 * finder and source.
 */
package app.zalletix.a15509.product.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductCategoryActivity_ViewBinder
    implements ViewBinder<ProductCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductCategoryActivity target, Object source) {
    return new ProductCategoryActivityUnbinder<>(target, finder, source);
  }
}
