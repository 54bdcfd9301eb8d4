/*
 * Binds a ProductNationalPavilionList by creating its unbinder, which fills mIRCVProNation and
 * later clears it.
 */
package app.zalletix.a15509.product.productlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductNationalPavilionList_ViewBinder implements ViewBinder<ProductNationalPavilionList> {
  @Override
  public Unbinder bind(Finder finder, ProductNationalPavilionList target, Object source) {
    return new ProductNationalPavilionListUnbinder<>(target, finder, source);
  }
}
