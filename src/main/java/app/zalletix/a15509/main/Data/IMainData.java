/*
 * Declares the single data call that fetches new-customer coupon info through a load callback.
 */
package app.zalletix.a15509.main.Data;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public interface IMainData {
    void getCustomerNewCouponInfo(RequestParams callBack, BaseCallBack.LoadCallback<NewComeCouponModel> loadCallback);
}
