/*
 * Declares the presenter contract for system requests: fetching version info and a QR code URL
 * from string maps, and uploading an image from RequestParams, each reporting its result through a
 * typed LoadCallback.
 */
package app.zalletix.a15509.system;

import app.zalletix.a15509.system.model.QRCodeModel;
import app.zalletix.a15509.system.model.UpdateAppVersionModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

public class SystemContract {

    public interface SystemPresenter {
        void getVersionInfo(Map<String, String> param, BaseCallBack.LoadCallback<UpdateAppVersionModel> loadCallback);

        void updateImage(RequestParams params,BaseCallBack.LoadCallback<String> loadCallback);

        void getQRCodeUrl(Map<String, String> params, BaseCallBack.LoadCallback<QRCodeModel> loadCallback);

    }
}
