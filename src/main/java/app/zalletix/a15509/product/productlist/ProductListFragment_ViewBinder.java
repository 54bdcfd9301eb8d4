/*
 * Creates the ProductListFragmentUnbinder that binds the fragment's views; the returned Unbinder
 * is what later releases them.
 */
package app.zalletix.a15509.product.productlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductListFragment_ViewBinder implements ViewBinder<ProductListFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductListFragment target, Object source) {
    return new ProductListFragmentUnbinder<>(target, finder, source);
  }
}
