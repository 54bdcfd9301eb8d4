/*
 * Forwards the coupon request to a remote data source it builds from the context, so callers
 * depend only on the interface.
 */
package app.zalletix.a15509.main.Data;

import android.content.Context;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public class MainDataProxy implements IMainData {

    IMainData mainData;

    public MainDataProxy(Context context) {
        mainData = new RemoteMainData(context);
    }

    @Override
    public void getCustomerNewCouponInfo(RequestParams callBack, BaseCallBack.LoadCallback<NewComeCouponModel> loadCallback) {
        mainData.getCustomerNewCouponInfo(callBack, loadCallback);
    }
}
