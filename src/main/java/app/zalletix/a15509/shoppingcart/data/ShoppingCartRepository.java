/*
 * Repository that implements the cart data contract by passing each of its seven operations,
 * unchanged, to the data source marked @Remote. It keeps no cache or state besides that data
 * source.
 */
package app.zalletix.a15509.shoppingcart.data;

import app.zalletix.a15509.shoppingcart.model.ShoppingCartModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartStoreModel;
import app.zalletix.a15509.shoppingcart.scope.Remote;

import com.remote.RequestParams;

import java.util.Map;

import javax.inject.Inject;

public class ShoppingCartRepository implements ShoppingCartDataSourse{
    /**
     * The only collaborator; every method forwards to it with the same params and callback.
     */
    private ShoppingCartDataSourse remoteDataSource;

    @Inject
    ShoppingCartRepository(@Remote ShoppingCartDataSourse remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }
    /**
     * Results reach the caller only through the callbacks, which are passed on as they are, so
     * timing and threading depend entirely on the remote data source.
     */
    @Override
    public void getShoppingCartData(RequestParams params, LoadCallback<ShoppingCartModel> mCallback) {
        remoteDataSource.getShoppingCartData(params,mCallback);
    }

    @Override
    public void submitShoppingCartCalc(RequestParams params, SumitShoppingCartCalcCallBack sumitShoppingCartCalcCallBack) {
        remoteDataSource.submitShoppingCartCalc(params, sumitShoppingCartCalcCallBack);
    }

    @Override
    public void deleteShoppingCartItem(RequestParams params, SubmitCallback deleteCallBack) {
        remoteDataSource.deleteShoppingCartItem(params, deleteCallBack);
    }

    @Override
    public void updateCartItemNum(Map<String, String> params, GetCartItemCountCallBack getCartItemCountCallBack) {
        remoteDataSource.updateCartItemNum(params, getCartItemCountCallBack);
    }

    @Override
    public void addShoppingCart(Map<String, String> params, SubmitCallback addShoppingCartCallback) {
        remoteDataSource.addShoppingCart(params, addShoppingCartCallback);
    }

    @Override
    public void getShoppCartStoreListData(RequestParams params, LoadListCallback<ShoppingCartStoreModel> callback) {
        remoteDataSource.getShoppCartStoreListData(params, callback);
    }

    @Override
    public void getShoppingCartCount(Map<String, String> params, LoadCallback<Integer> callback) {
        remoteDataSource.getShoppingCartCount(params, callback);
    }
}
