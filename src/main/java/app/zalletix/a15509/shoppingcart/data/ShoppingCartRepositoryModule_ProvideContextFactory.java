/*
 * Supplies a Context for Dagger by calling ShoppingCartRepositoryModule's provideContext on every
 * get(). A null result is rejected with a NullPointerException.
 */
package app.zalletix.a15509.shoppingcart.data;

import android.content.Context;

import dagger.internal.Factory;

public final class ShoppingCartRepositoryModule_ProvideContextFactory implements Factory<Context> {
  private final ShoppingCartRepositoryModule module;

  public ShoppingCartRepositoryModule_ProvideContextFactory(ShoppingCartRepositoryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.provideContext();
    if (context == null) {
      // Nothing is cached, so each get() asks the module again and throws each time it returns
      // null.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }

  public static Factory<Context> create(ShoppingCartRepositoryModule module) {
    return new ShoppingCartRepositoryModule_ProvideContextFactory(module);
  }
}
