/*
 * Remote DemoDataSourse that posts the request through RemoteManager and turns the reply into
 * LoadCallback calls. On success it ignores the response body and builds fifteen items. Those
 * items are delivered only on alternate successes, tracked by the firstPage flag. Failure and
 * network error both become onDataNotAvailable. getInstance shares one instance per process.
 */
package app.zalletix.a15509.demo.data.sourse.remote;

import android.content.Context;

import app.zalletix.a15509.demo.data.sourse.DemoDataSourse;
import app.zalletix.a15509.demo.model.DemoModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RemoteDemoDataSourse implements DemoDataSourse {

    private static RemoteDemoDataSourse instance;

    private Context context;

    /**
     * Shared by every request on this instance, because the callbacks read and flip it.
     */
    private boolean firstPage = true;

    public RemoteDemoDataSourse(Context context) {
        this.context = context;
    }

    /**
     * Only the first Context passed is stored; later calls return that same instance.
     */
    public static RemoteDemoDataSourse getInstance(Context context) {
        if (instance == null ){
            instance = new RemoteDemoDataSourse(context);
        }
        return instance;
    }

    @Override
    public void getDemoData(RequestParams requestParams, final LoadCallback callback) {
        RemoteCallback apiRequestCalllBack = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                List<DemoModel> demoModels = new ArrayList<>();

                // Builds fifteen models named item0 through item14.
                for (int i=0 ; i < 15 ; i++){
                    DemoModel dm = new  DemoModel();
                    dm.setName("item" + i );
                    demoModels.add(dm);
                }

                // Successes alternate: the first delivers the fifteen items with 50 as totalPage,
                // the next delivers null with 0 and resets the flag, and the third delivers items
                // again.
                if (firstPage){
                    callback.onDemosLoaded(demoModels , 50);
                    firstPage = false;
                }else{
                    callback.onDemosLoaded(null , 0);
                    firstPage = true;
                }
            }

            // Both failure and error report onDataNotAvailable to the caller.
            @Override
            public void onFailure(RemoteResponse response) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onDataNotAvailable();
            }
        };

        // The callback was created with this source's Context, and the request goes to the
        // EasySupport.GetItemDetail method.
        RemoteManager.getInstance().post("EasySupport.GetItemDetail", requestParams, apiRequestCalllBack);
    }
}
