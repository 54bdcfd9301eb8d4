/*
 * Component that builds the cart repository graph from a ShoppingCartRepositoryModule supplied
 * through its Builder. initialize chains three providers: context from the module, a data source
 * built from the module and that context, and a repository built from the data source. None of the
 * providers caches its result, so every getShoppingCartRepository call builds a new repository on
 * top of a new data source.
 */
package app.zalletix.a15509.shoppingcart.data;

import android.content.Context;

import javax.inject.Provider;

public final class DaggerShoppingCartRepositoryComponent implements ShoppingCartRepositoryComponent {

  private Provider<Context> contextProvider;

  private Provider<ShoppingCartDataSourse> dataSourceProvider;
  private Provider<ShoppingCartRepository> repositoryProvider;

  private DaggerShoppingCartRepositoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required because each provider is passed to the next one's create call: context,
   * then data source, then repository.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.contextProvider = ShoppingCartRepositoryModule_ProvideContextFactory.create(builder.shoppingCartModule);

    this.dataSourceProvider = ShoppingCartRemoteDataSource_Factory.create(builder.shoppingCartModule, contextProvider);
    this.repositoryProvider = ShoppingCartRepository_Factory.create(dataSourceProvider);
  }

  @Override
  public ShoppingCartRepository getShoppingCartRepository() {
    return repositoryProvider.get();
  }

  /**
   * The module must be set before build. Passing null to the setter throws NullPointerException,
   * and building without a module throws IllegalStateException.
   */
  public static final class Builder{
    private ShoppingCartRepositoryModule shoppingCartModule;

    private Builder(){
    }

    public ShoppingCartRepositoryComponent build(){
      if (shoppingCartModule == null) {
        throw new IllegalStateException("shoppingCartRepositoryModule must be set");
      }
      return new DaggerShoppingCartRepositoryComponent(this);
    }

    public Builder setShoppingCartModule(ShoppingCartRepositoryModule shoppingCartModule) {
      if (shoppingCartModule == null) {
        throw new NullPointerException("shoppingCartRepositoryModule");
      }
      this.shoppingCartModule = shoppingCartModule;
      return this;
    }

  }
}
