/*
 * Sets the repository field of an already-built ShoppingCartPresenter, taking the value from a
 * provider. ShoppingCartPresenter_Factory calls it right after construction.
 */
package app.zalletix.a15509.shoppingcart;

import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingCartPresenter_MembersInjector implements MembersInjector<ShoppingCartPresenter> {
  private final Provider<ShoppingCartRepository> repositoryProvider;

  public ShoppingCartPresenter_MembersInjector(
      Provider<ShoppingCartRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(ShoppingCartPresenter instance) {
    injectRepository(instance);
  }

  /**
   * Rejects a null instance with a NullPointerException before touching the provider. Each call
   * assigns whatever repositoryProvider.get returns at that moment.
   */
  public void injectRepository(ShoppingCartPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.shoppingCartRepository = this.repositoryProvider.get();
  }

  public static MembersInjector<ShoppingCartPresenter> create(
      Provider<ShoppingCartRepository> repositoryProvider) {
    return new ShoppingCartPresenter_MembersInjector(repositoryProvider);
  }
}
