/*
 * Presenter for the shopping cart screen that passes each view request to the injected
 * ShoppingCartRepository. Loading calls hand the caller's callback straight through. Update,
 * checkout and delete calls wrap the result in an adapter that forwards it to a view contract
 * method. The repository field is filled in only after construction, by
 * ShoppingCartPresenter_MembersInjector, so every method depends on that injection having run
 * first.
 */
package app.zalletix.a15509.shoppingcart;

import android.content.Context;
import android.support.annotation.NonNull;

import app.zalletix.a15509.shoppingcart.data.ShoppingCartDataSourse;
import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepository;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartStoreModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ShoppingCartPresenter implements ShoppingCartContract.ShoppingCartPresenter {
    private Context context;
    /**
     * Set by field injection, not through the constructor, so it is null until injectMembers runs;
     * any call made before then throws a NullPointerException.
     */
    @Inject
    ShoppingCartRepository shoppingCartRepository;

    /**
     * Keeps the application context rather than the one passed in, so the presenter does not hold
     * a reference to a shorter-lived Activity.
     */
    @Inject
    ShoppingCartPresenter(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }




    @Override
    public void getData(RequestParams params, final BaseCallBack.LoadCallback<ShoppingCartModel> callback) {
        shoppingCartRepository.getShoppingCartData(params,callback);
    }

    @Override
    public void getShoppCartStoreListData(RequestParams params, BaseCallBack.LoadListCallback<ShoppingCartStoreModel> callback) {
        shoppingCartRepository.getShoppCartStoreListData(params, callback);
    }

    /**
     * Converts the data source's item-count callback into calls on the product row view: success
     * delivers the updated product info, and failure passes the code and flag through unchanged.
     */
    @Override
    public void updateCartItemNum(Map<String, String> params, final ShoppingCartContract.CartProductItemView productItemView) {
                shoppingCartRepository.updateCartItemNum(params, new ShoppingCartDataSourse.GetCartItemCountCallBack() {
                    @Override
                    public void onSuccess(ShoppingCartProductInfoModel productInfoModel) {
                        productItemView.onUpdateCartItemNumSuccess(productInfoModel);
                    }

                    @Override
                    public void onFailure(String code, int flag) {
                        productItemView.onUpdateCartItemNumFailure(code,flag);
                    }
                });
    }

    /**
     * Success and error both go to the cart item view; the error path also hands over the product
     * list that came with the failure message.
     */
    @Override
    public void submitShoppingCartCalc(RequestParams params, final ShoppingCartContract.CartItemView view) {
                shoppingCartRepository.submitShoppingCartCalc(params, new ShoppingCartDataSourse.SumitShoppingCartCalcCallBack() {
                    @Override
                    public void onSubmitSuccess() {
                        view.onSubmitSuccess();
                    }

                    @Override
                    public void onSubmitError(String msg, List<ShoppingCartProductInfoModel> products) {
                        view.onSubmitError(msg,products);
                    }
                });
    }

    /**
     * Only a successful delete is forwarded to the view, as onDeleteSuccess.
     */
    @Override
    public void deleteShoppingCartItem(RequestParams params, final ShoppingCartContract.CartItemView view) {
        shoppingCartRepository.deleteShoppingCartItem(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                view.onDeleteSuccess();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Clearing disabled products uses the same repository delete call as a single item delete.
     * Only the view type that receives onDeleteSuccess is different.
     */
    @Override
    public void clearDisableShoppingCartItem(RequestParams params, final ShoppingCartContract.DisableProductView view) {
        shoppingCartRepository.deleteShoppingCartItem(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                    view.onDeleteSuccess();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Adding an item and reading the cart count pass the caller's callbacks straight to the
     * repository, with no adapter.
     */
    @Override
    public void addShoppingCart(Map<String, String> params, BaseCallBack.SubmitCallback callback) {
        shoppingCartRepository.addShoppingCart(params,callback);
    }

    @Override
    public void getShoppingCartCount(Map<String, String> params, BaseCallBack.LoadCallback<Integer> callback) {
        shoppingCartRepository.getShoppingCartCount(params,callback);
    }
}
