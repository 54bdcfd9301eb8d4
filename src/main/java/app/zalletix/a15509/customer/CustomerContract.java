/*
 * Gathers the presenter and view interfaces for customer features: profile, addresses, wallet and
 * account statements, login and registration, coupons, and points exchange. Most presenter methods
 * take a RequestParams plus a typed callback, and results come back through that callback rather
 * than as return values. A few methods take no callback at all. CustomerInfoView is the display
 * side, with loading indicators and dialogs.
 */
package app.zalletix.a15509.customer;

import app.zalletix.a15509.customer.data.CustomerData;
import app.zalletix.a15509.customer.model.CapitalSubsidiaryModel;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.customer.model.CustomerDetailInfoModel;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.customer.model.ExchageRecordModel;
import app.zalletix.a15509.customer.model.GiftListModel;
import app.zalletix.a15509.customer.model.GiftModel;
import app.zalletix.a15509.customer.model.IntegralDetailModel;
import app.zalletix.a15509.customer.model.IntegralExchangePageModel;
import app.zalletix.a15509.customer.model.IntegralTaskListModel;
import app.zalletix.a15509.customer.model.IntergarlExchangeProCouponDetailModel;
import app.zalletix.a15509.customer.model.MyCouponModel;
import app.zalletix.a15509.customer.model.MyInfoModel;
import app.zalletix.a15509.customer.model.ProvinceInfoModel;
import app.zalletix.a15509.guider.model.GuideModel;

import com.android.wsldy.model.CashCouponModel;
import com.android.wsldy.model.CustomerPrivilegeModel;
import com.base.mvp.BaseCallBack;
import com.base.mvp.BasePresenter;
import com.base.mvp.Presenter;
import com.remote.RemoteResponse;
import com.remote.RequestParams;

import java.util.List;

public interface CustomerContract {
    /**
     * Mixes callback shapes. Most methods use BaseCallBack types, while the message check, profile
     * update, local address list and wallet use nested CustomerData callbacks.
     */
    interface CustomerInfoPresenter extends Presenter {
        void getCustomerMessageIndexList(RequestParams pram, CustomerData.LoadNewsIsHas callback);

        void getCustomerPrivilegeInfo(RequestParams pram, BaseCallBack.LoadCallback<CustomerPrivilegeModel> callback);

        /**
         * Takes only a member level, has no callback and returns nothing, so the caller receives
         * no result from it directly.
         */
        void getDialogData(int memberLevel);

        void getLevelByPoint(RequestParams pram, BaseCallBack.LoadCallback<GiftListModel> callback);

        void getPackageByLevelList(RequestParams pram, BaseCallBack.LoadListCallback<GiftModel> callback);

        void getCustomerInfo(RequestParams pram, BaseCallBack.LoadCallback<MyInfoModel> callback);

        void updateCustomerInfo(RequestParams pram, CustomerData.LocalUpdataCustomerInfo callback);

        void getLocalListAddress(RequestParams pram, CustomerData.LocalListAddress callback);

        void deleteDeliveryDetail(RequestParams pram, BaseCallBack.SubmitCallback callback);

        void submitCustomerAdvise(RequestParams pram, BaseCallBack.SubmitCallback callback);

        void getAreaList(RequestParams pram, BaseCallBack.LoadListCallback<ProvinceInfoModel> callback);

        void submitDeliveryDetail(RequestParams pram, BaseCallBack.SubmitCallback callback);

        void submitDefaultDelivery(RequestParams pram, BaseCallBack.SubmitCallback callback);

        void postImage(RequestParams pram, BaseCallBack.LoadCallback<String> callback);

        void getAccountConsumptionList(RequestParams pram, BaseCallBack.LoadListCallback<CapitalSubsidiaryModel> callback);

        void getRechargeAccountList(RequestParams pram, BaseCallBack.LoadListCallback<CapitalSubsidiaryModel> callback);

        /**
         * getCache and getDate take no arguments and return nothing. Like getDialogData, they hand
         * back no result to the caller.
         */
        void getCache();

        void getCustomerWallet(RequestParams pram, CustomerData.LocalMyWallet callback);

        /**
         * Takes a GuideModel with no callback. The interface sets no rule for a null model.
         */
        void setGuider(GuideModel guidModel);

        void getDate();
    }

    /**
     * Unlike the presenters, it extends no base interface. It receives a CustomerDetailInfoModel,
     * loading start and stop, a gift list for the level-up dialog, and tips with a code.
     */
    interface CustomerInfoView {
        void showMineInfo(CustomerDetailInfoModel myInfoModel);

        void startLoading();

        void stopLoading();

        void showMemberLevelUpDialog(List<GiftModel> giftList);

        void showCodeDialog(String tips, String code);
    }


    /**
     * Login and register both yield a CustomerModel, while reSetPassword reports only success or
     * failure.
     */
    interface AccountPresenter extends Presenter {

        void login(RequestParams pram, BaseCallBack.LoadCallback<CustomerModel> callback);

        void register(RequestParams pram, BaseCallBack.LoadCallback<CustomerModel> callback);

        /**
         * The only method in this contract that uses LoadCallbackByErrorCode, here with a String
         * result.
         */
        void getVerifyCode(RequestParams pram, BaseCallBack.LoadCallbackByErrorCode<String> callback);

        void reSetPassword(RequestParams pram, BaseCallBack.SubmitCallback callback);

    }

    /**
     * Extends BasePresenter rather than Presenter, unlike the other presenters here.
     */
    interface CouponPresenter extends BasePresenter {
        void getCoupons(RequestParams pram, BaseCallBack.LoadCallback<MyCouponModel> callback);

        void getCouponStoreList(RequestParams pram, BaseCallBack.LoadListCallback<CouponStoreModel> callback);

        void getCouponDetailInfo(RequestParams pram, BaseCallBack.LoadCallback<CashCouponModel> callback);
    }

    interface IntegralPresenter extends Presenter {
        void getPointRecordList(RequestParams pram, BaseCallBack.LoadListCallback<ExchageRecordModel> callback);

        void getPointNumTaskList(RequestParams pram, BaseCallBack.LoadCallback<IntegralTaskListModel> callback);

        /**
         * Returns the raw RemoteResponse, which leaves any field parsing to the caller.
         */
        void getCustomerSignPointList(RequestParams pram, BaseCallBack.LoadCallback<RemoteResponse> callback);

        void submitSignPushTips(RequestParams pram, BaseCallBack.SubmitCallback callback);

        void getPointDetailList(RequestParams pram, BaseCallBack.LoadListCallback<IntegralDetailModel> callback);

        void getPointExchaneList(RequestParams pram, BaseCallBack.LoadCallback<IntegralExchangePageModel> callback);

        /**
         * Submitting an exchange yields a String through LoadCallback, while every other submit
         * method here uses SubmitCallback.
         */
        void submitPointExchane(RequestParams pram, BaseCallBack.LoadCallback<String> callback);

        void getCouponInfo(RequestParams pram, BaseCallBack.LoadCallback<IntergarlExchangeProCouponDetailModel> callback);
    }

}
