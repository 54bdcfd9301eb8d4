/*
 * Sits between a CustomerInfoView and a CustomerDataProxy built from a CustomerLocalCache and a
 * RemoteCustomerDataImpl, and most methods just hand a request and its callback to that proxy.
 * getDate has its own flow. Offline, it shows a toast, stops the view's loading state and falls
 * back to getCache. Online, and only when AppSession.customer is set, it loads the customer, shows
 * it and writes it back through setLocalData. setGuider stores a guide, sends two broadcasts when
 * the guider id changed for a logged-in user, and then reloads the session customer.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.data.CustomerData;
import app.zalletix.a15509.customer.data.CustomerDataProxy;
import app.zalletix.a15509.customer.data.local.CustomerLocalCache;
import app.zalletix.a15509.customer.data.remote.RemoteCustomerDataImpl;
import app.zalletix.a15509.customer.model.CapitalSubsidiaryModel;
import app.zalletix.a15509.customer.model.CustomerDetailInfoModel;
import app.zalletix.a15509.customer.model.GiftListModel;
import app.zalletix.a15509.customer.model.GiftModel;
import app.zalletix.a15509.customer.model.MyInfoModel;
import app.zalletix.a15509.customer.model.ProvinceInfoModel;
import app.zalletix.a15509.guider.model.GuideModel;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.android.wsldy.model.AddressModel;
import com.android.wsldy.model.CustomerPrivilegeModel;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.util.ConnectionChecker;
import com.utils.ToastUtils;

import java.util.List;

public class MyInfoPresenter implements CustomerContract.CustomerInfoPresenter {

    private Context context;
    private CustomerContract.CustomerInfoView view;
    /**
     * Built once in the constructor and shared by every method; all data calls in this class go
     * through it.
     */
    private CustomerDataProxy dataRepository;

    public MyInfoPresenter(CustomerContract.CustomerInfoView view, Context context) {
        this.view = view;
        this.context = context;
        // The proxy receives both sources; which one answers each call is decided inside
        // CustomerDataProxy, not here.
        dataRepository = new CustomerDataProxy(new CustomerLocalCache(context), new RemoteCustomerDataImpl(context));
    }

    @Override
    public void getDate() {
        // Offline path: the toast and stopLoading run first, so the view leaves its loading state
        // before getCache delivers the cached customer.
        if (!ConnectionChecker.isNetworkAvailable(context)) {
            ToastUtils.showNoNetwork(context);
            view.stopLoading();
            getCache();
        } else {
            // Online with no session customer, nothing is requested and no view method is called,
            // so stopLoading is not invoked on this path.
            if (AppSession.customer != null) {
                dataRepository.getCustomerData(new CustomerData.LoadCustomerCallback() {
                    @Override
                    public void onCustomerLoadedData(CustomerDetailInfoModel customer) {
                        // The fresh result is shown first and then saved, so a later offline
                        // getCache can return it.
                        view.showMineInfo(customer);
                        dataRepository.setLocalData(customer, null);
                    }
                });
            }
        }
    }

    @Override
    public void getCache() {
        // Reads only the local store and needs no network check, which is why getDate uses it as
        // the offline fallback.
        dataRepository.getLocalData(new CustomerData.GetLocalCallback() {
            @Override
            public void onGetCusCache(CustomerDetailInfoModel customerDetailInfoModel) {
                view.showMineInfo(customerDetailInfoModel);
            }
        });
    }

    @Override
    public void setGuider(GuideModel guideModel) {
        // loadCustomer runs after the comparison below, so the check is made against the session
        // customer as it stood before this call's reload.
        LocalCacheManager.getInstance(context).updateGuideInfo(guideModel);
        // With no logged-in user, the guide is still stored and the customer still reloaded, but
        // no broadcast is sent.
        if (AppSession.isLoggedIn()) {
            // For example, a session guider of 12 and a new guider of 15 send both broadcasts,
            // while the same id on both sides sends none.
            if (guideModel.getGuiderId() != AppSession.customer.getGuideModel().getGuiderId()) {
                // The IM re-init broadcast goes out first and the main-activity refresh second;
                // whoever registers for these action strings handles them.
                Intent i = new Intent("ACTION_IM_REINIT");
                context.sendBroadcast(i);
                context.sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
            }
        }
        AppSession.loadCustomer(context);
    }

    @Override
    public void getDialogData(int relativeGift) {
        // Passes relativeGift through unchanged and hands the resulting gift list straight to the
        // view's level-up dialog.
        dataRepository.getCustomerLevelData(relativeGift, new CustomerData.LoadCustomerLevelCallback() {
            @Override
            public void onCustomerLevelLoadeData(List<GiftModel> models) {
                view.showMemberLevelUpDialog(models);
            }
        });
    }

    @Override
    public void getCustomerInfo(RequestParams requestParams, final BaseCallBack.LoadCallback<MyInfoModel> callback) {
        // This method and most of those below wrap the caller's callback in an anonymous one that
        // relays each event unchanged; a few, such as getAccountConsumptionList, pass the callback
        // directly, and either way the caller receives the same calls.
        dataRepository.getCustomerInfo(requestParams, new BaseCallBack.LoadCallback<MyInfoModel>() {
            @Override
            public void onLoadedSuccess(MyInfoModel result) {
                callback.onLoadedSuccess(result);
            }

            @Override
            public void onLoadedFail(MyInfoModel result) {
                callback.onLoadedFail(result);
            }
        });
    }

    @Override
    public void updateCustomerInfo(RequestParams requestParams, final CustomerData.LocalUpdataCustomerInfo callback) {
        dataRepository.updateCustomerInfo(requestParams, new CustomerData.LocalUpdataCustomerInfo() {
            @Override
            public void onUpdataCustomerInfo(int code, String message) {
                callback.onUpdataCustomerInfo(code, message);
            }
        });
    }

    @Override
    public void getAccountConsumptionList(RequestParams requestParams, BaseCallBack.LoadListCallback<CapitalSubsidiaryModel> callback) {
        // Passed straight through without the wrapper that getRechargeAccountList uses below.
        dataRepository.getAccountConsumptionList(requestParams, callback);
    }

    @Override
    public void getRechargeAccountList(RequestParams requestParams, final BaseCallBack.LoadListCallback<CapitalSubsidiaryModel> callback) {
        dataRepository.getRechargeAccountList(requestParams, new BaseCallBack.LoadListCallback<CapitalSubsidiaryModel>() {
            @Override
            public void onLoadedList(List<CapitalSubsidiaryModel> resultList, int totalItems) {
                callback.onLoadedList(resultList, totalItems);
            }
        });
    }

    @Override
    public void getCustomerPrivilegeInfo(RequestParams requestParams, final BaseCallBack.LoadCallback<CustomerPrivilegeModel> callBack) {
        dataRepository.getCustomerPrivilegeInfo(requestParams, new BaseCallBack.LoadCallback<CustomerPrivilegeModel>() {
            @Override
            public void onLoadedSuccess(CustomerPrivilegeModel result) {
                callBack.onLoadedSuccess(result);
            }

            @Override
            public void onLoadedFail(CustomerPrivilegeModel result) {
                callBack.onLoadedFail(result);
            }
        });
    }

    @Override
    public void getCustomerWallet(RequestParams requestParams, final CustomerData.LocalMyWallet callback) {
        dataRepository.getCustomerWallet(requestParams, new CustomerData.LocalMyWallet() {
            @Override
            public void onGetMyWallet(double availableBalance, String unAvailability) {
                // The balance arrives as a double and the unavailable part as a String; both are
                // relayed as received.
                callback.onGetMyWallet(availableBalance,unAvailability);
            }
        });
    }

    @Override
    public void getPackageByLevelList(RequestParams requestParams, final BaseCallBack.LoadListCallback<GiftModel> callback) {
        dataRepository.getPackageByLevelList(requestParams, new BaseCallBack.LoadListCallback<GiftModel>() {
            @Override
            public void onLoadedList(List<GiftModel> result, int total) {
                callback.onLoadedList(result,total);
            }
        });
    }

    @Override
    public void getAreaList(RequestParams requestParams, final BaseCallBack.LoadListCallback<ProvinceInfoModel> callback) {
        dataRepository.getAreaList(requestParams, new BaseCallBack.LoadListCallback<ProvinceInfoModel>() {
            @Override
            public void onLoadedList(List<ProvinceInfoModel> result, int total) {
                callback.onLoadedList(result,total);
            }
        });
    }

    @Override
    public void submitDeliveryDetail(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        dataRepository.submitDeliveryDetail(requestParams, new BaseCallBack.SubmitCallback() {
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
    public void postImage(RequestParams requestParams, final BaseCallBack.LoadCallback<String> callback) {
        dataRepository.postImage(requestParams, new BaseCallBack.LoadCallback<String>() {
            @Override
            public void onLoadedSuccess(String result) {
                callback.onLoadedSuccess(result);
            }

            @Override
            public void onLoadedFail(String result) {
                callback.onLoadedFail(result);
            }
        });
    }

    @Override
    public void getLocalListAddress(RequestParams requestParams, final CustomerData.LocalListAddress callback) {
        dataRepository.getLocalListAddress(requestParams, new CustomerData.LocalListAddress() {
            @Override
            public void onGetListAddress(List<AddressModel> addressModelList, int type, int status) {
                // type and status are relayed untouched; what they mean is set by the data layer.
                callback.onGetListAddress(addressModelList,type,status);
            }
        });
    }

    @Override
    public void getLevelByPoint(RequestParams requestParams, final BaseCallBack.LoadCallback<GiftListModel> callback) {
        dataRepository.getLevelByPoint(requestParams, new BaseCallBack.LoadCallback<GiftListModel>() {
            @Override
            public void onLoadedSuccess(GiftListModel result) {
                callback.onLoadedSuccess(result);
            }

            @Override
            public void onLoadedFail(GiftListModel result) {
                callback.onLoadedFail(result);
            }
        });
    }

    @Override
    public void submitDefaultDelivery(RequestParams requestParams, BaseCallBack.SubmitCallback callback) {
        // This method and the three after it forward the caller's callback directly, with no
        // wrapper.
        dataRepository.submitDefaultDelivery(requestParams, callback);
    }

    @Override
    public void deleteDeliveryDetail(RequestParams requestParams, BaseCallBack.SubmitCallback submitCallback) {
        dataRepository.deleteDeliveryDetail(requestParams, submitCallback);
    }

    @Override
    public void getCustomerMessageIndexList(RequestParams requestParams, CustomerData.LoadNewsIsHas loadNewsIsHasCallback) {
        dataRepository.getCustomerMessageIndexList(requestParams, loadNewsIsHasCallback);
    }

    @Override
    public void submitCustomerAdvise(RequestParams requestParams, BaseCallBack.SubmitCallback submitCallback) {
        dataRepository.submitCustomerAdvise(requestParams, submitCallback);
    }
}
