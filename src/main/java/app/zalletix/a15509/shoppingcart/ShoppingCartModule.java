/*
 * Dagger module that supplies the Context given to its constructor to anything in the graph that
 * needs one, such as the presenter.
 */
package app.zalletix.a15509.shoppingcart;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ShoppingCartModule {
    private Context context;

    public ShoppingCartModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return this.context;
    }
}
