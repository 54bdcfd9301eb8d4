/*
 * Factory that builds ShoppingCartPresenter instances for injection. It constructs the presenter
 * with a Context from the provider, then runs the members injector to set the repository field.
 * Each get call builds a new presenter.
 */
package app.zalletix.a15509.shoppingcart;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 *
 * ShoppingCartPresenter Factory
 *
 */
public final class ShoppingCartPresenter_Factory implements Factory<ShoppingCartPresenter> {
  private final MembersInjector<ShoppingCartPresenter> membersInjector;

  private final Provider<Context> contextProvider;


  public ShoppingCartPresenter_Factory(
      MembersInjector<ShoppingCartPresenter> membersInjector,
      Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShoppingCartPresenter get() {
    return createPresenter();
  }

  /**
   * The order matters: the constructor runs first and needs the context, then injectMembers sets
   * shoppingCartRepository. Returning before injection would leave a presenter whose calls fail on
   * a null repository.
   */
  public ShoppingCartPresenter createPresenter(){
    ShoppingCartPresenter shoppingCartPresenter = new ShoppingCartPresenter(contextProvider.get());
    membersInjector.injectMembers(shoppingCartPresenter);
    return shoppingCartPresenter;
  }

  /**
   * Static entry point for building this factory from its two dependencies.
   */
  public static Factory<ShoppingCartPresenter> create(
      MembersInjector<ShoppingCartPresenter> membersInjector,
      Provider<Context> contextProvider) {
    return new ShoppingCartPresenter_Factory(membersInjector, contextProvider);
  }

}
