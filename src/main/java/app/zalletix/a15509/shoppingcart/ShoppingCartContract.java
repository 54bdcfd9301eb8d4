/*
 * Groups the MVP interfaces of the shopping cart: view callbacks for cart items, product rows, the
 * cart list and the disabled products section, plus the presenter operations that drive them. Each
 * presenter call either takes one of these views, which receives success or failure, or a
 * BaseCallBack, which receives the loaded or submitted result.
 */
package app.zalletix.a15509.shoppingcart;

import app.zalletix.a15509.shoppingcart.model.ShoppingCartModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartStoreModel;

import com.base.mvp.BaseCallBack;
import com.base.mvp.BasePresenter;
import com.base.mvp.View;
import com.base.mvp.ViewForList;
import com.remote.RequestParams;

import java.util.List;
import java.util.Map;

public interface ShoppingCartContract {


    interface CartItemView extends View<ShoppingCartPresenter> {
        void onSubmitSuccess();

        /**
         * A failed submit passes back a message together with a list of cart products.
         */
        void onSubmitError(String msg, List<ShoppingCartProductInfoModel> invalidCartProductList);

        void onDeleteSuccess();
    }


    interface CartProductItemView extends View<ShoppingCartPresenter> {

        void onUpdateCartItemNumSuccess(ShoppingCartProductInfoModel cartProductInfoModel);

        void onUpdateCartItemNumFailure(String msg, int oldCount);

    }


    interface FragmentView extends ViewForList<ShoppingCartPresenter> {
    }

    interface DisableProductView extends View<ShoppingCartPresenter> {

        void onDeleteSuccess();
    }

    interface ShoppingCartPresenter extends BasePresenter {
        void getShoppCartStoreListData(RequestParams requestParams, BaseCallBack.LoadListCallback<ShoppingCartStoreModel> callback);

        void submitShoppingCartCalc(RequestParams requestParams, CartItemView view);

        void deleteShoppingCartItem(RequestParams requestParams, CartItemView view);


        /**
         * This method, getShoppingCartCount and addShoppingCart take a plain map of parameters;
         * the other operations take RequestParams.
         */
        void updateCartItemNum(Map<String, String> updateCartItemParams,
                               CartProductItemView view);

        void getData(RequestParams requestParams, BaseCallBack.LoadCallback<ShoppingCartModel> callback);

        void getShoppingCartCount(Map<String, String> params, BaseCallBack.LoadCallback<Integer> callback);

        void clearDisableShoppingCartItem(RequestParams requestParams, DisableProductView view);

        void addShoppingCart(Map<String,String> shoppingCartParams, BaseCallBack.SubmitCallback callback);
    }


}
