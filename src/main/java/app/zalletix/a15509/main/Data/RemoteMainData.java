/*
 * Posts the new-customer coupon request through the remote manager and turns the reply into a
 * coupon model for the caller's callback.
 */
package app.zalletix.a15509.main.Data;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;
import com.remote.RemoteResult;
import com.remote.RequestParams;
import com.remote.ResponseHandler;

public class RemoteMainData implements IMainData {

    private Context context;

    public RemoteMainData(Context context) {
        this.context = context;
    }

    @Override
    public void getCustomerNewCouponInfo(RequestParams callBack, final BaseCallBack.LoadCallback<NewComeCouponModel> callback) {
        ResponseHandler handler = new ResponseHandler(context) {

            @Override
            public void onSuccess(RemoteResult result) {
                JsonParser<NewComeCouponModel> parser = new JsonParser<NewComeCouponModel>();
                // Only the "Result" string inside the reply data is parsed; the rest of the reply
                // is ignored.
                NewComeCouponModel data = parser.parse(result.getData().optString("Result"), NewComeCouponModel.class);
                callback.onLoadedSuccess(data);
            }

            @Override
            public void onFail(RemoteResult result) {
                // Server-side failure and network error both report null, so the callback cannot
                // tell them apart.
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };

        // The request params arrive in the argument named callBack, and the handler above receives
        // whichever outcome comes back.
        RemoteManager.getInstance().post("EasySupport.GetCustomerNewCouponInfo", callBack, handler);
    }
}
