/*
 * Declares the asynchronous system calls: fetching app version info, uploading an image and
 * fetching a QR code URL, each of which answers through a load callback.
 */
package app.zalletix.a15509.system.data;

import app.zalletix.a15509.system.model.QRCodeModel;
import app.zalletix.a15509.system.model.UpdateAppVersionModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

public interface SystemData {
	void getVersionInfo(Map<String, String> param, BaseCallBack.LoadCallback<UpdateAppVersionModel> callback);
	void updateImage(RequestParams params, BaseCallBack.LoadCallback<String> loadCallback);

    void getQRCodeUrl(Map<String, String> param,BaseCallBack.LoadCallback<QRCodeModel> callback);
}
