/*
 * Contract for loading demo items: each getDemoData call reports through LoadCallback, either a
 * list with a page total or no data.
 */
package app.zalletix.a15509.demo.data.sourse;

import app.zalletix.a15509.demo.model.DemoModel;

import com.remote.RequestParams;

import java.util.List;

public interface DemoDataSourse {

    void getDemoData(RequestParams requestParams, LoadCallback callback);

    interface LoadCallback{

        void onDemosLoaded(List<DemoModel> demoModels, int totalPage);

        void onDataNotAvailable();
    }
}
