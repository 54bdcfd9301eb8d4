/*
 * Wraps the shopping cart's remote calls. Each method builds an anonymous RemoteCallback bound to
 * the application context and posts a named operation through the RemoteManager singleton. It then
 * maps the success, failure or error outcome onto the caller's callback. Response JSON is parsed
 * with JsonParser into the cart models of this package. Methods taking RequestParams use post, and
 * those taking a Map use postWithParams. No state is shared between calls beyond the stored
 * context, and nothing blocks, so any result reaches the caller only through its callback.
 */
package app.zalletix.a15509.shoppingcart.data.impl;

import android.content.Context;

import app.zalletix.a15509.shoppingcart.data.ShoppingCartDataSourse;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartStoreModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.utils.ListUtils;
import com.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import org.json.JSONException;

@Singleton
public class ShoppingCartDataSourceImpl implements ShoppingCartDataSourse {
    /**
     * Keeping the application context rather than the one passed in stops this long-lived instance
     * from holding on to an Activity.
     */
    private Context appContext;

    public ShoppingCartDataSourceImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void getShoppingCartData(RequestParams params, final BaseCallBack.LoadCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                JsonParser<ShoppingCartModel> parser = new JsonParser<>();
                ShoppingCartModel shoppingCartModel = parser.parse(remoteResponse.getBody(), ShoppingCartModel.class);
                // If the body parses to null, the callback is not called at all.
                if (shoppingCartModel != null)
                    callback.onLoadedSuccess(shoppingCartModel);
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onLoadedSuccess(null);
            }

            @Override
            public void onError(VolleyError volleyError) {
                callback.onLoadedSuccess(null);
            }
        };
        // This is the same operation that getShoppCartStoreListData posts to. Here the whole body
        // becomes one ShoppingCartModel, while that method reads only the storeList array.
        RemoteManager.getInstance().post("EasySupport.GetShoppongCartList", params, remoteCallback);
    }

    @Override
    public void submitShoppingCartCalc(RequestParams params, final SumitShoppingCartCalcCallBack callback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {
                @Override
                public void onSuccess(RemoteResponse remoteResponse) {
                    callback.onSubmitSuccess();
                }

                @Override
                public void onFailure(RemoteResponse remoteResponse) {
                    String message = remoteResponse.getCode();
                    JsonParser<ShoppingCartProductInfoModel> parser = new JsonParser<>();
                    try {
                        List<ShoppingCartProductInfoModel> shoppingCartProductInfoModels = parser.parseList(remoteResponse.getJsonArray("cartItemList"), ShoppingCartProductInfoModel.class);
                        // onSubmitError is always called; an empty or missing item list is passed
                        // on as an empty list.
                        if (ListUtils.isEmpty(shoppingCartProductInfoModels))
                            shoppingCartProductInfoModels = new ArrayList<>();
                        callback.onSubmitError(message, shoppingCartProductInfoModels);
                    }  catch (JSONException e) {
                        e.printStackTrace();
                        callback.onSubmitError(message, new ArrayList<>());
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A transport error arrives as an empty message string with an empty list, so
                    // no server code is available here.
                    callback.onSubmitError("", new ArrayList<>());
                }
            }.setLoadingFlags(false, false);
        RemoteManager.getInstance().post("EasySupport.SumitShoppingCart", params, remoteCallback);
    }

    @Override
    public void deleteShoppingCartItem(RequestParams params, final BaseCallBack.SubmitCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError volleyError) {
                callback.onFail();
            }
        };
        RemoteManager.getInstance().post("EasySupport.DeleteShoopingCart", params, remoteCallback);
    }

    @Override
    public void updateCartItemNum(Map<String, String> params, final GetCartItemCountCallBack callback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                JsonParser<ShoppingCartProductInfoModel> parser = new JsonParser<>();
                ShoppingCartProductInfoModel shoppingCartProductInfoModels = parser.parse(remoteResponse.getBody(), ShoppingCartProductInfoModel.class);
                callback.onSuccess(shoppingCartProductInfoModels);
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                String message = remoteResponse.getCode();
                JsonParser<ShoppingCartProductInfoModel> parser = new JsonParser<>();
                try {
                    int num = remoteResponse.getInt("storeCount");
                    callback.onFailure(message, num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        }.setLoadingFlags(false, false);
        RemoteManager.getInstance().postWithParams("EasySupport.UpdateCartItemNum", params, remoteCallback);
    }

    @Override
    public void addShoppingCart(Map<String, String> params, final BaseCallBack.SubmitCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {

            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError volleyError) {
                callback.onFail();
            }
        }.setLoadingFlags(true, true);
        RemoteManager.getInstance().postWithParams("EasySupport.AddShoppingCart", params, remoteCallback);
    }

    @Override
    public void getShoppCartStoreListData(RequestParams params, final BaseCallBack.LoadListCallback<ShoppingCartStoreModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                JsonParser<ShoppingCartStoreModel> parser = new JsonParser<>();
                try {
                    if(!StringUtils2.isEmpty(remoteResponse.getBody())) {
                        List<ShoppingCartStoreModel> storeModelList = parser.parseList(remoteResponse.getJsonArray("storeList"), ShoppingCartStoreModel.class);
                        if (storeModelList != null) {
                            // The count passed is the list size, for example 3 for three stores
                            // parsed from storeList.
                            callback.onLoadedList(storeModelList, storeModelList.size());
                        }
                    }else {
                        // An empty body is treated as an empty cart rather than a failure.
                        callback.onLoadedList(new ArrayList<>(),0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedList(new ArrayList<>(),0);
                }
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onLoadedList(new ArrayList<>(),0);
            }

            @Override
            public void onError(VolleyError volleyError) {
                callback.onLoadedList(new ArrayList<>(),0);
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetShoppongCartList", params, remoteCallback);
    }

    @Override
    public void getShoppingCartCount(Map<String, String> params, final BaseCallBack.LoadCallback<Integer> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {

            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                try {
                    int num = remoteResponse.getInt("storeCount");
                    callback.onLoadedSuccess(num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetShopCartCount", params, remoteCallback);
    }
}
