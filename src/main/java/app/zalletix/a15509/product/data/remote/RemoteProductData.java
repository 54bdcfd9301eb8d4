/*
 * Serves each ProductData request by posting to a named "EasySupport" endpoint through the
 * RemoteManager singleton, with an anonymous RemoteCallback that turns the RemoteResponse into
 * model objects. Success handlers parse JSON with JsonParser and hand the result, often with the
 * response's total count, to the caller's callback. Methods that take RequestParams go through
 * post, and methods that take a Map go through postWithParams. What each failure path reports
 * differs per method, as noted on each.
 */
package app.zalletix.a15509.product.data.remote;

import android.content.Context;

import app.zalletix.a15509.product.data.ProductData;
import app.zalletix.a15509.product.model.ProDetailModel;
import app.zalletix.a15509.product.model.ProNationalModel;
import app.zalletix.a15509.product.model.ProPromotionListModel;
import app.zalletix.a15509.product.model.ProductCategoryListModel;
import app.zalletix.a15509.product.model.ProductCategoryModel;
import app.zalletix.a15509.product.model.ProductGroupModel;
import app.zalletix.a15509.product.model.ProductModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.utils.ListUtils;
import com.utils.NumberUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 商品远程数据类
 */

public class RemoteProductData implements ProductData {
    /**
     * Handed to every RemoteCallback this instance creates and kept for the instance's lifetime.
     */
    private Context context;

    public RemoteProductData(Context context) {
        this.context = context;
    }


    /**
     * Reads the response data as a ProductCategoryListModel and converts its categoryList array to
     * a List for onLoadedList, together with the total count. Any exception thrown while parsing
     * or converting is caught and reported as a null list with total 0.
     */
    @Override
    public void getProListByCateData(RequestParams params, final LoadListCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ProductCategoryListModel> jsonParser = new JsonParser();
                try {
                    ProductCategoryModel[] firstCategoryLists = jsonParser.parseObject(response.getData(), ProductCategoryListModel.class).getCategoryList();
                    List list = ListUtils.toList(firstCategoryLists);
                    callback.onLoadedList(list, response.getTotalCount());
                }catch (Exception e){
                    callback.onLoadedList(null, 0);
                }

            }

            @Override
            public void onFail(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetProductCategoryList", params,
                remoteCallback);
    }


    /**
     * Posts to the same endpoint as getProListByCateData but reads the "categoryList" field
     * directly as a JSON list of ProductCategoryModel.
     */
    @Override
    public void getCategoryListData(RequestParams params, final LoadListCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ProductCategoryModel> parser = new JsonParser();
                // Declared outside the try so the catch can pass it on; there it is still null
                // unless parseList had already returned.
                List<ProductCategoryModel> list = null;
                try {
                    list = parser.parseList(response.getString("categoryList"), ProductCategoryModel.class);
                    callback.onLoadedList(list, response.getTotalCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedList(list, 0);
                }
            }

            @Override
            public void onFail(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetProductCategoryList", params,
                remoteCallback);
    }

    /**
     * Parses the "productList" field into ProductModel objects and reports them with the response
     * total count; a JSONException becomes a null list with total 0.
     */
    @Override
    public void getProductListData(RequestParams params, final LoadListCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ProductModel> parser = new JsonParser();
                try {
                    List<ProductModel> list = parser.parseList(response.getString("productList"), ProductModel.class);
                    callback.onLoadedList(list, response.getTotalCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedList(null, 0);
                }
            }

            @Override
            public void onFail(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetProductList", params,
                remoteCallback);
    }

    /**
     * Sends the favour change to SubmitFavor without reading the response body; the caller's
     * callback learns only success or failure.
     */
    @Override
    public void setProductLikeStatus(RequestParams params, final SubmitCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFail(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        RemoteManager.getInstance().post(
                "EasySupport.SubmitFavor", params, remoteCallback);
    }

    /**
     * Parses the response data as ProDetailModel on success and on failure, so a failed call still
     * passes whatever detail came back, together with the server's error code.
     */
    @Override
    public void getProDetailData(RequestParams params, final LoadCallbackByErrorCode<ProDetailModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ProDetailModel> parser = new JsonParser();
                ProDetailModel data = parser.parseObject(response.getData(), ProDetailModel.class);
                callback.onLoadedSuccess(data);
            }

            @Override
            public void onFail(RemoteResponse response) {
                JsonParser<ProDetailModel> parser = new JsonParser();
                ProDetailModel data = parser.parseObject(response.getData(), ProDetailModel.class);
                callback.onLoadedFail(data, response.getErrorCode());
            }

            @Override
            public void onError(VolleyError error) {
                // A network error carries no response, so the model is null and the error code is
                // an empty string.
                callback.onLoadedFail(null, "");
            }
        }.setOptions(true, true);
        RemoteManager.getInstance().post(
                "EasySupport.GetProductDetail", params, remoteCallback);
    }

    /**
     * Posts the plain map to BuyNow. The caller's callback receives no data, only success or
     * failure.
     */
    @Override
    public void buyNow(Map<String, String> params, final SubmitCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ProDetailModel> parser = new JsonParser();
                ProDetailModel data = parser.parseObject(response.getData(), ProDetailModel.class);
                callback.onSuccess();
            }

            @Override
            public void onFail(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
            }
        }.setOptions(true, true);
        RemoteManager.getInstance().postWithParams("EasySupport.BuyNow", params, remoteCallback);
    }

    /**
     * Builds a ProNationalModel from the countryTitle string, the countryItemList field parsed
     * into ProductModel objects, and the response total count. On JSONException, the partly filled
     * model goes to onLoadedFail; for example, if reading countryItemList throws, the title set
     * just before remains. A server failure or a network error reports null.
     */
    @Override
    public void getCountryItemList(Map<String, String> params, final LoadCallback<ProNationalModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ProductModel> jsonParser = new JsonParser();
                ProNationalModel nationalModel = new ProNationalModel();
                try {
                    nationalModel.setCountryTitle(response.getString("countryTitle"));
                    nationalModel.setCountryItemList(jsonParser.parseList(response.getString("countryItemList"), ProductModel.class));
                    nationalModel.setTotalCount(response.getTotalCount());
                    callback.onLoadedSuccess(nationalModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedFail(nationalModel);
                }

            }

            @Override
            public void onFail(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetCountryItemList", params, remoteCallback);
    }


    /**
     * Maps the modular response onto the general ProductGroupModel fields: the title goes to name,
     * the banner URL to code, the banner height (parsed to int by NumberUtils) to count, the item
     * list to products and the total count to total. As in getCountryItemList, a JSONException
     * passes the partly filled model and a failure or error passes null.
     */
    @Override
    public void getModularItemList(Map<String, String> params, final LoadCallback<ProductGroupModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ProductModel> jsonParser = new JsonParser();
                ProductGroupModel productGroupModel = new ProductGroupModel();
                try {
                    productGroupModel.setName(response.getString("modularTitle"));
                    productGroupModel.setCode(response.getString("modularBannerUrl"));
                    productGroupModel.setCount(NumberUtils.parseInt(response.getString("modularBannerHeight")));
                    productGroupModel.setProducts(jsonParser.parseList(response.getString("modularItemList"), ProductModel.class));
                    productGroupModel.setTotal(response.getTotalCount());
                    callback.onLoadedSuccess(productGroupModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedFail(productGroupModel);
                }

            }

            @Override
            public void onFail(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetModularItemList", params, remoteCallback);
    }

    /**
     * On success, the whole data object is parsed as ProPromotionListModel and stamped with the
     * response total count.
     */
    @Override
    public void getPromotionItemList(Map<String, String> params, final LoadCallback<ProPromotionListModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ProPromotionListModel> jsonParser = new JsonParser();
                ProPromotionListModel data = jsonParser.parseObject(response.getData(), ProPromotionListModel.class);
                data.setTotalCount(response.getTotalCount());
                callback.onLoadedSuccess(data);
            }

            @Override
            public void onFail(RemoteResponse response) {
                // A fresh model is passed even on failure; only when the error code equals "001"
                // is its promotion status set, to the text "4", before it goes to onLoadedFail.
                ProPromotionListModel data = new ProPromotionListModel();
                if(response.getErrorCode().equals("001")) {
                    data.setPromotionStatus(String.valueOf(4));
                }
                callback.onLoadedFail(data);
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetPromotionItemList", params, remoteCallback);
    }
}
