/*
 * Process-wide singleton DemoDataSourse that forwards each request to the one delegate it was
 * built with and relays both callback outcomes to the caller unchanged.
 */
package app.zalletix.a15509.demo.data.sourse;

import android.support.annotation.NonNull;

import app.zalletix.a15509.demo.model.DemoModel;

import com.remote.RequestParams;

import java.util.List;

public class DemoDataSourseWrapper implements DemoDataSourse {
    private static DemoDataSourseWrapper instance = null;
    private final DemoDataSourse delegate;

    private DemoDataSourseWrapper(@NonNull DemoDataSourse source) {
        delegate = source;
    }

    /**
     * The source argument matters only on the first call; every later call returns the existing
     * instance and ignores its argument.
     */
    public static DemoDataSourseWrapper getInstance(DemoDataSourse source){
        if (instance == null){
            instance = new DemoDataSourseWrapper(source);
        }
        return instance;
    }

    @Override
    public void getDemoData(RequestParams requestParams, final LoadCallback callback) {

        // A new relay callback is made for each request, so concurrent requests keep separate
        // caller callbacks.
        delegate.getDemoData(requestParams, new LoadCallback() {
            @Override
            public void onDemosLoaded(List<DemoModel> demoModels, int totalPage) {
                callback.onDemosLoaded(demoModels , totalPage);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }
}
