/*
 * Fetches a guider's details by posting the caller's parameter map to the remote method
 * "EasySupport.GetGuiderInfo" through the shared RemoteManager. On a successful response, the data
 * string is parsed into a GuideModel and passed to the caller's onLoadedSuccess. The Context given
 * to the constructor is kept in a static field, and each RemoteCallback built here is created with
 * it.
 */
package app.zalletix.a15509.guider.data;

import android.content.Context;

import app.zalletix.a15509.guider.model.GuideModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.utils.StringUtils2;

import java.util.Map;

public class RemoteGuiderDataSource implements GuiderDataSourse{
    private static Context appContext;
    public  RemoteGuiderDataSource(Context context){
        this.appContext=context;
    }
    @Override
    public void getGuiderInfoByGuiderId(Map<String, String> map, final BaseCallBack.LoadCallback<GuideModel> callback) {
        RemoteCallback remoteCallback=new RemoteCallback(appContext) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // When the response data is empty, nothing is parsed and the caller's callback is
                // not invoked.
                if (!StringUtils2.isEmpty(response.getData())) {
                    JsonParser<GuideModel> parser = new JsonParser<>();
                    GuideModel guideModel = parser.parseObject(response.getData(), GuideModel.class);
                    callback.onLoadedSuccess(guideModel);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        }.configure(true,true);
        // The parameter map is sent unchanged; the callback built above handles the response.
        RemoteManager.getInstance().postWithParams("EasySupport.GetGuiderInfo",map,remoteCallback);

    }
}
