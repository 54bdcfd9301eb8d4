/*
 * Supplies a Context for Dagger by calling ShoppingCartModule's provideContext on every get(). A
 * null result is rejected, because that method is not marked nullable.
 */
package app.zalletix.a15509.shoppingcart;

import android.content.Context;

import dagger.internal.Factory;

public final class ShoppingCartModule_ProvideContextFactory implements Factory<Context> {
  private final ShoppingCartModule module;

  public ShoppingCartModule_ProvideContextFactory(ShoppingCartModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, at
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.provideContext();
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }

  public static Factory<Context> create(ShoppingCartModule module) {
    return new ShoppingCartModule_ProvideContextFactory(module);
  }
}
