/*
 * Presenter for the demo list: it keeps the view and Context and gets its data source as the
 * shared wrapper around the shared remote source.
 */
package app.zalletix.a15509.demo;

import android.content.Context;
import android.support.annotation.NonNull;

import app.zalletix.a15509.demo.data.sourse.DemoDataSourse;
import app.zalletix.a15509.demo.data.sourse.DemoDataSourseWrapper;
import app.zalletix.a15509.demo.data.sourse.remote.RemoteDemoDataSourse;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public class DemoPresenter implements DemoContract.Presenter {
    private DemoDataSourse dataSource;
    private DemoContract.View view;

    private Context context;

    public DemoPresenter(@NonNull DemoContract.View demoView, @NonNull Context context) {
        view = demoView;
        this.context = context;
        // Both getInstance calls return singletons, so only the Context from the first presenter
        // ever created reaches the remote source.
        dataSource = DemoDataSourseWrapper.getInstance(RemoteDemoDataSourse.getInstance(this.context));
    }

    @Override
    public void getData(RequestParams requestParams, BaseCallBack.LoadListCallback callback) {
    }
}
