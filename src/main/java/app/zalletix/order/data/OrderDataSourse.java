/*
 * Declares the operations the order data layer offers. Every one takes request parameters plus a
 * callback and returns nothing, so results arrive later through the callback. The callback type
 * fixes what comes back: a typed list with a page count, one typed object, a bare
 * success-or-failure signal, or loose positional values. Most methods take a string map. The five
 * that take RequestParams are sent by the implementation through RemoteManager.post instead of
 * postWithParams.
 */
package app.zalletix.order.data;

import app.zalletix.a15509.order.model.ExpressDeliveryModel;
import app.zalletix.a15509.order.model.ExpressInfoModel;
import app.zalletix.a15509.order.model.ExpressListModel;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderPageModel;
import app.zalletix.a15509.order.model.RefundAccountModel;
import app.zalletix.a15509.order.model.RefundCauseModel;

import com.android.wsldy.model.StoreOrderModel;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

public interface OrderDataSourse {

    /**
     * The first four methods and the two near the end use LoadObjectCallback and hand back
     * positional values rather than a model. Implementations and receivers must agree on argument
     * order and count.
     */
    void getAccountVerifyCode(Map<String,String> params, BaseCallBack.LoadObjectCallback callback);

    void submitPayOrderByOrderId(Map<String,String> params, BaseCallBack.LoadObjectCallback callback);

    void getWaitPayOrderInfoByOrderId(Map<String,String> params, BaseCallBack.LoadObjectCallback callback);

    void getBusinessPayMethod(Map<String,String> params, BaseCallBack.LoadObjectCallback callback);
    void getExpressNameList(Map<String,String> params, BaseCallBack.LoadListCallback<ExpressListModel> callback);

    void getExpressInfoByOrderId(Map<String,String> params, BaseCallBack.LoadCallback<ExpressInfoModel> callback);

    void submitReturnGoodExpressInfo(RequestParams params, BaseCallBack.SubmitCallback callback);

    void submitApplyReturnGoods(RequestParams params, BaseCallBack.SubmitCallback callback);

    void getOrderList(Map<String,String> params, BaseCallBack.LoadListCallback<OrderModel> callback);

    void getOrderOfflineList(Map<String,String> params, BaseCallBack.LoadListCallback<StoreOrderModel> callback);

    void getRefundOrderList(Map<String,String> params, BaseCallBack.LoadCallback<OrderPageModel> callback);

    void getOrderDetailByOrderId(Map<String,String> params, BaseCallBack.LoadCallback<OrderModel> callback);

    void submitOrderConfirmReceipt(Map<String,String> params, BaseCallBack.SubmitCallback callback);

    /**
     * Declared separately from submitCancleOrder; the implementation posts both to one remote
     * method but handles transport errors differently.
     */
    void submitCancelOrder(Map<String,String> params, BaseCallBack.SubmitCallback callback);

    void getCustomerRefundAccount(RequestParams params, BaseCallBack.LoadCallback<RefundAccountModel> callback);

    /**
     * Returns a String through LoadCallback rather than using SubmitCallback, as
     * submitApplyReturnProduct also does.
     */
    void submitApplyRefund(RequestParams params, BaseCallBack.LoadCallback<String> callback);

    void getExpressInfoList(Map<String,String> params, BaseCallBack.LoadListCallback<ExpressInfoModel> callback);

    void getLogisticsInfo(Map<String,String> params, BaseCallBack.LoadCallback<ExpressDeliveryModel> callback);

    void getRefundInfoByMoneyId(Map<String,String> params, BaseCallBack.LoadListCallback<OrderModel> callback);

    void submitApplyReturnProduct(RequestParams params, BaseCallBack.LoadCallback<String> callback);

    void getReasonList(Map<String,String> params, BaseCallBack.LoadListCallback<RefundCauseModel> callback);

    void submitCustomerRefundAccount(Map<String,String> params, BaseCallBack.SubmitCallback callback);

    void submitRefundAccountByGoodsId(Map<String,String> params, BaseCallBack.SubmitCallback callback);

    void submitRefundAccountByMoneyId(Map<String,String> params, BaseCallBack.SubmitCallback callback);

    void getReturnGoodsInfoByGoodsId(Map<String,String> params, BaseCallBack.LoadCallback<OrderModel> callback);

    void getPaySuccessInfo(Map<String, String> params, BaseCallBack.LoadObjectCallback callback);

    void getOrderStatusByOrderId(Map<String, String> params, BaseCallBack.LoadObjectCallback callback);

    void submitCancleOrder(Map<String, String> params, BaseCallBack.SubmitCallback callback);
}
