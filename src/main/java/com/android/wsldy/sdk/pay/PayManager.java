/*
 * Requests payment details for an order from the backend, hands them to one of two payment flows,
 * then routes the outcome to PayResultHandler. A caller constructs the manager, which builds its
 * single ApiCallback, then calls pay or payOrder. Both methods send the request through
 * EasySupportApi with that callback, and onSuccess picks the flow from payType as it stands when
 * the response arrives. The callback and the two methods share payType, source, tradeId and
 * orderModel, so a second request on the same instance overwrites the values the first one's
 * callbacks will read.
 */
package com.android.wsldy.sdk.pay;

import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.order.model.OrderModel;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.base.BaseAppCompatActivity;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.util.CryptUtils;
import com.utils.Logger;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import app.zalletix.a15509.R;

import java.text.DecimalFormat;

public class PayManager {
    private BaseAppCompatActivity activity;
    private String tradeId;
    /**
     * Null unless given to the second constructor; onSuccess fills it from the response when still
     * null, and the -1 and -2 payment results pass it to showOrderResult.
     */
    private OrderModel orderModel = null;
    /**
     * Selects the branch in onSuccess: 1 runs the PayCallbackHolder flow, every other value runs
     * the PayTask flow.
     */
    public int payType = 1;
    /**
     * Read by the callbacks when the response and the payment outcome arrive; 0 triggers the
     * order-created notification and the unpaid-order screen, and pay() never changes it.
     */
    public int source = 0;

    public PayManager(BaseAppCompatActivity activity) {
        this.activity = activity;
        // The callback is built here rather than at its field declaration because a field
        // initializer would run before activity is assigned and pass null to ApiCallback.
        requester = newRequester();
    }

    public PayManager(BaseAppCompatActivity activity, OrderModel orderModel) {
        this.activity = activity;
        this.orderModel = orderModel;
        requester = newRequester();
    }

    /**
     * Called only from onFailure; any source other than 0 does nothing.
     */
    private void finishPay(int source){
    if(source==0){
        EventBusHelper.notifyOrderCreated();
    }
    }

    /**
     * Maps toPayWay to payType: 1 or 5 gives 1, 2 or 6 gives 2, and any other value keeps the
     * previous payType while the raw toPayWay still goes to the server.
     */
    public void pay(int customerId, int orderId, int toPayWay) {
        if (toPayWay == 1 || toPayWay == 5) {
            payType = 1;
        } else if (toPayWay == 2 || toPayWay == 6) {
            payType = 2;
        }
        EasySupportApi.getInstance().submitPayOrderByOrderId(customerId, orderId, toPayWay, requester);
    }


    /**
     * payWay is stored unchanged as payType, so only 1 reaches the PayCallbackHolder branch; the
     * query type sent is 1 for payWay 2 and 0 for anything else.
     */
    public void payOrder(int payWay, String orderNo, int source) {
        this.payType = payWay;
        this.source = source;
        int type = payWay == 2 ? 1 : 0;

        // The progress display is switched off on the shared callback, so it also stays off for
        // later pay() calls on this instance.
        requester.setShowProgress(false);
        EasySupportApi.getInstance().getOrderInfoByOrderNo(type, orderNo, requester);
    }

    private ApiCallback requester;

    private ApiCallback newRequester() {
        return new ApiCallback(activity, false) {
        @Override
        public void onSuccess(ApiResponse apiResponse) {
            try {
                if (payType == 1) {
                    tradeId = apiResponse.getString("orderId");
                    final String orderNo = apiResponse.getString("orderNo");
                    // An order given to the constructor is kept; otherwise a minimal model is
                    // built from this response so that an unpaid result can still reopen the
                    // order.
                    if (orderModel == null) {
                        orderModel = new OrderModel();
                        orderModel.setIsTabaoOrder(0);
                        orderModel.setTradeId(tradeId);
                        orderModel.setTradeNo(orderNo);
                    }
                    // Falls back to the camel-case key when appid is missing or empty.
                    String appId = apiResponse.getString("appid");
                    if (StringUtils2.isEmpty(appId)) {
                        appId = apiResponse.getString("appId");
                    }
                    String apiKey = apiResponse.getString("apiKey");
                    String merId = apiResponse.getString("merchanId");
                    String tmallShopId = apiResponse.getString("tmallShopId");
                    String customerId = AppSession.getCustomerId() + "";
                    String mbt = AppSession.customer.getMobile();
                    // Takes the last four characters of the customer's mobile; a number shorter
                    // than four characters throws and lands in the catch below.
                    String mobile = mbt.substring((mbt.length() - 4), mbt.length());
                    // The key is the shop id, order id, customer id and last four mobile digits
                    // joined without separators, and the same key decrypts all three values below.
                    String beforeKey = tmallShopId + tradeId + customerId + mobile;
                    appId = CryptUtils.crypt(beforeKey, appId, 1);
                    apiKey = CryptUtils.crypt(beforeKey, apiKey, 1);
                    merId = CryptUtils.crypt(beforeKey, merId, 1);
                    //订单金额 单位分
                    String price = new DecimalFormat("0").format(Double.parseDouble(String.valueOf(apiResponse.getDouble("orderPrice") * 100)));
                    PayCallbackHolder.Builder builder = new PayCallbackHolder.Builder();
                    builder.setAppId(appId);
                    builder.setApiKey(apiKey);
                    builder.setBody("订单编号:" + orderNo);
                    builder.setMerchantId(merId);
                    builder.setOutTradeNo(orderNo);
                    builder.setNotifyUrl(apiResponse.getString("notifyUrl"));
                    builder.setSubject(apiResponse.getString("title"));
                    // price is the amount in cents, formatted with pattern 0 and DecimalFormat's
                    // default half-even rounding, so an orderPrice of 0.29, which multiplies to
                    // 28.999999999999996, becomes 29.
                    builder.setTotalFee("" + price);//订单金额
                    PayCallbackHolder payCallbackHolder = new PayCallbackHolder(activity, builder, new IPayCallBack() {
                        @Override
                        public void payCallBack(int result) {
                            Logger.e("com.u1city.module.base.BaseFragment", "callback:" + result);
                            // Result 0 means paid; -1 and -2 reopen the order only for source 0;
                            // any other code does nothing. The PayTask branch handles results the
                            // same way.
                            switch (result) {
                                case 0:
                                    // tradeId is read from the field when this callback runs, not
                                    // captured when the request was made.
                                    PayResultHandler.handlePayResult(activity, source, orderNo, tradeId);
                                    break;
                                case -1:
                                    if (source == 0) {
                                        PayResultHandler.showOrderResult(activity, orderModel);
                                    }
                                    break;
                                case -2:
                                    if (source == 0) {
                                        PayResultHandler.showOrderResult(activity, orderModel);
                                    }
                                    break;
                            }
                        }
                    });
                    payCallbackHolder.startPay();
                } else {
                    final String orderNo = apiResponse.getString("orderNo");
                    String body = apiResponse.getString("description");
                    int num = apiResponse.getInt("num");
                    String subJect = apiResponse.getString("title");
                    // An empty description falls back to the title.
                    if (StringUtils2.isEmpty(body)) {
                        body = apiResponse.getString("title");
                    }
                    // For more than one item, the subject becomes the app name plus a fixed suffix
                    // instead of the title.
                    if (num > 1) {
                        subJect = activity.getString(R.string.app_name) + "订单";
                    }
                    String partner = apiResponse.getString("parnter");
                    String seller = apiResponse.getString("seller");
                    String privateKey = apiResponse.getString("privateKey");
                    String publicKey = apiResponse.getString("publickey");
                    double price = apiResponse.getDouble("orderPrice");
                    String fee = new DecimalFormat("0.00").format(price);
                    String tmallShopId = apiResponse.getString("tmallShopId");
                    tradeId = apiResponse.getString("orderId");
                    String customerId = AppSession.getCustomerId() + "";
                    String mbt = AppSession.customer.getMobile();
                    String mobile = mbt.substring((mbt.length() - 4), mbt.length());
                    //店铺ID+订单ID+会员ID+手机号后4位
                    String beforeKey = tmallShopId + tradeId + customerId + mobile;
                    // Only partner, seller and private key go through CryptUtils.crypt; the public
                    // key is passed on as received.
                    partner = CryptUtils.crypt(beforeKey, partner, 1);
                    seller = CryptUtils.crypt(beforeKey, seller, 1);
                    privateKey = CryptUtils.crypt(beforeKey, privateKey, 1);
                    // Filled after decryption here, unlike the other branch; the result is the
                    // same because nothing in between reads orderModel.
                    if (orderModel == null) {
                        orderModel = new OrderModel();
                        orderModel.setIsTabaoOrder(0);
                        orderModel.setTradeId(tradeId);
                        orderModel.setTradeNo(orderNo);
                    }
                    PayTask.Params params = new PayTask.Params();
                    params.setPartner(partner);
                    params.setPrivateKey(privateKey);
                    params.setPublicKey(publicKey);
                    params.setSeller(seller);
                    params.setNotifyUrl(apiResponse.getString("notifyUrl"));
                    params.setOutTradeNo(orderNo);
                    params.setBody(body);
                    params.setSubject(subJect);
                    params.setTotalFee(fee);
                    params.setTradeNo(orderNo);
                    new PayTask(activity, params, new IPayCallBack() {
                        @Override
                        public void payCallBack(int result) {
                            Logger.e("com.u1city.module.base.BaseFragment", "callback:" + result);
                            switch (result) {
                                case 0:
                                    PayResultHandler.handlePayResult(activity, source, orderNo, tradeId);
                                    break;
                                case -1:
                                    if (source == 0) {
                                        PayResultHandler.showOrderResult(activity, orderModel);
                                    }
                                    break;
                                case -2:
                                    if (source == 0) {
                                        PayResultHandler.showOrderResult(activity, orderModel);
                                    }
                                    break;
                            }
                        }
                    }).pay();
                }
            } catch (Exception e) {
                // Any exception while reading fields or starting the payment shows a generic
                // error.
                ToastUtils.showDefaultError(activity);
                e.printStackTrace();
            }
        }

        @Override
        public void onError(ApiResponse apiResponse) {
            // Codes 004 and 005 show the same fixed message; any other code shows the server's own
            // message.
            String errorCode = apiResponse.getCode();
            if ("003".equals(errorCode)) {
                ToastUtils.show(activity, "亲，订单中商品数量超过限购数，请重新下单。");
            } else if ("004".equals(errorCode)) {
                ToastUtils.show(activity, "支付期限过了，下次要早点哦！");
            } else if ("005".equals(errorCode)) {
                ToastUtils.show(activity, "支付期限过了，下次要早点哦！");
            } else {
                ToastUtils.show(activity, apiResponse.getMessage());
            }

        }

        @Override
        public void onFailure(int i) {
            // Only finishPay runs here, and it posts the order-created notification when source is
            // 0.
            finishPay(source);
        }
    };
    }


}
