/*
 * Module that supplies the cart data layer with its Context and with its remote data source.
 */
package app.zalletix.a15509.shoppingcart.data;

import android.content.Context;

import app.zalletix.a15509.shoppingcart.data.impl.ShoppingCartDataSourceImpl;
import app.zalletix.a15509.shoppingcart.scope.Remote;

import dagger.Module;
import dagger.Provides;

@Module
public class ShoppingCartRepositoryModule {
    private Context context;

    public ShoppingCartRepositoryModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return this.context;
    }

    @Remote
    @Provides
    ShoppingCartDataSourse provideRemoteDataSource(Context context) {
        return new ShoppingCartDataSourceImpl(context);
    }


}
