/*
 * ButterKnife view binder for ShoppingCartProducListView that returns a
 * ShoppingCartProducListViewBinder built from target, finder and source.
 */
package app.zalletix.a15509.shoppingcart.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartProducListView_ViewBinder implements ViewBinder<ShoppingCartProducListView> {
  @Override public Unbinder bind(Finder finder, ShoppingCartProducListView target, Object source) {
    return new ShoppingCartProducListViewBinder<>(target, finder, source);
  }
}
