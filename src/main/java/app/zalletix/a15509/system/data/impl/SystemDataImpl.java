/*
 * Implements the system calls by wrapping each caller's callback in a RemoteCallback and sending a
 * named request through the shared RemoteManager. In all three methods, both a failed response and
 * a network error are reported as onLoadedFail(null), so callers cannot tell the two apart. On
 * success, the version and QR code calls parse the response result JSON into their models, while
 * the image upload reads the "all" field as a URL. Version info is sent with a post; the upload
 * and the QR code lookup use get.
 */
package app.zalletix.a15509.system.data.impl;

import android.content.Context;

import app.zalletix.a15509.system.data.SystemData;
import app.zalletix.a15509.system.model.QRCodeModel;
import app.zalletix.a15509.system.model.UpdateAppVersionModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;

import java.util.Map;

import org.json.JSONException;

public class SystemDataImpl implements SystemData {
	
	/**
	 * Context handed to every RemoteCallback this object creates.
	 */
	private Context context;
	
	public SystemDataImpl(Context context) {
		this.context = context;
	}
	
	@Override
	public void getVersionInfo(Map<String, String> param, final BaseCallBack.LoadCallback<UpdateAppVersionModel> callback) {
		RemoteCallback remoteCallBack = new RemoteCallback(context) {
			
			@Override
			public void onFail(RemoteResponse s) {
				callback.onLoadedFail(null);
			}
			
			@Override
			public void onSuccess(RemoteResponse s) {
				// The whole result string is parsed into an UpdateAppVersionModel and passed on
				// without further checks.
				UpdateAppVersionModel updataAppVersionModel = new JsonParser<UpdateAppVersionModel>()
						.fromJson(s.getResult(), UpdateAppVersionModel.class);
				callback.onLoadedSuccess(updataAppVersionModel);
			}
			
			@Override
			public void onError(VolleyError error) {
				callback.onLoadedFail(null);
			}
		};

		RemoteManager.getInstance().postWithParams("EasySupport.GetCustomerVersionInfo", param, remoteCallBack);
	}

	@Override
	public void updateImage(RequestParams params,final BaseCallBack.LoadCallback<String> callback) {
		RemoteCallback remoteCallBack = new RemoteCallback(context) {

			@Override
			public void onFail(RemoteResponse s) {
				callback.onLoadedFail(null);
			}

			@Override
			public void onSuccess(RemoteResponse s) {
				try {
					// A missing or non-string "all" field throws JSONException, which is turned
					// into a failure rather than a success with no URL.
					String imageUrl = s.getString("all");
					callback.onLoadedSuccess(imageUrl);
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onLoadedFail(null);
				}
			}

			@Override
			public void onError(VolleyError error) {
				callback.onLoadedFail(null);
			}
		};
		// Unlike the two map-based calls, this one sends a RequestParams object and uses get
		// rather than the post used for version info.
		RemoteManager.getInstance().get("EasySupport.PostEasyPostImageTwoUrl", params, remoteCallBack);
	}

	@Override
	public void getQRCodeUrl(Map<String, String> param, final BaseCallBack.LoadCallback<QRCodeModel> callback) {

		RemoteCallback remoteCallback = new RemoteCallback(context) {
			@Override
			public void onFail(RemoteResponse remoteResponse) {
				callback.onLoadedFail(null);
			}

			@Override
			public void onSuccess(RemoteResponse remoteResponse) {
				QRCodeModel qrCodeModel = new JsonParser<QRCodeModel>().fromJson(remoteResponse.getResult(), QRCodeModel.class);
				callback.onLoadedSuccess(qrCodeModel);
			}

			@Override
			public void onError(VolleyError volleyError) {
				callback.onLoadedFail(null);
			}
		};

		// The parameter map is sent with getWithParams, and the parsed QRCodeModel goes straight
		// to the caller.
		RemoteManager.getInstance().getWithParams("EasySupport.GetQRCodeUrl", param, remoteCallback);

	}
}
