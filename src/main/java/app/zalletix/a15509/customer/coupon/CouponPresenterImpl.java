/*
 * Serves the coupon screens' data requests by forwarding each one, with its parameters and
 * callback unchanged, to a CustomerDataProxy built from a local cache and a remote source, both
 * created from the context passed in. Results reach the caller only through the callback it
 * supplies, and the presenter keeps no state besides the repository.
 */
package app.zalletix.a15509.customer.coupon;

import android.content.Context;

import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.data.CustomerDataProxy;
import app.zalletix.a15509.customer.data.local.CustomerLocalCache;
import app.zalletix.a15509.customer.data.remote.RemoteCustomerDataImpl;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.customer.model.FuVoucherReceiveDetailModel;
import app.zalletix.a15509.customer.model.MyCouponModel;

import com.android.wsldy.model.CashCouponModel;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public class CouponPresenterImpl implements CustomerContract.CouponPresenter {
    /**
     * Created once in the constructor and never replaced, so all calls share the same cache and
     * remote source.
     */
    private CustomerDataProxy repository;
    public CouponPresenterImpl(Context context){
        repository=new CustomerDataProxy(new CustomerLocalCache(context),new RemoteCustomerDataImpl(context));
    }
    @Override
    public void getCoupons(RequestParams requestParams, BaseCallBack.LoadCallback<MyCouponModel> loadCallback) {
        repository.getCoupons(requestParams, loadCallback);
    }

    @Override
    public void getCouponStoreList(RequestParams requestParams, BaseCallBack.LoadListCallback<CouponStoreModel> loadCallback) {
        repository.getCouponStoreList(requestParams, loadCallback);
    }

    @Override
    public void getCouponDetailInfo(RequestParams requestParams, BaseCallBack.LoadCallback<CashCouponModel> loadCallback) {
        repository.getCouponDetailInfo(requestParams, loadCallback);
    }

    /**
     * Forwards to the repository's getFuCouponReceivDetailInfo; the method names differ, but both
     * arguments pass through as given.
     */
    public void getFuVoucherReceiveDetail(RequestParams requestParams, BaseCallBack.LoadCallback<FuVoucherReceiveDetailModel> loadCallback) {
        repository.getFuCouponReceivDetailInfo(requestParams, loadCallback);
    }

}
