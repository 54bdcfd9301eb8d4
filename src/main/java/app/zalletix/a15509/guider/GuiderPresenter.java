/*
 * Passes each guider lookup straight to a remote data source built from the given context, adding
 * no checks or caching of its own.
 */
package app.zalletix.a15509.guider;

import android.content.Context;

import app.zalletix.a15509.guider.data.GuiderDataSourse;
import app.zalletix.a15509.guider.data.RemoteGuiderDataSource;
import app.zalletix.a15509.guider.model.GuideModel;

import com.base.mvp.BaseCallBack;

import java.util.Map;

/**
 * Hands guider lookups to RemoteGuiderDataSource.
 */
public class GuiderPresenter implements GuiderContract.Presenter {
    /**
     * Built once in the constructor; every lookup goes to this one instance.
     */
    private GuiderDataSourse repository;

    public GuiderPresenter(Context context) {
        repository = new RemoteGuiderDataSource(context);
    }

    @Override
    public void getGuiderInfoByGuiderId(Map<String, String> map, BaseCallBack.LoadCallback<GuideModel> callback) {
        // The map and callback pass through as given; when and on which path the callback fires is
        // up to the data source.
        repository.getGuiderInfoByGuiderId(map, callback);
    }
}
