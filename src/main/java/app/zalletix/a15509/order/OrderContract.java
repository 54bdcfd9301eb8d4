/*
 * Declares the order feature's presenter contract, in which every operation takes request input (a
 * string map or a RequestParams object) plus a callback and returns nothing, so results arrive
 * only through that callback. The callback type tells the caller what comes back: a typed list,
 * one typed model, a submit outcome, or an untyped object. OrderPresenter implements it by handing
 * each call to a data source.
 */
package app.zalletix.a15509.order;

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

public interface OrderContract {
    /**
     * Implementers deliver every outcome through the callback argument, since no method returns a
     * value or declares a checked exception, so callers must drive their UI updates from the
     * callback.
     */
    interface Presenter {
        void getOrderList(Map<String, String> map, BaseCallBack.LoadListCallback<OrderModel> callback);

        /**
         * Unlike getOrderList, refund orders come back as one OrderPageModel through a
         * LoadCallback rather than as a list, so the caller has to unpack the orders from that
         * single model.
         */
        void getRefundOrderList(Map<String, String> map, BaseCallBack.LoadCallback<OrderPageModel> callback);

        void getOrderOfflineList(Map<String, String> map, BaseCallBack.LoadListCallback<StoreOrderModel> callback);

        void getOrderDetailByOrderId(Map<String, String> map, BaseCallBack.LoadCallback<OrderModel> callback);

        /**
         * One of five methods that take RequestParams instead of a Map, so callers must build that
         * object for it rather than a plain key/value map.
         */
        void getCustomerRefundAccount(RequestParams params, BaseCallBack.LoadCallback<RefundAccountModel> callback);

        void submitOrderConfirmReceipt(Map<String, String> map, BaseCallBack.SubmitCallback callback);

        void submitCancelOrder(Map<String, String> map, BaseCallBack.SubmitCallback callback);

        void getExpressInfoList(Map<String, String> map, BaseCallBack.LoadListCallback<ExpressInfoModel> callback);

        /**
         * Both apply calls report through LoadCallback<String>, so the reply reaches the caller as
         * a string value rather than through a SubmitCallback like the other submit methods.
         */
        void submitApplyRefund(RequestParams params, BaseCallBack.LoadCallback<String> callback);

        void getRefundInfoByMoneyId(Map<String, String> map, BaseCallBack.LoadListCallback<OrderModel> callback);

        void submitApplyReturnProduct(RequestParams params, BaseCallBack.LoadCallback<String> callback);

        void getReasonList(Map<String, String> map, BaseCallBack.LoadListCallback<RefundCauseModel> callback);

        void submitCustomerRefundAccount(Map<String, String> map, BaseCallBack.SubmitCallback callback);

        void submitRefundAccountByGoodsId(Map<String, String> map, BaseCallBack.SubmitCallback callback);

        void submitRefundAccountByMoneyId(Map<String, String> map, BaseCallBack.SubmitCallback callback);

        void getReturnGoodsInfoByGoodsId(Map<String, String> map, BaseCallBack.LoadCallback<OrderModel> callback);

        void getExpressInfoByOrderId(Map<String, String> map, BaseCallBack.LoadCallback<ExpressInfoModel> callback);

        void submitApplyReturnGoods(RequestParams params, BaseCallBack.SubmitCallback callback);

        void submitReturnGoodExpressInfo(RequestParams params, BaseCallBack.SubmitCallback callback);

        void getExpressNameList(Map<String, String> map, BaseCallBack.LoadListCallback<ExpressListModel> callback);

        void getLogisticsInfo(Map<String, String> map, BaseCallBack.LoadCallback<ExpressDeliveryModel> callback);

        /**
         * These six calls use the untyped LoadObjectCallback, so the caller receives an object
         * with no declared model type and must interpret it itself.
         */
        void getBusinessPayMethod(Map<String, String> map, BaseCallBack.LoadObjectCallback callback);

        void getWaitPayOrderInfoByOrderId(Map<String, String> map, BaseCallBack.LoadObjectCallback callback);

        void submitPayOrderByOrderId(Map<String, String> map, BaseCallBack.LoadObjectCallback callback);

        void getAccountVerifyCode(Map<String, String> map, BaseCallBack.LoadObjectCallback callback);

        void getPaySuccessInfo(Map<String, String> map, BaseCallBack.LoadObjectCallback callback);

        void getOrderStatusByOrderId(Map<String, String> map, BaseCallBack.LoadObjectCallback callback);

        /**
         * A separate method from submitCancelOrder with the same arguments; OrderPresenter
         * forwards each one to its own data source method, so callers must choose the one their
         * screen relies on.
         */
        void submitCancleOrder(Map<String, String> map, BaseCallBack.SubmitCallback callback);
    }
}
