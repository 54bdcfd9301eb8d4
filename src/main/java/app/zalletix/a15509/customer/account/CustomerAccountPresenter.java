/*
 * Handles the account actions (login, register, verification code and password reset) by passing
 * each request to a data proxy that combines a local cache and a remote source, then returning the
 * result through the caller's callback. Login and register share one success path. saveLoginInfo
 * stores the returned customer, refreshes session state, restarts IM when a kit exists and starts
 * push under a customer-based alias, all before the caller is told of success. On failure that
 * path is skipped and the result is forwarded unchanged. The verification-code and reset calls do
 * no local work of their own.
 */
package app.zalletix.a15509.customer.account;

import android.content.Context;

import app.zalletix.a15509.App;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.data.CustomerDataProxy;
import app.zalletix.a15509.customer.data.local.CustomerLocalCache;
import app.zalletix.a15509.customer.data.remote.RemoteCustomerDataImpl;
import app.zalletix.a15509.customer.model.CustomerModel;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.android.wsldy.sdk.im.IMManager;
import com.android.wsldy.sdk.im.PushMessageListener;
import com.android.wsldy.sdk.push.PushHelper;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.utils.PreferenceUtil;

public class CustomerAccountPresenter implements CustomerContract.AccountPresenter {

    /**
     * Built once per presenter from the context it is given, and every account call goes through
     * it.
     */
    private CustomerDataProxy repository;
    private Context context;

    public CustomerAccountPresenter(Context context) {
        repository = new CustomerDataProxy(new CustomerLocalCache(context), new RemoteCustomerDataImpl(context));
        this.context = context;
    }

    /**
     * The steps run in order. The customer and its guide are written to the local cache first,
     * then AppSession.loadCustomer runs, and only afterwards is AppSession.customer read to form
     * the push alias. For example, customer id 42 gives the alias "Ldy42".
     */
    private void saveLoginInfo(CustomerModel resultModel) {
        LocalCacheManager.getInstance(context).saveCustomerInfo(resultModel);
        LocalCacheManager.getInstance(context).updateGuideInfo(resultModel.getGuideModel());
        AppSession.loadCustomer(context);
        PreferenceUtil.save(context, "IM_ACCOUNT_HAS_CREATE", resultModel.getIsExistIMAccount());
        AppSession.setH5Url(resultModel.getH5Domain());
        // This flag is set on every successful login or register, and nothing in this class clears
        // it.
        PreferenceUtil.putBoolean(context, "change_login", true);
        // IM is restarted only if a kit already exists. The old session is logged out, then
        // re-initialised with the application context, then logged in again with one listener that
        // also receives pushes.
        if (IMManager.getInstance().getIMKit() != null) {
            IMManager.getInstance().logout();
            IMManager.getInstance().init(App.getContext());
            PushMessageListener pushMessageListener = new PushMessageListener();
            IMManager.getInstance().autoLogin(pushMessageListener);
            IMManager.getInstance().addPushListener(pushMessageListener);
        }
        PushHelper pushHelper = new PushHelper(context);
        pushHelper.start2("Ldy" + AppSession.customer.getCustomerId(), true);
    }

    @Override
    public void login(RequestParams requestParams, final BaseCallBack.LoadCallback<CustomerModel> callback) {
        repository.login(requestParams, new BaseCallBack.LoadCallback<CustomerModel>() {

            @Override
            public void onLoadedFail(CustomerModel result) {
                handleFail(result);
            }

            @Override
            public void onLoadedSuccess(CustomerModel result) {
                handleSuccess(result);
            }


            // saveLoginInfo runs before the callback, so the view hears of success only after the
            // cache, session, IM and push have been updated. An exception thrown inside
            // saveLoginInfo would stop the callback from running.
            public void handleSuccess(CustomerModel resultModel) {
                saveLoginInfo(resultModel);
                callback.onLoadedSuccess(resultModel);//将结果返回给view层
            }


            // On failure nothing is saved, and the failed result goes straight to the caller.
            public void handleFail(CustomerModel result) {
                callback.onLoadedFail(result);
            }
        });
    }

    @Override
    public void getVerifyCode(RequestParams requestParams, BaseCallBack.LoadCallbackByErrorCode<String> callback) {
        // The caller's callback is passed through unwrapped, so error codes reach it as the
        // repository reports them.
        repository.getVerifyCode(requestParams, callback);
    }

    @Override
    public void reSetPassword(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        // The wrapper forwards success and failure one to one and adds no handling of its own.
        repository.reSetPassword(requestParams, new BaseCallBack.SubmitCallback() {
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
    public void register(RequestParams requestParams, final BaseCallBack.LoadCallback<CustomerModel> callback) {
        repository.register(requestParams, new BaseCallBack.LoadCallback<CustomerModel>() {
            @Override
            public void onLoadedFail(CustomerModel result) {
                handleFail(result);
            }

            @Override
            public void onLoadedSuccess(CustomerModel result) {
                handleSuccess(result);
            }

            // This matches login: a successful registration also saves the customer and sets up
            // the session, IM and push locally.
            public void handleSuccess(CustomerModel resultModel) {
                saveLoginInfo(resultModel);
                callback.onLoadedSuccess(resultModel);
            }

            public void handleFail(CustomerModel result) {
                callback.onLoadedFail(result);
            }
        });
    }
}
