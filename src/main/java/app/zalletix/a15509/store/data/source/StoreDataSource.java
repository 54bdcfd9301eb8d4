/*
 * Performs the store data operations as POST requests through the RemoteManager singleton, each to
 * a named endpoint, and turns each response into models or wrapper objects for the caller's
 * callback. List loads read a JSON array under a fixed key of the response and pass the response
 * total along with it. The home page and activity article loads report success or failure through
 * LoadCallback. The home-store cache reads and writes a raw JSON string through MiscUtils and
 * parses it the same way as the network response. Failure handling differs from one method to the
 * next, so the outcome that reaches the callback depends on which method was called.
 */
package app.zalletix.a15509.store.data.source;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.zalletix.a15509.store.data.StoreData;
import app.zalletix.a15509.store.model.HomeStoreModel;
import app.zalletix.a15509.store.model.StoreCategoryModel;
import app.zalletix.a15509.store.model.StoreListModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.android.wsldy.response.ArticleListResult;
import com.android.wsldy.util.MiscUtils;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StoreDataSource implements StoreData, StoreData.StoreLocalData {
    /**
     * Context handed to each RemoteCallback, except in getHomeStoreData, which uses the context
     * passed to it instead.
     */
    private Context context;

    public StoreDataSource(Context context) {
        this.context = context;
    }

    @Override
    public void getCategoryListData(RequestParams params, final LoadListCallback callback) {
        // Parse errors, failures and network errors are logged and reported as an empty list.
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser jsonParser = new JsonParser();
                try {
                    // Reads the array under "storeCategoryList" and maps each element to a
                    // StoreCategoryModel; the total comes from the response, not from the list
                    // size.
                    List list = jsonParser.parseList(response.getString("storeCategoryList"), StoreCategoryModel.class);
                    callback.onLoadedList(list, response.getTotal());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedList(new ArrayList<>(), 0);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                Log.i("StoreData", "baseAnalysis:" + response.toString());
                callback.onLoadedList(new ArrayList<>(), 0);
            }

            @Override
            public void onError(VolleyError e) {
                Log.i("StoreData", "volleyError:" + e.toString());
                callback.onLoadedList(new ArrayList<>(), 0);
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetStoreCategory", params, remoteCallback);
    }

    @Override
    public void getStoreListData(RequestParams params, final LoadListCallback callback) {
        // Outcomes: a parsed "storeList" with the response total; a null list and 0 on a parse
        // error or a server failure; and no callback at all on a network error.
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser jsonParser = new JsonParser();
                try {
                    List list = jsonParser.parseList(response.getString("storeList"), StoreListModel.class);
                    callback.onLoadedList(list, response.getTotal());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedList(null, 0);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedList(null, 0);
            }

            @Override
            public void onError(VolleyError e) {

            }
        };
        RemoteManager.getInstance().post("EasySupport.GetStoreList", params, remoteCallback);
    }

    @Override
    public void getStorePreferentialListData(RequestParams params, final LoadListCallback callback) {
        // Same parsing as getStoreListData but a different endpoint; only success and a parse
        // error reach the callback, while server failures and network errors leave it uncalled.
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser jsonParser = new JsonParser();
                try {
                    List list = jsonParser.parseList(response.getString("storeList"), StoreListModel.class);
                    callback.onLoadedList(list, response.getTotal());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedList(null, 0);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError e) {

            }
        };
        RemoteManager.getInstance().post("EasySupport.GetPreferentialStoreList", params, remoteCallback);
    }

    @Override
    public void setIsAttentionStoreData(RequestParams params, final SubmitCallback callback) {
        // No response data reaches the caller: success calls onSuccess with no arguments, and both
        // server failure and network error map to onFail.
        RemoteCallback remoteCallback = new RemoteCallback(context){
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError e) {
                callback.onFail();
            }
        }.configure(true,true);
        RemoteManager.getInstance().post("EasySupport.SubmitStoreAttentionStatus", params, remoteCallback);

    }

    @Override
    public void getHomeStoreData(Context context, RequestParams params, final HomeStoreDataCallback callback) {
        // The RemoteCallback is built with the method's own context parameter, which hides the
        // field of the same name.
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // The whole result string is parsed as one HomeStoreModel in parse mode 1, the
                // same mode getHomeStoreCache uses; an empty result calls neither onLoadedSuccess
                // nor onLoadedFail.
                String json = response.getResult();
                if (!TextUtils.isEmpty(json)) {
                    JsonParser jsonParser = new JsonParser();
                    jsonParser.setParseMode(1);
                    HomeStoreModel model = (HomeStoreModel) jsonParser.parseObject(json, HomeStoreModel.class);
                    callback.onLoadedSuccess(model);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                // Failure and error both report a null argument, so the caller cannot tell them
                // apart.
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError e) {
                callback.onLoadedFail(null);
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetStoreHome", params, remoteCallback);
    }

    @Override
    public void getApplyStoreData(RequestParams params, final LoadListCallback callback) {
        // Posts to the same endpoint and parses the same "storeList" key as getStoreListData. Only
        // success and a parse error reach the callback.
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser jsonParser = new JsonParser();
                try {
                    List list = jsonParser.parseList(response.getString("storeList"), StoreListModel.class);
                    callback.onLoadedList(list, response.getTotal());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedList(null, 0);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError e) {

            }
        };
        RemoteManager.getInstance().post("EasySupport.GetStoreList", params, remoteCallback);
    }

    @Override
    public void getActiveInfomationList(RequestParams params, final BaseCallBack.LoadCallback<ArticleListResult> callBack) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // The full response JSON object is wrapped with the key names for the total and
                // for the item array, "total" and "itemWikipediaModel".
                ArticleListResult articleListResult = new ArticleListResult(response.getJsonObject(), "total", "itemWikipediaModel");
                callBack.onLoadedSuccess(articleListResult);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callBack.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError e) {
                callBack.onLoadedFail(null);
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetActiveInfomationList", params, remoteCallback);
    }

    /**
     * Runs synchronously, so the callback fires before this method returns. Both null and empty
     * stored text go to onLoadedFail(null).
     */
    @Override
    public void getHomeStoreCache(GetHomeStoreCacheCallBack callback) {
        String response = MiscUtils.getNewHomeCache();
        if (TextUtils.isEmpty(response)) {
            callback.onLoadedFail(null);
        } else {
            JsonParser jsonParser = new JsonParser();
            jsonParser.setParseMode(1);
            // Parse mode 1 matches getHomeStoreData, so cached and fresh home data yield the same
            // model shape.
            callback.onLoadedSuccess((HomeStoreModel) jsonParser.parseObject(response, HomeStoreModel.class));
        }
    }

    @Override
    public void cacheHomeStoreData(String response) {
        // Stores the raw JSON string that getHomeStoreCache later reads. Nothing in this class
        // calls it after a fetch, so the caller decides when to refresh the cache.
        MiscUtils.saveNewHomeCache(response);

    }


}
