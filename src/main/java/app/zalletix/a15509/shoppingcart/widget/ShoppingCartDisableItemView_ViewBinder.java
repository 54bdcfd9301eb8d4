/*
 * Connects ButterKnife to ShoppingCartDisableItemView: bind passes the target, finder and source
 * to ShoppingCartDisableItemViewBinder and returns it as the caller's Unbinder.
 */
package app.zalletix.a15509.shoppingcart.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartDisableItemView_ViewBinder implements ViewBinder<app.zalletix.a15509.shoppingcart.widget.ShoppingCartDisableItemView> {
  @Override
  public Unbinder bind(Finder finder, app.zalletix.a15509.shoppingcart.widget.ShoppingCartDisableItemView target,
      Object source) {
    return new ShoppingCartDisableItemViewBinder<>(target, finder, source);
  }
}
