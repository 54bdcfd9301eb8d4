/*
 * Implements the order presenter contract as a pure pass-through: the constructor builds one
 * OrderDataSourceImpl from the given Context, and every contract method forwards its arguments and
 * callback unchanged to the same-named method on that data source. No method inspects, validates
 * or transforms the input, and the class holds no state besides the data source. Result handling,
 * errors and threading are therefore decided entirely by the data source and by the callback it is
 * handed. Nothing here imposes an order of calls.
 */
package app.zalletix.a15509.order;

import android.content.Context;

import app.zalletix.order.data.OrderDataSourceImpl;
import app.zalletix.order.data.OrderDataSourse;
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

public class OrderPresenter implements OrderContract.Presenter {
    /**
     * The only collaborator, assigned once in the constructor and not reassigned in this class, so
     * every request from one presenter goes through the same data source instance.
     */
    private OrderDataSourse dataSource;

    /**
     * The Context is passed straight to OrderDataSourceImpl and is not stored by the presenter
     * itself.
     */
    public OrderPresenter(Context context) {
        dataSource = new OrderDataSourceImpl(context);
    }

    @Override
    public void getOrderList(Map<String, String> map, BaseCallBack.LoadListCallback<OrderModel> callback) {
        // Null or empty maps are passed on as they are; any check for required keys has to happen
        // in the data source, because nothing is checked here.
        dataSource.getOrderList(map, callback);
    }

    @Override
    public void getRefundOrderList(Map<String, String> map, BaseCallBack.LoadCallback<OrderPageModel> callback) {
        // Passes the LoadCallback<OrderPageModel> through untouched, so the data source, not the
        // presenter, decides how the page model is built from the response.
        dataSource.getRefundOrderList(map, callback);
    }

    @Override
    public void getOrderOfflineList(Map<String, String> map, BaseCallBack.LoadListCallback<StoreOrderModel> callback) {
        dataSource.getOrderOfflineList(map, callback);

    }

    @Override
    public void getOrderDetailByOrderId(Map<String, String> map, BaseCallBack.LoadCallback<OrderModel> callback) {
        dataSource.getOrderDetailByOrderId(map, callback);
    }

    @Override
    public void getCustomerRefundAccount(RequestParams params, BaseCallBack.LoadCallback<RefundAccountModel> callback) {
        // No conversion between RequestParams and Map happens here; each method keeps exactly the
        // parameter type the contract declares for it.
        dataSource.getCustomerRefundAccount(params, callback);
    }

    @Override
    public void submitOrderConfirmReceipt(Map<String, String> map, BaseCallBack.SubmitCallback callback) {
        dataSource.submitOrderConfirmReceipt(map, callback);
    }

    @Override
    public void submitCancelOrder(Map<String, String> map, BaseCallBack.SubmitCallback callback) {
        // Goes to the data source's submitCancelOrder; submitCancleOrder further down reaches a
        // different data source method even though both take the same arguments.
        dataSource.submitCancelOrder(map, callback);

    }

    @Override
    public void getExpressInfoList(Map<String, String> map, BaseCallBack.LoadListCallback<ExpressInfoModel> callback) {
        dataSource.getExpressInfoList(map, callback);
    }

    @Override
    public void submitApplyRefund(RequestParams params, BaseCallBack.LoadCallback<String> callback) {
        dataSource.submitApplyRefund(params, callback);
    }

    @Override
    public void getRefundInfoByMoneyId(Map<String, String> map, BaseCallBack.LoadListCallback<OrderModel> callback) {
        // Delivers a list of OrderModel even though the lookup is by one id, because the data
        // source's list callback is passed through as declared.
        dataSource.getRefundInfoByMoneyId(map, callback);

    }

    @Override
    public void submitApplyReturnProduct(RequestParams params, BaseCallBack.LoadCallback<String> callback) {
        dataSource.submitApplyReturnProduct(params, callback);
    }

    @Override
    public void getReasonList(Map<String, String> map, BaseCallBack.LoadListCallback<RefundCauseModel> callback) {
        dataSource.getReasonList(map, callback);
    }

    @Override
    public void submitCustomerRefundAccount(Map<String, String> map, BaseCallBack.SubmitCallback callback) {
        dataSource.submitCustomerRefundAccount(map, callback);
    }

    @Override
    public void submitRefundAccountByGoodsId(Map<String, String> map, BaseCallBack.SubmitCallback callback) {
        dataSource.submitRefundAccountByGoodsId(map, callback);
    }

    @Override
    public void submitRefundAccountByMoneyId(Map<String, String> map, BaseCallBack.SubmitCallback callback) {
        dataSource.submitRefundAccountByMoneyId(map, callback);
    }

    @Override
    public void getReturnGoodsInfoByGoodsId(Map<String, String> map, BaseCallBack.LoadCallback<OrderModel> callback) {
        dataSource.getReturnGoodsInfoByGoodsId(map, callback);
    }

    @Override
    public void getExpressInfoByOrderId(Map<String, String> map, BaseCallBack.LoadCallback<ExpressInfoModel> callback) {
        dataSource.getExpressInfoByOrderId(map, callback);

    }

    @Override
    public void submitApplyReturnGoods(RequestParams params, BaseCallBack.SubmitCallback callback) {
        dataSource.submitApplyReturnGoods(params, callback);
    }

    @Override
    public void submitReturnGoodExpressInfo(RequestParams params, BaseCallBack.SubmitCallback callback) {
        dataSource.submitReturnGoodExpressInfo(params, callback);
    }

    @Override
    public void getExpressNameList(Map<String, String> map, BaseCallBack.LoadListCallback<ExpressListModel> callback) {
        dataSource.getExpressNameList(map, callback);
    }

    @Override
    public void getLogisticsInfo(Map<String, String> map, BaseCallBack.LoadCallback<ExpressDeliveryModel> callback) {
        dataSource.getLogisticsInfo(map, callback);

    }

    @Override
    public void getBusinessPayMethod(Map<String, String> map, BaseCallBack.LoadObjectCallback callback) {
        // The LoadObjectCallback methods from here through getOrderStatusByOrderId receive
        // whatever object the data source produces; the presenter adds no typing, so callers must
        // cast or parse it themselves.
        dataSource.getBusinessPayMethod(map, callback);
    }

    @Override
    public void getWaitPayOrderInfoByOrderId(Map<String, String> map, BaseCallBack.LoadObjectCallback callback) {
        dataSource.getWaitPayOrderInfoByOrderId(map, callback);

    }

    @Override
    public void submitPayOrderByOrderId(Map<String, String> map, BaseCallBack.LoadObjectCallback callback) {
        dataSource.submitPayOrderByOrderId(map, callback);

    }

    @Override
    public void getAccountVerifyCode(Map<String, String> map, BaseCallBack.LoadObjectCallback callback) {
        dataSource.getAccountVerifyCode(map, callback);
    }

    @Override
    public void getPaySuccessInfo(Map<String, String> map, BaseCallBack.LoadObjectCallback callback) {
        dataSource.getPaySuccessInfo(map, callback);
    }

    @Override
    public void getOrderStatusByOrderId(Map<String, String> map, BaseCallBack.LoadObjectCallback callback) {
        dataSource.getOrderStatusByOrderId(map, callback);
    }

    @Override
    public void submitCancleOrder(Map<String, String> map, BaseCallBack.SubmitCallback callback) {
        // Last forwarder; a new contract method needs one more forwarding method like these, since
        // the data source field is the only thing this class calls.
        dataSource.submitCancleOrder(map, callback);
    }

}
