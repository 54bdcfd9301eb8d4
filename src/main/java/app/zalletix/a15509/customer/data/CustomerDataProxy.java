/*
 * Implements both the local cache contract and the remote contract of CustomerData by forwarding
 * every call to one of two delegates supplied at construction: the two cache methods go to
 * localData, every other method to remoteData. No method alters parameters or results, stores
 * data, or chooses between sources. The data path is caller to proxy to delegate, and results flow
 * back through whichever callback the delegate invokes. Some methods wrap the caller's callback in
 * an anonymous forwarder and others pass it over directly, but either way each event reaches the
 * caller's callback with the same arguments. The two delegates are the only state, and the only
 * call-order requirement is that the proxy is constructed first.
 */
package app.zalletix.a15509.customer.data;

import android.support.annotation.NonNull;

import app.zalletix.a15509.customer.data.CustomerData.GetLocalCallback;
import app.zalletix.a15509.customer.data.CustomerData.LoadCustomerCallback;
import app.zalletix.a15509.customer.data.CustomerData.LoadCustomerLevelCallback;
import app.zalletix.a15509.customer.data.CustomerData.LoadNewsIsHas;
import app.zalletix.a15509.customer.data.CustomerData.LocalCustomerData;
import app.zalletix.a15509.customer.data.CustomerData.LocalListAddress;
import app.zalletix.a15509.customer.data.CustomerData.LocalMyWallet;
import app.zalletix.a15509.customer.data.CustomerData.LocalUpdataCustomerInfo;
import app.zalletix.a15509.customer.data.CustomerData.RemoteCustomerData;
import app.zalletix.a15509.customer.data.CustomerData.SetLocalCallback;
import app.zalletix.a15509.customer.model.CapitalSubsidiaryModel;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.customer.model.CustomerDetailInfoModel;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.customer.model.ExchageRecordModel;
import app.zalletix.a15509.customer.model.FuVoucherReceiveDetailModel;
import app.zalletix.a15509.customer.model.GiftListModel;
import app.zalletix.a15509.customer.model.GiftModel;
import app.zalletix.a15509.customer.model.IntegralDetailModel;
import app.zalletix.a15509.customer.model.IntegralExchangePageModel;
import app.zalletix.a15509.customer.model.IntegralTaskListModel;
import app.zalletix.a15509.customer.model.IntergarlExchangeProCouponDetailModel;
import app.zalletix.a15509.customer.model.MyCouponModel;
import app.zalletix.a15509.customer.model.MyInfoModel;
import app.zalletix.a15509.customer.model.ProvinceInfoModel;

import com.android.wsldy.model.AddressModel;
import com.android.wsldy.model.CashCouponModel;
import com.android.wsldy.model.CustomerPrivilegeModel;
import com.base.mvp.BaseCallBack.LoadCallback;
import com.base.mvp.BaseCallBack.LoadCallbackByErrorCode;
import com.base.mvp.BaseCallBack.LoadListCallback;
import com.base.mvp.BaseCallBack.SubmitCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;

import java.util.List;

/**
 * 本地化处理实现类
 */

public class CustomerDataProxy implements LocalCustomerData, RemoteCustomerData {

    /**
     * Target of the cache reads and writes. It is set only by the constructor and never reassigned
     * in this class.
     */
    private LocalCustomerData localData;

    /**
     * Target of every call except the two cache methods. Like localData, it is set only in the
     * constructor.
     */
    private RemoteCustomerData remoteData;

    public CustomerDataProxy(@NonNull LocalCustomerData localData, @NonNull RemoteCustomerData remoteData){
        this.localData = localData;
        this.remoteData = remoteData;
    }


    /**
     * The anonymous GetLocalCallback only relays onGetCusCache with the same model, so the caller
     * sees exactly what localData produces, including a null model if that is what arrives.
     * localData receives the wrapper, not the caller's object.
     */
    @Override
    public void getLocalData(final GetLocalCallback callback) {
        localData.getLocalData(new GetLocalCallback() {
            @Override
            public void onGetCusCache(CustomerDetailInfoModel model) {
                callback.onGetCusCache(model);
            }
        });
    }

    /**
     * Hands the caller's SetLocalCallback straight to localData, so completion is signalled by the
     * local source itself with no intermediate object.
     */
    @Override
    public void setLocalData(CustomerDetailInfoModel model, SetLocalCallback callback) {
            localData.setLocalData(model,callback);
    }

    /**
     * Reads from remoteData and relays the model unchanged. The proxy does not write the fetched
     * model back through setLocalData, so any caching is left to the caller.
     */
    @Override
    public void getCustomerData(final LoadCustomerCallback callback) {
        remoteData.getCustomerData(new LoadCustomerCallback() {
            @Override
            public void onCustomerLoadedData(CustomerDetailInfoModel cus) {
                callback.onCustomerLoadedData(cus);
            }
        });
    }

    /**
     * The int argument is forwarded untouched, and the level list reaches the caller exactly as
     * delivered, including its order or an empty list.
     */
    @Override
    public void getCustomerLevelData(int pageSize, final LoadCustomerLevelCallback callback) {
        remoteData.getCustomerLevelData(pageSize, new LoadCustomerLevelCallback() {
            @Override
            public void onCustomerLevelLoadeData(List<GiftModel> list) {
                callback.onCustomerLevelLoadeData(list);
            }
        });
    }

    /**
     * Success and failure go through private helpers in the anonymous class, and each helper calls
     * the matching method on the caller's callback. The model given on failure is passed through
     * as is, so a failure may still carry a CustomerModel for the caller to inspect.
     */
    @Override
    public void register(RequestParams params, final LoadCallback<CustomerModel> callback) {
        remoteData.register(params, new LoadCallback<CustomerModel>() {
            @Override
            public void onLoadedSuccess(CustomerModel model) {
                handleSuccess(model);
            }

            @Override
            public void onLoadedFail(CustomerModel model) {
                handleFail(model);
            }

            private void handleSuccess(CustomerModel model){
                callback.onLoadedSuccess(model);
            }
            private void handleFail(CustomerModel model){
                callback.onLoadedFail(model);
            }
        });
    }

    /**
     * Uses the same relay with a String payload: the success message and the failure text both
     * reach the caller untouched.
     */
    @Override
    public void submitPointExchane(RequestParams params, final LoadCallback<String> callback) {
        remoteData.submitPointExchane(params, new LoadCallback<String>() {
            @Override
            public void onLoadedSuccess(String message) {
                handleSuccess(message);
            }

            @Override
            public void onLoadedFail(String s) {
                handleFail(s);
            }

            private void handleSuccess(String message){
                callback.onLoadedSuccess(message);
            }

            private void handleFail(String message){
                callback.onLoadedFail(message);
            }
        });
    }

    /**
     * Follows the same success and fail relay. The proxy never reads params, so their content is
     * entirely the remote source's concern.
     */
    @Override
    public void getCouponInfo(RequestParams params, final LoadCallback<IntergarlExchangeProCouponDetailModel> callback) {
        remoteData.getCouponInfo(params, new LoadCallback<IntergarlExchangeProCouponDetailModel>() {
            @Override
            public void onLoadedSuccess(IntergarlExchangeProCouponDetailModel model) {
                handleSuccess(model);
            }

            @Override
            public void onLoadedFail(IntergarlExchangeProCouponDetailModel model) {
                handleFail(model);
            }
            private void handleSuccess(IntergarlExchangeProCouponDetailModel model){
                callback.onLoadedSuccess(model);
            }
            private void handleFail(IntergarlExchangeProCouponDetailModel model){
                callback.onLoadedFail(model);

            }
        });
    }

    /**
     * A list result arrives in one onLoadedList call carrying the items and an int total. The
     * wrapper passes both without inspecting them, so an empty list with a nonzero total reaches
     * the caller as is.
     */
    @Override
    public void getPointDetailList(RequestParams params, final LoadListCallback<IntegralDetailModel> callback) {
        remoteData.getPointDetailList(params, new LoadListCallback<IntegralDetailModel>() {
            @Override
            public void onLoadedList(List<IntegralDetailModel> list, int totalAccount) {
                callback.onLoadedList(list, totalAccount);
            }
        });
    }

    @Override
    public void getPointExchaneList(RequestParams params, final LoadCallback<IntegralExchangePageModel> callback) {
        remoteData.getPointExchaneList(params, new LoadCallback<IntegralExchangePageModel>() {
            @Override
            public void onLoadedSuccess(IntegralExchangePageModel model) {
                handleSuccess(model);
            }

            @Override
            public void onLoadedFail(IntegralExchangePageModel model) {
                handleFail(model);
            }

            private void handleSuccess(IntegralExchangePageModel model){
                callback.onLoadedSuccess(model);
            }

            private void handleFail(IntegralExchangePageModel model){
                callback.onLoadedFail(model);

            }
        });
    }

    @Override
    public void getPointRecordList(RequestParams params, final LoadListCallback<ExchageRecordModel> callback) {
        remoteData.getPointRecordList(params, new LoadListCallback<ExchageRecordModel>() {
            @Override
            public void onLoadedList(List<ExchageRecordModel> list, int totalAccount) {
                callback.onLoadedList(list,totalAccount);
            }
        });
    }

    @Override
    public void getPointNumTaskList(RequestParams params, final LoadCallback<IntegralTaskListModel> callback) {
        remoteData.getPointNumTaskList(params, new LoadCallback<IntegralTaskListModel>() {
            @Override
            public void onLoadedSuccess(IntegralTaskListModel message) {
                handleSuccess(message);
            }

            @Override
            public void onLoadedFail(IntegralTaskListModel s) {
                handleFail(s);
            }

            private void handleSuccess(IntegralTaskListModel model){
                callback.onLoadedSuccess(model);
            }
            private void handleFail(IntegralTaskListModel model){
                callback.onLoadedFail(model);

            }
        });
    }

    @Override
    public void getCustomerInfo(RequestParams params, final LoadCallback<MyInfoModel> callback) {
        remoteData.getCustomerInfo(params, new LoadCallback<MyInfoModel>() {
            @Override
            public void onLoadedSuccess(MyInfoModel message) {
                handleSuccess(message);
            }

            @Override
            public void onLoadedFail(MyInfoModel s) {
                handleFail(s);
            }

            private void handleSuccess(MyInfoModel model){
                callback.onLoadedSuccess(model);
            }
            private void handleFail(MyInfoModel model){
                callback.onLoadedFail(model);

            }
        });
    }

    /**
     * The int type and the String isSuccess are forwarded as received. The proxy does not
     * interpret isSuccess, so the caller decides from that string whether the update worked.
     */
    @Override
    public void updateCustomerInfo(RequestParams params, final LocalUpdataCustomerInfo callback) {
        remoteData.updateCustomerInfo(params, new LocalUpdataCustomerInfo() {
            @Override
            public void onUpdataCustomerInfo(int type, String isSuccess) {
                callback.onUpdataCustomerInfo(type,isSuccess);
            }
        });
    }

    @Override
    public void getAccountConsumptionList(RequestParams params, final LoadListCallback<CapitalSubsidiaryModel> callback) {
        remoteData.getAccountConsumptionList(params, new LoadListCallback<CapitalSubsidiaryModel>() {
            @Override
            public void onLoadedList(List<CapitalSubsidiaryModel> list, int totalAccount) {
                callback.onLoadedList(list, totalAccount);
            }
        });
    }

    /**
     * Consumption and recharge lists share the element type and the relay; they differ only in
     * which remoteData method is called.
     */
    @Override
    public void getRechargeAccountList(RequestParams params, final LoadListCallback<CapitalSubsidiaryModel> callback) {
        remoteData.getRechargeAccountList(params, new LoadListCallback<CapitalSubsidiaryModel>() {
            @Override
            public void onLoadedList(List<CapitalSubsidiaryModel> list, int totalAccount) {
                callback.onLoadedList(list, totalAccount);
            }
        });

    }

    @Override
    public void getCustomerPrivilegeInfo(RequestParams params, final LoadCallback<CustomerPrivilegeModel> callback) {
        remoteData.getCustomerPrivilegeInfo(params, new LoadCallback<CustomerPrivilegeModel>() {
            @Override
            public void onLoadedSuccess(CustomerPrivilegeModel message) {
                handleSuccess(message);
            }

            @Override
            public void onLoadedFail(CustomerPrivilegeModel s) {
                handleFail(s);
            }

            private void handleSuccess(CustomerPrivilegeModel model){
                callback.onLoadedSuccess(model);
            }
            private void handleFail(CustomerPrivilegeModel model){
                callback.onLoadedFail(model);

            }
        });
    }

    @Override
    public void getLevelByPoint(RequestParams params, final LoadCallback<GiftListModel> callback) {
        remoteData.getLevelByPoint(params, new LoadCallback<GiftListModel>() {
            @Override
            public void onLoadedSuccess(GiftListModel message) {
                handleSuccess(message);
            }

            @Override
            public void onLoadedFail(GiftListModel s) {
                handleFail(s);
            }

            private void handleSuccess(GiftListModel model){
                callback.onLoadedSuccess(model);
            }
            private void handleFail(GiftListModel model){
                callback.onLoadedFail(model);

            }
        });
    }

    /**
     * Balance arrives as a double and credit as a String, and both go to the caller without
     * formatting or rounding.
     */
    @Override
    public void getCustomerWallet(RequestParams param, final LocalMyWallet callback) {
        remoteData.getCustomerWallet(param, new LocalMyWallet() {
            @Override
            public void onGetMyWallet(double balance, String credit) {
                callback.onGetMyWallet(balance, credit);
            }
        });
    }

    @Override
    public void getPackageByLevelList(RequestParams params, final LoadListCallback<GiftModel> callback) {
        remoteData.getPackageByLevelList(params, new LoadListCallback<GiftModel>() {

            @Override
            public void onLoadedList(List<GiftModel> list, int totalAccount) {
               callback.onLoadedList(list,totalAccount);
            }
        });
    }

    @Override
    public void getAreaList(RequestParams params, final LoadListCallback<ProvinceInfoModel> callback) {
        remoteData.getAreaList(params, new LoadListCallback<ProvinceInfoModel>() {
            @Override
            public void onLoadedList(List<ProvinceInfoModel> list, int totalAccount) {
                callback.onLoadedList(list,totalAccount);
            }
        });
    }

    /**
     * SubmitCallback carries no payload, so the wrapper only maps onSuccess to onSuccess and
     * onFail to onFail.
     */
    @Override
    public void submitDeliveryDetail(RequestParams params, final SubmitCallback callback) {
        remoteData.submitDeliveryDetail(params, new SubmitCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    @Override
    public void postImage(RequestParams params, final LoadCallback<String> callback) {
        remoteData.postImage(params, new LoadCallback<String>() {
            @Override
            public void onLoadedSuccess(String message) {
                handleSuccess(message);
            }

            @Override
            public void onLoadedFail(String s) {
                handleFail(s);
            }
            private void handleSuccess(String message){
                callback.onLoadedSuccess(message);
            }

            private void handleFail(String message){
                callback.onLoadedFail(message);
            }
        });
    }

    /**
     * The address list is fetched through remoteData like every other non-cache call. The list,
     * the isDefault value and the count are relayed together in a single callback.
     */
    @Override
    public void getLocalListAddress(RequestParams params, final LocalListAddress callback) {
        remoteData.getLocalListAddress(params, new LocalListAddress() {
            @Override
            public void onGetListAddress(List<AddressModel> list, int isDefault, int count) {
                callback.onGetListAddress(list,isDefault,count);
            }
        });
    }

    /**
     * From here on, most methods pass the caller's callback directly to remoteData instead of
     * wrapping it. The events and arguments are the same, but the remote source receives the
     * caller's own object.
     */
    @Override
    public void submitDefaultDelivery(RequestParams params, SubmitCallback callback) {
        remoteData.submitDefaultDelivery(params, callback);
    }

    @Override
    public void deleteDeliveryDetail(RequestParams params, SubmitCallback callback) {
        remoteData.deleteDeliveryDetail(params, callback);
    }

    /**
     * The raw RemoteResponse is handed to the caller unchanged; this class does no parsing of it.
     */
    @Override
    public void getCustomerSignPointList(RequestParams params, LoadCallback<RemoteResponse> callback) {
        remoteData.getCustomerSignPointList(params, callback);
    }

    @Override
    public void submitSignPushTips(RequestParams params, SubmitCallback callback) {
        remoteData.submitSignPushTips(params, callback);
    }

    /**
     * LoadNewsIsHas reports only a boolean, and the caller's callback is passed straight through
     * to receive it.
     */
    @Override
    public void getCustomerMessageIndexList(RequestParams params, LoadNewsIsHas callback) {
        remoteData.getCustomerMessageIndexList(params, callback);
    }

    @Override
    public void submitCustomerAdvise(RequestParams params, SubmitCallback callback) {
        remoteData.submitCustomerAdvise(params, callback);
    }

    @Override
    public void getCouponStoreList(RequestParams params, LoadListCallback<CouponStoreModel> callback) {
        remoteData.getCouponStoreList(params, callback);
    }

    /**
     * Uses the same helper-based relay as register, since both deliver a CustomerModel through
     * LoadCallback on success and on failure.
     */
    @Override
    public void login(RequestParams params, final LoadCallback<CustomerModel> callback) {
        remoteData.login(params, new LoadCallback<CustomerModel>() {
            @Override
            public void onLoadedSuccess(CustomerModel model) {
                handleSuccess(model);
            }
            @Override
            public void onLoadedFail(CustomerModel model) {
                handleFail(model);
            }

            private void handleSuccess(CustomerModel model){
                callback.onLoadedSuccess(model);
            }
            private void handleFail(CustomerModel model){
                callback.onLoadedFail(model);
            }
        });
    }

    /**
     * The parameter named code is the callback itself, and it is passed through untouched, so the
     * remote source calls the caller's LoadCallbackByErrorCode directly.
     */
    @Override
    public void getVerifyCode(RequestParams params, LoadCallbackByErrorCode<String> code) {
        remoteData.getVerifyCode(params, code);
    }

    /**
     * Wraps SubmitCallback the same way as submitDeliveryDetail, relaying only the success or
     * failure signal.
     */
    @Override
    public void reSetPassword(RequestParams params, final SubmitCallback callback) {
        remoteData.reSetPassword(params, new SubmitCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * The three coupon queries pass callbacks straight through, so their results arrive exactly as
     * remoteData delivers them.
     */
    @Override
    public void getCoupons(RequestParams params, LoadCallback<MyCouponModel> callback) {
        remoteData.getCoupons(params, callback);
    }

    @Override
    public void getCouponDetailInfo(RequestParams params, LoadCallback<CashCouponModel> callback) {
        remoteData.getCouponDetailInfo(params, callback);
    }

    @Override
    public void getFuCouponReceivDetailInfo(RequestParams params, LoadCallback<FuVoucherReceiveDetailModel> callback) {
        remoteData.getFuCouponReceivDetailInfo(params, callback);
    }
}
