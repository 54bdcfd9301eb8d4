/*
 * Shares a ShareModel to the Sina Weibo client through the Weibo share SDK and reports the result
 * with toasts and an optional completion callback. One shared instance comes from getInstance.
 * registerApp must then run before share or handleIntent, because weiboApi stays null until it
 * does. share checks the network and whether the client is installed. A background thread then
 * downloads the image, builds either an image-plus-webpage request or an image-only request
 * depending on the client's supported API level, and sends it. Results come back when the host
 * passes the Weibo intent to handleIntent, which routes it to onResponse.
 */
package com.android.wsldy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.zalletix.a15509.App;

import com.android.wsldy.model.ShareModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.utils.Base64Util;
import com.utils.Logger;
import com.utils.NetworkUtil;
import com.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * 新浪微博分享
 */
public class WeiboShare implements IWeiboHandler.Response{

	/**
	 * Created on the first getInstance call; later calls return it whatever activity they pass.
	 */
	private static WeiboShare instance = null;
	/**
	 * 微博分享接口实例
	 */
	private IWeiboShareAPI weiboApi = null;

	public WeiboShare() {
	}

	/**
	 * Only logs; the activity is not kept.
	 */
	private WeiboShare(Activity activity) {
		Logger.debug(".......................................WeiboShare.>");
		
	}

	public static WeiboShare getInstance(Activity activity) {
		if(instance == null){
			instance = new WeiboShare(activity);
		}

		return instance;
	}

	/**
	 * Creates the API object with the app key from AppSession. Each call replaces the previous
	 * object, and it must run before share and handleIntent.
	 */
	public void registerApp(Activity activity){

		/**
		 * 创建微博分享接口实例
		 */
		weiboApi = WeiboShareSDK.createWeiboAPI(activity,AppSession.xlAppKey );
	}

	/**
	 * Hands a Weibo result intent to the SDK, which calls back the given handler, such as this
	 * instance's onResponse.
	 */
	public void handleIntent(Intent intent,IWeiboHandler.Response callback){
		/**
		 * 接收微博客户端返回的数据，结果回调到 callback
		 */
		weiboApi.handleWeiboResponse(intent, callback);
	}

	/*
	 * 微博客户端返回分享结果
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		Logger.debug(".............onResponse..............>");
		// Codes 0, 1 and 2 map to success, cancel and failure toasts; any other code shows
		// nothing. Success also fires the completion callback, which the handler in sendMessage
		// may already have fired.
		switch (baseResp.errCode) {
			case 0: // 成功
				if(callBack != null){
					callBack.onComplete();
				}
				ToastUtils.show(App.getContext(), "分享成功");
				break;

			case 1: // 取消
				ToastUtils.show(App.getContext(), "分享取消");
				break;
			case 2: // 失败
				ToastUtils.show(App.getContext(), "分享失败 Error Message: " + baseResp.errMsg);
				break;
		}
	}

	public void share(ShareModel model, Context context){
		/*
		 * 检测网络是否可用
		 */
		if (!NetworkUtil.isConnected(context)) {
				// With no network, a toast is shown and the method returns before the model or the
				// API is touched.
				ToastUtils.showNoNetwork(App.getContext());
				return;
		}
		if(model != null){

			/**
			 * 将应用注册到微博客户端
			 */
			weiboApi.registerApp();

			// Registration with the client runs on every share. Without the client installed, only
			// a download listener is registered and nothing is sent.
			boolean isAppInstall =  weiboApi.isWeiboAppInstalled();
			weiboApi.getWeiboAppSupportAPI();
			if(!isAppInstall){
				/**
				 * 未安装微博客户端时注册下载监听
				 */
				weiboApi.registerWeiboDownloadListener(new IWeiboDownloadListener() {
					
					@Override
					public void onCancel() {
						
					}
				});
			}else{
				Logger.debug("..........targeturl..>" + model.getTargeturl());
				Logger.debug("..........imageurl..>" + model.getImageurl());
				shareInBackground(model);
			}
		}
		}

	/**
	 * Takes the Looper of the thread that built the instance, so onComplete runs there rather than
	 * on the share thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(callBack != null){
				callBack.onComplete();
			}
		}
	};

	private void shareInBackground(final ShareModel model){
		Logger.debug("...............doShareToXlwb.......1...");
		// 下载图片等操作放在子线程中执行
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 检查微博客户端环境是否正常，如未安装微博，弹出对话框询问用户下载微博客户端
					if(weiboApi.checkEnvironment(true)){
						Logger.debug("...............doShareToXlwb....2......");
						sendMessage(model);

						Logger.debug("...............doShareToXlwb....3......");
					}

				} catch (WeiboShareException e) {
					// An environment exception is only logged; no toast or callback follows.
					Logger.debug("...............doShareToXlwb....4.....WeiboShareException.");
					e.printStackTrace();
				}
			}
		}).start();
	}
	private void sendMessage(ShareModel model){
		Logger.debug("...............sendMessage....3......");
		if(weiboApi.isWeiboAppSupportAPI()){
			int supportApi = weiboApi.getWeiboAppSupportAPI();
			Logger.debug("............sendMessage......4........" + supportApi);
			// Clients reporting 10351 or higher get the image-plus-webpage message, and lower ones
			// get the image-only message.
			if(supportApi >= 10351){
				sendMultiMessage( model);
			}else{
				sendSingleMessage( model);
			}

			// Signals completion as soon as the request is sent, before any Weibo response
			// arrives; the message's what value 0 is never inspected.
			handler.sendEmptyMessage(0);

		}else{
			ToastUtils.show(App.getContext(),"微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
		}
	}

	/**
	 * 分享图片和网页的复合内容
	 * @param model
	 */
	private void sendMultiMessage(ShareModel model){
		Logger.debug("...............sendMultiMessage....1......");
		WeiboMultiMessage multiMessage = new WeiboMultiMessage();//初始化微博分享消息
		Logger.debug("...............sendMultiMessage....12......");
		// Order matters: buildImageObject fills the bitmap field, and buildWebpageObject then uses
		// it as the thumbnail and recycles it.
		multiMessage.imageObject = buildImageObject(model);
		multiMessage.mediaObject = buildWebpageObject(model, bitmap);

		Logger.debug("...............sendMultiMessage....13......");
		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		Logger.debug("...............sendMultiMessage....14......");
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		Logger.debug("...............sendMultiMessage....15.....");
		request.multiMessage = multiMessage;
		Logger.debug("...............sendMultiMessage....16.....");
		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(request);
	}

	/**
	 * 只分享图片
	 * @param model
	 */
	private void sendSingleMessage(ShareModel model){
		Logger.debug("...............sendSingleMessage....1......");
		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		// Only the image object is sent; no webpage or thumbnail is built.
		weiboMessage.mediaObject = buildImageObject(model);

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request =
				new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());

		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(request);
	}

	/**
	 * Holds the decoded image from buildImageObject so sendMultiMessage can use it as the webpage
	 * thumbnail; it is reset on each build.
	 */
	Bitmap bitmap = null;
	private ImageObject buildImageObject(ShareModel model){
		//1.初始化消息
		ImageObject imageObject = new ImageObject();
		// Reset first, so a failed download or decode leaves no bitmap from an earlier share
		// behind for the thumbnail.
		bitmap = null;
		InputStream in = null;
		try {
			in = new URL(model.getImageurl()).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			// A stream that cannot be decoded gives an empty image object rather than an error.
			if(bitmap == null){
				return imageObject;
			}
			byte[] buff = null ;
			// Any side above 150 px forces a 150 x 150 copy without keeping the aspect ratio, so
			// 300 x 200 becomes 150 x 150 while 120 x 80 is kept. The scaled copy is recycled
			// after compressing, and the original stays for the thumbnail.
			if(bitmap.getHeight() > 150 || bitmap.getWidth() > 150){
				// 超过150像素时先缩放
				Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap,
						150, 150, true);
				buff = compressBitmap(tempBitmap , true);
				imageObject.setImageObject(Base64Util.encode(buff));
				Logger.debug("..22222.getHeight....>" + bitmap.getHeight() + "...getWidth....>" + bitmap.getWidth());
			}else{
				buff = compressBitmap(bitmap ,false);
				imageObject.setImageObject(Base64Util.encode(buff));
				Logger.debug(".3333..getHeight....>" + bitmap.getHeight() + "...getWidth....>" + bitmap.getWidth());
			}


		} catch (MalformedURLException e) {
			// A bad URL or an I/O failure is only printed; the caller still gets the image object,
			// which may be empty.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, including the early return for an image that
			// cannot be decoded.
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return imageObject;
	}

	private WebpageObject buildWebpageObject(ShareModel model,Bitmap thumb){
		WebpageObject mediaObject = new WebpageObject();
		// Each call generates a fresh GUID to identify the webpage object.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = model.getTitle();
		mediaObject.description = model.getSummary();
		if(thumb != null){
			//设置缩略图
			mediaObject.setThumbImage(thumb);
			// After this the bitmap field refers to a recycled bitmap, so it must not be drawn
			// again.
			thumb.recycle();
		}
		mediaObject.actionUrl = model.getTargeturl();
		mediaObject.defaultText = model.getTitle();
		return mediaObject;
	}

	private byte[] compressBitmap(Bitmap bitmap , boolean recyle) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// Recycling is optional because the unscaled original is still needed as the thumbnail in
		// buildWebpageObject.
		if(recyle){
			bitmap.recycle();
		}

		byte[] bytes = stream.toByteArray();
		try {
			// Logs the size in whole KB, so 5000 bytes gives 4.
			Logger.debug("..........Bitmap.size.............." + bytes.length / 1024);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}




	/**
	 * Optional; fired on success from onResponse and after each send from the handler.
	 */
	private ICallBack callBack;

	public void setCallBack(ICallBack callBack) {
		this.callBack = callBack;
	}

	public interface ICallBack {
		public void onComplete();
	}


}
