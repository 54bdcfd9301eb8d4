/*
 * Implements the system presenter contract by forwarding each call, parameters and callback
 * unchanged, to a SystemDataImpl built from the given Context; results reach callers only through
 * the callbacks they pass in.
 */
package app.zalletix.a15509.system;

import android.content.Context;

import app.zalletix.a15509.system.data.impl.SystemDataImpl;
import app.zalletix.a15509.system.model.QRCodeModel;
import app.zalletix.a15509.system.model.UpdateAppVersionModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

public class SystemPresenterImpl implements SystemContract.SystemPresenter {

    /**
     * Created once per presenter and used by every method, with no checks added.
     */
    private SystemDataImpl dataSource;

    public SystemPresenterImpl(Context context) {
        dataSource = new SystemDataImpl(context);
    }

    @Override
    public void getVersionInfo(Map<String, String> param, BaseCallBack.LoadCallback<UpdateAppVersionModel> loadCallback) {
        dataSource.getVersionInfo(param,loadCallback);
    }

    @Override
    public void updateImage(RequestParams params,BaseCallBack.LoadCallback<String> loadCallback) {
        dataSource.updateImage(params,loadCallback);
    }

    @Override
    public void getQRCodeUrl(Map<String, String> params, BaseCallBack.LoadCallback<QRCodeModel> loadCallback) {
        dataSource.getQRCodeUrl(params,loadCallback);
    }
}
