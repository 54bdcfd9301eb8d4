/*
 * Factory that builds the cart data source by asking
 * ShoppingCartRepositoryModule.provideRemoteDataSource for one, using the Context from the
 * provider. It rejects a null result instead of passing it on.
 */
package app.zalletix.a15509.shoppingcart.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingCartRemoteDataSource_Factory implements Factory<ShoppingCartDataSourse> {

  private final Provider<Context> contextProvider;
  private final ShoppingCartRepositoryModule module;
  public ShoppingCartRemoteDataSource_Factory(
          ShoppingCartRepositoryModule module,
          Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShoppingCartDataSourse get() {
    return createRemoteDataSource();
  }

    /**
     * Each call gets a new instance, because the module method constructs a new
     * ShoppingCartDataSourceImpl. A null from the module is turned into a NullPointerException
     * here, so callers never receive a null data source.
     */
    public ShoppingCartDataSourse createRemoteDataSource(){
        ShoppingCartDataSourse shoppingCartDataSourse = this.module.provideRemoteDataSource(contextProvider.get());
        if (shoppingCartDataSourse == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return shoppingCartDataSourse;
    }


  public static Factory<ShoppingCartDataSourse> create(
          ShoppingCartRepositoryModule module ,Provider<Context> contextProvider) {
    return new ShoppingCartRemoteDataSource_Factory(module,contextProvider);
  }

}
