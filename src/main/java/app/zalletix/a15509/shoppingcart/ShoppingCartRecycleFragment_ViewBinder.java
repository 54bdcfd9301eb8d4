/*
 * Acts as the Butter Knife entry point for ShoppingCartRecycleFragment: bind passes the finder,
 * fragment and view source to createUnbinder, which returns a new
 * ShoppingCartRecycleFragment_ViewBinding built from them as the Unbinder.
 */
package app.zalletix.a15509.shoppingcart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartRecycleFragment_ViewBinder implements ViewBinder<ShoppingCartRecycleFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ShoppingCartRecycleFragment target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final ShoppingCartRecycleFragment target, Object source) {
    return new ShoppingCartRecycleFragment_ViewBinding<>(target, finder, source);
  }
}
