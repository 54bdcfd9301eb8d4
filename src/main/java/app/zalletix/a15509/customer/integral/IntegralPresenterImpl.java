/*
 * Serves the points features by handing each request and its callback unchanged to a single
 * CustomerDataProxy. These cover exchange submission, coupon info, the points detail, exchange and
 * record lists, the task list, sign-in status and the sign-reminder setting. The proxy is built
 * once per presenter from a local cache and a remote data source that share the given Context.
 * Every method returns void, so results reach the caller only through its callback.
 */
package app.zalletix.a15509.customer.integral;

import android.content.Context;

import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.data.CustomerDataProxy;
import app.zalletix.a15509.customer.data.local.CustomerLocalCache;
import app.zalletix.a15509.customer.data.remote.RemoteCustomerDataImpl;
import app.zalletix.a15509.customer.model.ExchageRecordModel;
import app.zalletix.a15509.customer.model.IntegralDetailModel;
import app.zalletix.a15509.customer.model.IntegralExchangePageModel;
import app.zalletix.a15509.customer.model.IntegralTaskListModel;
import app.zalletix.a15509.customer.model.IntergarlExchangeProCouponDetailModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.remote.RemoteResponse;

public class IntegralPresenterImpl implements CustomerContract.IntegralPresenter {

    private CustomerDataProxy repository;

    public IntegralPresenterImpl(Context context) {
        // The proxy is the only collaborator. Nothing here filters or reshapes the parameters, so
        // any request shaping happens in the caller or below the proxy.
        this.repository = new CustomerDataProxy(new CustomerLocalCache(context), new RemoteCustomerDataImpl(context));
    }

    @Override
    public void submitPointExchane(RequestParams requestParams, BaseCallBack.LoadCallback<String> callback) {
        repository.submitPointExchane(requestParams, callback);
    }

    @Override
    public void getCouponInfo(RequestParams requestParams, BaseCallBack.LoadCallback<IntergarlExchangeProCouponDetailModel> callback) {
        repository.getCouponInfo(requestParams, callback);
    }

    @Override
    public void getPointDetailList(RequestParams requestParams, BaseCallBack.LoadListCallback<IntegralDetailModel> callback) {
        repository.getPointDetailList(requestParams, callback);
    }

    @Override
    public void getPointExchaneList(RequestParams requestParams, BaseCallBack.LoadCallback<IntegralExchangePageModel> callback) {
        repository.getPointExchaneList(requestParams, callback);
    }

    @Override
    public void getPointRecordList(RequestParams requestParams, BaseCallBack.LoadListCallback<ExchageRecordModel> callback) {
        repository.getPointRecordList(requestParams, callback);
    }

    @Override
    public void getPointNumTaskList(RequestParams requestParams, BaseCallBack.LoadCallback<IntegralTaskListModel> callback) {
        repository.getPointNumTaskList(requestParams, callback);
    }

    /**
     * SignInActivity calls this with a CustomerId parameter. The callback gets the raw
     * RemoteResponse, which the caller reads field by field.
     */
    @Override
    public void getCustomerSignPointList(RequestParams requestParams, BaseCallBack.LoadCallback<RemoteResponse> callback) {
        repository.getCustomerSignPointList(requestParams, callback);
    }

    /**
     * Takes a SubmitCallback, so the caller learns only success or failure, with no payload.
     */
    @Override
    public void submitSignPushTips(RequestParams requestParams, BaseCallBack.SubmitCallback callback) {
        repository.submitSignPushTips(requestParams, callback);
    }
}
