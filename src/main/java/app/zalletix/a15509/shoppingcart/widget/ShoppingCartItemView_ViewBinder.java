package app.zalletix.a15509.shoppingcart.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife.bind a ShoppingCartItemViewBinder that finds the target's annotated
 * views.
 */
public final class ShoppingCartItemView_ViewBinder implements ViewBinder<ShoppingCartItemView> {
  @Override
  public Unbinder bind(Finder finder, ShoppingCartItemView target, Object source) {
    return new ShoppingCartItemViewBinder<>(target, finder, source);
  }
}
