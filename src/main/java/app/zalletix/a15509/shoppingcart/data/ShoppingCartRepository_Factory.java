/*
 * Factory that builds a ShoppingCartRepository around the data source its provider returns,
 * building a new repository on each get call.
 */
package app.zalletix.a15509.shoppingcart.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingCartRepository_Factory implements Factory<ShoppingCartRepository> {

  private final Provider<ShoppingCartDataSourse> remoteDataSourceProvider;


  public ShoppingCartRepository_Factory(
      Provider<ShoppingCartDataSourse> remoteDataSourceProvider) {
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ShoppingCartRepository get() {
    return createRepository();
  }

    public ShoppingCartRepository createRepository(){
        return new ShoppingCartRepository(remoteDataSourceProvider.get());
    }


  public static Factory<ShoppingCartRepository> create(
      Provider<ShoppingCartDataSourse> remoteDataSourceProvider) {
    return new ShoppingCartRepository_Factory(remoteDataSourceProvider);
  }


}
