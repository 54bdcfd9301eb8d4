/*
 * Contract for shopping cart data operations. Every method returns its result through a callback
 * argument instead of a return value. Two nested callback types cover results that the shared
 * BaseCallBack types cannot carry.
 */
package app.zalletix.a15509.shoppingcart.data;

import app.zalletix.a15509.shoppingcart.model.ShoppingCartModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartStoreModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.List;
import java.util.Map;

public interface ShoppingCartDataSourse extends BaseCallBack {

     /**
      * The success case gets the updated product info, and the failure case gets a code string
      * plus an int flag.
      */
     interface GetCartItemCountCallBack {
        void onSuccess(ShoppingCartProductInfoModel productInfoModel);

        void onFailure(String code, int flag);
    }

    /**
     * Checkout calculation either succeeds with no data, or fails with a message and the list of
     * products involved.
     */
    interface SumitShoppingCartCalcCallBack {

        void onSubmitSuccess();

        void onSubmitError(String msg, List<ShoppingCartProductInfoModel> products);
    }

    void getShoppingCartData(RequestParams params,
                             BaseCallBack.LoadCallback<ShoppingCartModel> mCallback);

    void submitShoppingCartCalc(RequestParams params, SumitShoppingCartCalcCallBack sumitShoppingCartCalcCallBack);

    void deleteShoppingCartItem(RequestParams params, BaseCallBack.SubmitCallback deleteCallBack);

    void updateCartItemNum(Map<String, String> params, GetCartItemCountCallBack getCartItemCountCallBack);

    void addShoppingCart(Map<String, String> params, BaseCallBack.SubmitCallback addShoppingCartCallback);

    void getShoppCartStoreListData(RequestParams params, BaseCallBack.LoadListCallback<ShoppingCartStoreModel> callback);

    /**
     * Returns the cart item count through a LoadCallback of Integer.
     */
    void getShoppingCartCount(Map<String, String> params, BaseCallBack.LoadCallback<Integer> callback);

}
