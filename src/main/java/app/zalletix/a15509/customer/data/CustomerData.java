/*
 * Declares the customer data contracts: a local side that reads and writes one cached
 * CustomerDetailInfoModel, a remote side with customer, point, coupon, address and account
 * operations, and the callback interfaces through which results come back. Every method returns
 * void, so a result reaches the caller only when an implementation calls the supplied callback.
 * Most remote operations take a RequestParams bundle and reuse the LoadCallback, LoadListCallback,
 * SubmitCallback and LoadCallbackByErrorCode types inherited from BaseCallBack, while the rest use
 * callbacks declared in this interface. CustomerDataProxy implements both sides by delegation.
 */
package app.zalletix.a15509.customer.data;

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
import com.base.mvp.BaseCallBack;
import com.remote.RemoteResponse;
import com.remote.RequestParams;

import java.util.List;

/**
 * 顾客使用的数据源
 */

public interface CustomerData extends BaseCallBack {


    /**
     * Cache side: a single CustomerDetailInfoModel is read or replaced, and each operation reports
     * through its own callback type.
     */
    interface LocalCustomerData {

        void getLocalData(CustomerData.GetLocalCallback callback);

        /**
         * Completion comes through SetLocalCallback, which carries no value, so a caller that
         * needs the stored model reads it back with getLocalData.
         */
        void setLocalData(CustomerDetailInfoModel cus, CustomerData.SetLocalCallback callback);

    }


    interface GetLocalCallback {

        void onGetCusCache(CustomerDetailInfoModel model);
    }

    interface SetLocalCallback {

        void onSetCusCache();
    }


    /**
     * Each remote method starts a request and reports through the supplied callback; with no
     * return value, the caller has a result only once that callback is invoked.
     */
    interface RemoteCustomerData{
        /**
         * This method and getCustomerLevelData are the only remote calls without RequestParams;
         * the level query takes a plain int instead.
         */
        void getCustomerData(LoadCustomerCallback callback);
        void getCustomerLevelData(int customerId, LoadCustomerLevelCallback callback);
        void register(RequestParams params, LoadCallback<CustomerModel> callback);
        void submitPointExchane(RequestParams params, LoadCallback<String> callback);
        void getCouponInfo(RequestParams params, LoadCallback<IntergarlExchangeProCouponDetailModel> callback);
        void getPointDetailList(RequestParams params, LoadListCallback<IntegralDetailModel> callback);
        void getPointExchaneList(RequestParams params, LoadCallback<IntegralExchangePageModel> callback);
        void getPointRecordList(RequestParams params, LoadListCallback<ExchageRecordModel> callback);
        void getPointNumTaskList(RequestParams params, LoadCallback<IntegralTaskListModel> callback);
        void getCustomerInfo(RequestParams params, LoadCallback<MyInfoModel> callback);
        void getLevelByPoint(RequestParams params, LoadCallback<GiftListModel> callback);
        void getAccountConsumptionList(RequestParams params, LoadListCallback<CapitalSubsidiaryModel> callback);
        void getRechargeAccountList(RequestParams params, LoadListCallback<CapitalSubsidiaryModel> callback);
        void getCustomerPrivilegeInfo(RequestParams params, LoadCallback<CustomerPrivilegeModel> callback);
        void getPackageByLevelList(RequestParams params, LoadListCallback<GiftModel> callback);
        void getAreaList(RequestParams params, LoadListCallback<ProvinceInfoModel> callback);
        /**
         * Wallet, profile update, address list and message check report through the narrower
         * callbacks declared below rather than the generic BaseCallBack types.
         */
        void getCustomerWallet(RequestParams param, LocalMyWallet callback);
        void submitDeliveryDetail(RequestParams params, SubmitCallback callback);
        void postImage(RequestParams params, LoadCallback<String> callback);
        void updateCustomerInfo(RequestParams params, LocalUpdataCustomerInfo callback);
        void getLocalListAddress(RequestParams params, LocalListAddress callback);
        void submitDefaultDelivery(RequestParams params, SubmitCallback callback);
        void deleteDeliveryDetail(RequestParams params, SubmitCallback callback);
        /**
         * Unlike the typed loaders, this hands the unparsed RemoteResponse to the callback.
         */
        void getCustomerSignPointList(RequestParams params, LoadCallback<RemoteResponse> callback);
        void submitSignPushTips(RequestParams params, SubmitCallback callback);
        void getCustomerMessageIndexList(RequestParams params, LoadNewsIsHas callback);
        void submitCustomerAdvise(RequestParams params, SubmitCallback callback);
        void getCouponStoreList(RequestParams params, LoadListCallback<CouponStoreModel> callback);
        void login(RequestParams params, LoadCallback<CustomerModel> callback);
        /**
         * This is the only method using LoadCallbackByErrorCode, an inherited callback type
         * separate from LoadCallback.
         */
        void getVerifyCode(RequestParams params, LoadCallbackByErrorCode<String> code);
        void reSetPassword(RequestParams params, SubmitCallback callback);
        void getCoupons(RequestParams params, LoadCallback<MyCouponModel> callback);

        void getCouponDetailInfo(RequestParams params, LoadCallback<CashCouponModel> callback);

        void getFuCouponReceivDetailInfo(RequestParams params, LoadCallback<FuVoucherReceiveDetailModel> callback);
    }


    /**
     * Receives the customer detail fetched by getCustomerData, the same model type that the local
     * cache stores.
     */
    interface LoadCustomerCallback {

        void onCustomerLoadedData(CustomerDetailInfoModel cus);
    }

    interface LoadCustomerLevelCallback {

        void onCustomerLevelLoadeData(List<GiftModel> list);
    }



    /**
     * Reports an int type and a String result instead of a boolean, so deciding whether the update
     * succeeded is left to the receiver.
     */
    interface LocalUpdataCustomerInfo {
        void onUpdataCustomerInfo(int type, String isSuccess);
    }

    interface LocalMyWallet {
        void onGetMyWallet(double balance, String credit);
    }

    /**
     * Carries the address list together with two ints, isDefault and count, in one call.
     */
    interface LocalListAddress {
        void onGetListAddress(List<AddressModel> list, int isDefault, int count);
    }

    /**
     * Answers getCustomerMessageIndexList with a single boolean.
     */
    interface LoadNewsIsHas {
        void onLoadNewsIsHas(boolean ishas);
    }

}
