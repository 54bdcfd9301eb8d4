/*
 * Component interface that exposes a ShoppingCartRepository built from
 * ShoppingCartRepositoryModule.
 */
package app.zalletix.a15509.shoppingcart.data;

import dagger.Component;

@Component(modules = ShoppingCartRepositoryModule.class)
public interface ShoppingCartRepositoryComponent {
  ShoppingCartRepository getShoppingCartRepository();
}
