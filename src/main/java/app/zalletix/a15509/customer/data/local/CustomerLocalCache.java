/*
 * Saves and loads a customer detail model through LocalCacheManager, converting between the model
 * and JSON with JsonParser. Results go back through callbacks: reads hand the parsed model to
 * onGetCusCache, and writes call onSetCusCache after saving.
 */
package app.zalletix.a15509.customer.data.local;

import android.content.Context;

import app.zalletix.a15509.App;
import app.zalletix.a15509.customer.data.CustomerData;
import app.zalletix.a15509.customer.model.CustomerDetailInfoModel;

import com.android.wsldy.common.LocalCacheManager;
import com.remote.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLocalCache  implements CustomerData.LocalCustomerData {

    private Context context;

    public CustomerLocalCache(Context context){
        this.context = context;
    }

    @Override
    public void getLocalData(CustomerData.GetLocalCallback callback) {
        // Reads through App.getContext() rather than the context passed to the constructor.
        JSONObject obj =LocalCacheManager.getInstance(App.getContext()).getMeFragment();
        JsonParser<CustomerDetailInfoModel> parser = new JsonParser<>();
        // The callback runs synchronously and is dereferenced without a null check, so it must not
        // be null here.
        callback.onGetCusCache(parser.fromJson(obj.toString(),CustomerDetailInfoModel.class));
    }

    @Override
    public void setLocalData(CustomerDetailInfoModel customerDetailInfoModel, CustomerData.SetLocalCallback callback) {
        JsonParser<CustomerDetailInfoModel> parser = new JsonParser<>();
        try {
            JSONObject obj = new JSONObject(parser.toJson(customerDetailInfoModel));
            LocalCacheManager.getInstance(context).saveMeFragment(obj);
            // The callback is optional on writes.
            if (callback != null) {
                callback.onSetCusCache();
            }
        } catch (JSONException e) {
            // On a JSONException nothing is saved and the callback is never invoked, so the caller
            // gets no completion signal.
            e.printStackTrace();
        }

    }
}
