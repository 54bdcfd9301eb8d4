/*
 * Declares the Dagger component for the shopping cart. It is built from ShoppingCartModule,
 * depends on ShoppingCartRepositoryComponent for the repository, injects the cart fragment and
 * ProDetailActivity, and carries the FragmentScoped scope.
 */
package app.zalletix.a15509.shoppingcart;

import app.zalletix.a15509.product.productdetail.ProDetailActivity;
import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepositoryComponent;
import app.zalletix.a15509.shoppingcart.scope.FragmentScoped;

import dagger.Component;

@FragmentScoped
@Component(modules = ShoppingCartModule.class, dependencies = ShoppingCartRepositoryComponent.class)
public interface ShoppingCartComponent {

    void injectRecycleFragment(ShoppingCartRecycleFragment shoppingCartRecycleFragment);

    void injectProActivity(ProDetailActivity proActivity);

}
