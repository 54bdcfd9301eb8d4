/*
 * ButterKnife view binder for ShoppingCartStoreView that returns a ShoppingCartStoreViewBinder
 * built from target, finder and source.
 */
package app.zalletix.a15509.shoppingcart.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartStoreView_ViewBinder implements ViewBinder<ShoppingCartStoreView> {
  @Override public Unbinder bind(Finder finder, ShoppingCartStoreView target, Object source) {
    return new ShoppingCartStoreViewBinder<>(target, finder, source);
  }
}
