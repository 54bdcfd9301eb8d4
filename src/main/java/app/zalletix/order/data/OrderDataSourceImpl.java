/*
 * Fetches and submits order, refund, return, delivery-tracking and payment data by posting a named
 * remote method through the RemoteManager singleton, then turning each reply into calls on a
 * callback supplied by the caller. Every method builds an anonymous RemoteCallback bound to the
 * stored Context and fills in its onSuccess, onFail and onError hooks. It then hands that callback
 * to post or postWithParams. Results arrive later through those hooks, never as return values.
 * Success hooks read named fields or the raw data string and map them onto model objects with
 * JsonParser. Which outcomes reach the caller differs from method to method, so read each method's
 * three hooks before relying on a failure signal.
 */
package app.zalletix.order.data;

import android.content.Context;

import app.zalletix.a15509.order.model.ExpressDeliveryModel;
import app.zalletix.a15509.order.model.ExpressInfoModel;
import app.zalletix.a15509.order.model.ExpressListModel;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderPageModel;
import app.zalletix.a15509.order.model.RefundAccountModel;
import app.zalletix.a15509.order.model.RefundCauseModel;
import app.zalletix.a15509.pay.model.PaySuccessModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.android.wsldy.model.StoreOrderModel;
import com.base.mvp.BaseCallBack;
import com.google.gson.JsonSyntaxException;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.utils.StringUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Keeps no per-request state in fields: each call creates its own RemoteCallback, so overlapping
 * requests share nothing but the Context.
 */
public class OrderDataSourceImpl implements OrderDataSourse{
    /**
     * Passed to every RemoteCallback this class creates; it is set once in the constructor and
     * never replaced.
     */
    private Context context;

    public OrderDataSourceImpl(Context context) {
        this.context = context;
    }

    /**
     * Posts the caller's map and, when the reply has non-empty data, parses its "orderList" field
     * into OrderModel objects and passes them with the reply's page count to onLoadedList. Only a
     * reply that has data and a readable "orderList" reaches the callback. Empty data, a missing
     * field, server failure and transport error end with no callback call.
     */
    @Override
    public void getOrderList(Map<String, String> params, final BaseCallBack.LoadListCallback<OrderModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // A reply with no data payload stops here, before any field lookup is tried.
                if(!StringUtils2.isEmpty(response.getData())){
                    JsonParser<OrderModel> jsonParser = new JsonParser<>();
                    try {
                        List<OrderModel> modelList = jsonParser.parseList(response.getString("orderList"),OrderModel.class);
                        callback.onLoadedList(modelList,response.getPageCount());
                    } catch (JSONException e) {
                        // A missing "orderList" makes getString throw; the exception is only
                        // printed, and onLoadedList is skipped.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetNewCustomerAllOrderList", params,remoteCallback);
    }

    /**
     * Unlike getOrderList, both server failure and transport error reach onLoadedFail(null) here.
     * A reply with empty data still produces no call at all.
     */
    @Override
    public void getRefundOrderList(Map<String, String> params, final BaseCallBack.LoadCallback<OrderPageModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {

                if(!StringUtils2.isEmpty(response.getData())){
                    try {
                        JsonParser<OrderModel> jsonParser = new JsonParser<>();
                        // The page model is only built up locally. If any read below throws, it is
                        // dropped and never handed to the callback.
                        OrderPageModel pageModel = new OrderPageModel();
                        pageModel.setOrderList(jsonParser.parseList(response.getString("orderList"),OrderModel.class));
                        // the refund total is stored in the page model's index field
                        pageModel.setPageIndex(response.getInt("returnOrRefundTotal"));
                        // The page count comes from the response object itself rather than from a
                        // named field, as in every list reader in this class.
                        pageModel.setPageCount(response.getPageCount());
                        callback.onLoadedSuccess(pageModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing "orderList" also lands here, so the caller never receives a
                        // page model without its list.
                        callback.onLoadedFail(null);
                    }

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
        // Same remote method as getOrderList. This variant also reads "returnOrRefundTotal" and
        // wraps the list, total and page count in an OrderPageModel. A missing total is reported
        // through onLoadedFail.
        RemoteManager.getInstance().postWithParams("EasySupport.GetNewCustomerAllOrderList", params,remoteCallback);
    }

    /**
     * Store orders use their own remote method and a different list key, "storeOrderList", parsed
     * into StoreOrderModel. Otherwise the flow matches getOrderList: only a parsed list reaches
     * the callback.
     */
    @Override
    public void getOrderOfflineList(Map<String, String> params, final BaseCallBack.LoadListCallback<StoreOrderModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                if(!StringUtils2.isEmpty(response.getData())){
                    JsonParser<StoreOrderModel> jsonParser = new JsonParser<>();
                    try {
                        List<StoreOrderModel> modelList = jsonParser.parseList(response.getString("storeOrderList"),StoreOrderModel.class);
                        callback.onLoadedList(modelList,response.getPageCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetCustomerStoreOrderList", params,remoteCallback);
    }

    /**
     * Parses the whole data string, not a named field, into one OrderModel. No checked
     * JSONException can arise, so there is no try block. Server failure and transport error call
     * onLoadedFail(null), but a reply with empty data calls nothing.
     */
    @Override
    public void getOrderDetailByOrderId(Map<String, String> params, final BaseCallBack.LoadCallback<OrderModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                if(!StringUtils2.isEmpty(response.getData())){
                    JsonParser<OrderModel> jsonParser = new JsonParser<>();
                    OrderModel orderModel = jsonParser.parseObject(response.getData(),OrderModel.class);
                    callback.onLoadedSuccess(orderModel);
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
        RemoteManager.getInstance().postWithParams("EasySupport.GetOrderDetailByOrderId", params,remoteCallback);
    }

    /**
     * Takes RequestParams instead of a map, so it goes through RemoteManager.post rather than
     * postWithParams. The data string goes to parseObject without the emptiness check the other
     * readers use, and the result is passed straight to onLoadedSuccess.
     */
    @Override
    public void getCustomerRefundAccount(RequestParams params, final BaseCallBack.LoadCallback<RefundAccountModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {

            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<RefundAccountModel> jsonParser = new JsonParser<>();
                RefundAccountModel refundAccountModel = jsonParser.parseObject(response.getData(),RefundAccountModel.class);
                callback.onLoadedSuccess(refundAccountModel);
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().post("EasySupport.GetNewCustomerRefundAccount", params,remoteCallback);
    }

    /**
     * Reports only success, and the reply body is not read. onSuccess therefore means only that
     * the server answered with success, whatever the data holds.
     */
    @Override
    public void submitOrderConfirmReceipt(Map<String, String> params, final BaseCallBack.SubmitCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.SubmitOrderConfirmReceipt", params,remoteCallback);
    }

    /**
     * Unlike submitCancleOrder, this callback is configured with setOptions(true,true) before
     * posting. setOptions is chained onto the new anonymous instance, and its result is the object
     * that gets posted.
     */
    @Override
    public void submitCancelOrder(Map<String, String> params, final BaseCallBack.SubmitCallback callback) {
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
                callback.onFail();
            }

        }.setOptions(true,true);
        // Same remote method as submitCancleOrder. Here both server failure and transport error reach callback.onFail.
        RemoteManager.getInstance().postWithParams("EasySupport.SubmitCancleOrder", params,remoteCallback);
    }

    /**
     * Parses the reply's "expressList" field into ExpressInfoModel entries and passes them with
     * the page count to onLoadedList. Only a non-empty reply that contains that field reaches the
     * callback.
     */
    @Override
    public void getExpressInfoList(Map<String, String> params, final BaseCallBack.LoadListCallback<ExpressInfoModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                if(!StringUtils2.isEmpty(response.getData())){
                    JsonParser<ExpressInfoModel> jsonParser = new JsonParser<>();
                    try {
                        List<ExpressInfoModel> expressInfoModelList = jsonParser.parseList(response.getString("expressList"),ExpressInfoModel.class);
                        callback.onLoadedList(expressInfoModelList,response.getPageCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetExpressInfoList", params,remoteCallback);
    }

    @Override
    public void getLogisticsInfo(Map<String, String> params, final BaseCallBack.LoadCallback<ExpressDeliveryModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                if(!StringUtils2.isEmpty(response.getData())){
                    // The parser is typed for ExpressInfoModel because only the nested list goes
                    // through it; carrier name and number are read as plain strings from the
                    // response.
                    JsonParser<ExpressInfoModel> jsonParser = new JsonParser<>();
                    try {
                        ExpressDeliveryModel expressDeliveryModel = new ExpressDeliveryModel();
                        expressDeliveryModel.setExpressList(jsonParser.parseList(response.getString("expressList"),ExpressInfoModel.class));
                        expressDeliveryModel.setExpressCompany(response.getString("expressCompany"));
                        expressDeliveryModel.setExpressNo(response.getString("expressNo"));
                        callback.onLoadedSuccess(expressDeliveryModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onLoadedFail(null);
                    }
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
        // Posts to the same remote method as getExpressInfoList but builds a single
        // ExpressDeliveryModel, adding carrier name and tracking number from the top level of the
        // reply. If any of the three fields is missing, the whole result is dropped and
        // onLoadedFail is called.
        RemoteManager.getInstance().postWithParams("EasySupport.GetExpressInfoList", params,remoteCallback);
    }

    /**
     * Delivers the "moneyId" value from the reply through onLoadedSuccess. Unlike most readers
     * here, a missing field does not stop the callback: the value stays "" and is still delivered.
     * Server failure and transport error produce no call.
     */
    @Override
    public void submitApplyRefund(RequestParams params, final BaseCallBack.LoadCallback<String> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {

            @Override
            public void onSuccess(RemoteResponse response) {
                if(!StringUtils2.isEmpty(response.getData())){
                    // Starting at "" keeps the value passed on defined even when getString throws.
                    String moneyId = "";
                    try {
                        moneyId = response.getString("moneyId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onLoadedSuccess(moneyId);
                }
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.setOptions(true,true);
        RemoteManager.getInstance().post("EasySupport.SubmitApplyRefund", params,remoteCallback);
    }

    /**
     * Same parsing and delivery as getOrderList, "orderList" into OrderModel with the page count,
     * but against a different remote method.
     */
    @Override
    public void getRefundInfoByMoneyId(Map<String, String> params, final BaseCallBack.LoadListCallback<OrderModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                if(!StringUtils2.isEmpty(response.getData())){
                    JsonParser<OrderModel> jsonParser = new JsonParser<>();
                    try {
                        List<OrderModel> modelList = jsonParser.parseList(response.getString("orderList"),OrderModel.class);
                        callback.onLoadedList(modelList,response.getPageCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetRefundInfoByMoneyId", params,remoteCallback);
    }

    /**
     * Posts to the same remote method as submitApplyReturnGoods, but reads the reply's "goodsId"
     * and delivers it instead of a bare success signal. Unlike submitApplyRefund, a missing field
     * skips onLoadedSuccess. Server failure and transport error give onLoadedFail(null).
     */
    @Override
    public void submitApplyReturnProduct(RequestParams params, final BaseCallBack.LoadCallback<String> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                if(!StringUtils2.isEmpty(response.getData())){
                    // goodName receives the "goodsId" field. The initial "" is never delivered,
                    // because onLoadedSuccess is only reached after getString succeeds.
                    String goodName = "";
                    try {
                        goodName = response.getString("goodsId");
                        callback.onLoadedSuccess(goodName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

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
        }.setOptions(true,true);
        RemoteManager.getInstance().post("EasySupport.SubmitApplyReturnGoods", params,remoteCallback);
    }

    /**
     * Reads the "refundResonList" field into RefundCauseModel entries and passes them with the
     * page count. Only a parsed list is delivered.
     */
    @Override
    public void getReasonList(Map<String, String> params, final BaseCallBack.LoadListCallback<RefundCauseModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                if(!StringUtils2.isEmpty(response.getData())){
                    JsonParser<RefundCauseModel> jsonParser = new JsonParser<>();
                    try {
                        List<RefundCauseModel> causeModelList = jsonParser.parseList(response.getString("refundResonList"), RefundCauseModel.class);
                        callback.onLoadedList(causeModelList,response.getPageCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetReasonList", params,remoteCallback);
    }

    /**
     * Maps server success to onSuccess and both server failure and transport error to onFail,
     * without reading the reply. It uses setOptions(false,false), as do the two refund-account
     * submitters below. The cancel, refund and return submitters use (true,true).
     */
    @Override
    public void submitCustomerRefundAccount(Map<String, String> params, final BaseCallBack.SubmitCallback callback) {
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
                callback.onFail();
            }
        }.setOptions(false,false);
        RemoteManager.getInstance().postWithParams("EasySupport.SubmitCustomerRefundAccount", params,remoteCallback);
    }

    /**
     * Same callback handling as submitCustomerRefundAccount, aimed at a different remote method.
     */
    @Override
    public void submitRefundAccountByGoodsId(Map<String, String> params, final BaseCallBack.SubmitCallback callback) {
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
                callback.onFail();
            }
        }.setOptions(false,false);
        RemoteManager.getInstance().postWithParams("EasySupport.SubmitRefundAccountByGoodsId", params,remoteCallback);
    }

    /**
     * Identical handling to submitRefundAccountByGoodsId; only the remote method name differs.
     */
    @Override
    public void submitRefundAccountByMoneyId(Map<String, String> params, final BaseCallBack.SubmitCallback callback) {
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
                callback.onFail();
            }
        }.setOptions(false,false);
        RemoteManager.getInstance().postWithParams("EasySupport.SubmitRefundAccountByMoneyId", params, remoteCallback);
    }

    /**
     * Delivers only the first OrderModel from the reply's "orderList". An empty list, empty data,
     * a missing field, malformed list content, server failure and transport error all end with no
     * callback call.
     */
    @Override
    public void getReturnGoodsInfoByGoodsId(Map<String, String> params, final BaseCallBack.LoadCallback<OrderModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // The try also wraps the parser, so Gson's unchecked JsonSyntaxException is caught
                // along with the checked JSONException from getString.
                try {
                    JsonParser<OrderModel> jsonParser = new JsonParser<>();
                    if(!StringUtils2.isEmpty(response.getData())){
                        List<OrderModel> orderModelList = jsonParser.parseList(response.getString("orderList"), OrderModel.class);

                        // Checking the size before get(0) prevents an IndexOutOfBoundsException
                        // from escaping onSuccess when the list is empty.
                        if(orderModelList.size() >0){
                            callback.onLoadedSuccess(orderModelList.get(0));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.setOptions(false,false);
        RemoteManager.getInstance().postWithParams("EasySupport.GetReturnGoodsInfoByGoodsId", params,remoteCallback);
    }

    /**
     * Parses the whole data string into one ExpressInfoModel with no emptiness check. Server
     * failure and transport error produce no call.
     */
    @Override
    public void getExpressInfoByOrderId(Map<String, String> params, final BaseCallBack.LoadCallback<ExpressInfoModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ExpressInfoModel> jsonParser = new JsonParser<>();
                ExpressInfoModel infoModel = jsonParser.parseObject(response.getData(),ExpressInfoModel.class);
                callback.onLoadedSuccess(infoModel);
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetExpressInfoByOrderId", params, remoteCallback);
    }

    /**
     * Bare success-or-failure form of the request that submitApplyReturnProduct posts to the same
     * remote method. The reply body is ignored here.
     */
    @Override
    public void submitApplyReturnGoods(RequestParams params, final BaseCallBack.SubmitCallback callback) {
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
                callback.onFail();
            }
        }.setOptions(true,true);
        RemoteManager.getInstance().post("EasySupport.SubmitApplyReturnGoods", params, remoteCallback);
    }

    /**
     * Sends RequestParams through post. Success maps to onSuccess, and either kind of failure maps
     * to onFail, with nothing read from the reply.
     */
    @Override
    public void submitReturnGoodExpressInfo(RequestParams params, final BaseCallBack.SubmitCallback callback) {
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
                callback.onFail();
            }
        }.setOptions(true,true);
        RemoteManager.getInstance().post("EasySupport.SubmitReturnGoodExpressInfo", params,remoteCallback);
    }

    /**
     * Reads an "expressList" key like getExpressInfoList, but into ExpressListModel and from a
     * different remote method. It has no empty-data check, so an empty reply goes straight to
     * getString. Any JSONException it throws is only printed.
     */
    @Override
    public void getExpressNameList(Map<String, String> params, final BaseCallBack.LoadListCallback<ExpressListModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ExpressListModel> jsonParser = new JsonParser<>();
                try {
                    List<ExpressListModel> list = jsonParser.parseList(response.getString("expressList"),ExpressListModel.class);
                    callback.onLoadedList(list,response.getPageCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetExpressNameList", params,remoteCallback);
    }

    /**
     * Reads seven int fields and one string from the top level of the reply and passes them by
     * position to onLoadedSuccess. If any one is missing, its getter throws and onLoadedFail is
     * called instead, so a partial set is never delivered. Server failure and transport error also
     * give onLoadedFail.
     */
    @Override
    public void getBusinessPayMethod(Map<String, String> params, final BaseCallBack.LoadObjectCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                try {
                    int enableAlipay = response.getInt("enableAlipay");
                    int enableWechatpay = response.getInt("enableWechatpay");
                    int enableAccountBalance = response.getInt("enableAccountBalance");
                    int enableLakalaPay = response.getInt("enableLakalaPay");
                    int isCrossBorderOrder = response.getInt("isCrossBorderOrder");
                    String accountBalanceTips = response.getString("accountBalanceTips");
                    int businessAppType = response.getInt("businessAppType");
                    int businessAccountType = response.getInt("businessAccountType");
                    // LoadObjectCallback is called with different argument counts across this
                    // class, so values are matched by position only. Keep this order in step with
                    // whatever receives them.
                    callback.onLoadedSuccess(enableAlipay,enableWechatpay,enableAccountBalance,enableLakalaPay,isCrossBorderOrder,accountBalanceTips,businessAppType,businessAccountType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedFail();
                }
            }

            @Override
            public void onFail(RemoteResponse response) {
                callback.onLoadedFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail();
            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetBusinessPayMethod", params,remoteCallback);
    }

    /**
     * Reads payment, accountAmount and extraAmount as doubles, itemNum as an int, and endPayTime
     * and serverTime as strings. It then adds the reply's code and message and hands all eight to
     * onLoadedSuccess in that order.
     */
    @Override
    public void getWaitPayOrderInfoByOrderId(Map<String, String> params, final BaseCallBack.LoadObjectCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                try {
                    double payment = response.getDouble("payment");
                    double accountAmount = response.getDouble("accountAmount");
                    int itemNum = response.getInt("itemNum");
                    double extraAmount = response.getDouble("extraAmount");
                    String endPayTime = response.getString("endPayTime");
                    String serverTime = response.getString("serverTime");

                    // Code and message come from the response envelope rather than the data
                    // fields, so they are delivered on success too.
                    String code = response.getCode();
                    String msg = response.getMessage();
                    callback.onLoadedSuccess(payment,accountAmount,itemNum,extraAmount,endPayTime,serverTime,code,msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedFail();
                }
            }

            @Override
            public void onFail(RemoteResponse response) {
                // On server failure the caller first gets onLoadedSuccess, with 0 for the four
                // numbers, "" for both times, and the server's code and message. onLoadedFail
                // follows straight after, while a transport error gives only onLoadedFail.
                String code = response.getCode();
                String msg = response.getMessage();
                callback.onLoadedSuccess(0,0,0,0,"","",code,msg);
                callback.onLoadedFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail();
            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetWaitPayOrderInfoByOrderId", params,remoteCallback);
    }

    /**
     * Delivers only the reply's code and message. On server failure, the same pair goes to
     * onLoadedSuccess and then onLoadedFail is called. A transport error produces no call.
     */
    @Override
    public void submitPayOrderByOrderId(Map<String, String> params, final BaseCallBack.LoadObjectCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                String code = response.getCode();
                String msg = response.getMessage();
                callback.onLoadedSuccess(code,msg);
            }

            @Override
            public void onFail(RemoteResponse response) {
                String code = response.getCode();
                String msg = response.getMessage();
                callback.onLoadedSuccess(code,msg);
                callback.onLoadedFail();
            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.SubmitPayOrderByOrderId", params,remoteCallback);
    }

    /**
     * On success, passes code, message and the "checkCode" field to onLoadedSuccess; "checkCode"
     * is "" if absent. On server failure, passes only code and message, then calls onLoadedFail,
     * so the argument count differs between the two paths.
     */
    @Override
    public void getAccountVerifyCode(Map<String, String> params, final BaseCallBack.LoadObjectCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                String code = response.getCode();
                String msg = response.getMessage();
                String checkCode = "";
                try {
                    checkCode = response.getString("checkCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onLoadedSuccess(code,msg,checkCode);
            }

            @Override
            public void onFail(RemoteResponse response) {
                String code = response.getCode();
                String msg = response.getMessage();
                callback.onLoadedSuccess(code,msg);
                callback.onLoadedFail();
            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetAccountVerifyCode", params, remoteCallback);
    }

    /**
     * Both server success and server failure parse the data into a PaySuccessModel and report it
     * through onLoadedSuccess with the code. Success passes "" as the message, failure passes the
     * server's message. Only a transport error reaches onLoadedFail.
     */
    @Override
    public void getPaySuccessInfo(Map<String, String> params, final BaseCallBack.LoadObjectCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<PaySuccessModel> jsonParser = new JsonParser<>();
                String code = response.getCode();
                PaySuccessModel paySuccessModel = jsonParser.parseObject(response.getData(), PaySuccessModel.class);
                callback.onLoadedSuccess(paySuccessModel,code,"");
            }

            @Override
            public void onFail(RemoteResponse response) {
                String code = response.getCode();
                JsonParser<PaySuccessModel> jsonParser = new JsonParser<>();
                PaySuccessModel paySuccessModel = jsonParser.parseObject(response.getData(), PaySuccessModel.class);
                callback.onLoadedSuccess(paySuccessModel,code,response.getMessage());
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail();
            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetPaySuccessInfo", params,remoteCallback);
    }

    /**
     * Delivers the single int "orderStatus" from the reply, unchanged, as the only value passed to
     * onLoadedSuccess.
     */
    @Override
    public void getOrderStatusByOrderId(Map<String, String> params, final BaseCallBack.LoadObjectCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                try {
                    // A missing "orderStatus", a server failure and a transport error all
                    // reach onLoadedFail.
                    int orderStatus = response.getInt("orderStatus");
                    callback.onLoadedSuccess(orderStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoadedFail();
                }
            }

            @Override
            public void onFail(RemoteResponse response) {
                callback.onLoadedFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail();
            }
        };
        RemoteManager.getInstance().postWithParams("EasySupport.GetOrderStatusByOrderId", params, remoteCallback);
    }

    /**
     * Posts to the same remote method as submitCancelOrder but without setOptions. Server failure
     * reaches onFail, while a transport error produces no callback call.
     */
    @Override
    public void submitCancleOrder(Map<String, String> params, final BaseCallBack.SubmitCallback callback) {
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
        RemoteManager.getInstance().postWithParams("EasySupport.SubmitCancleOrder", params, remoteCallback);
    }
}
