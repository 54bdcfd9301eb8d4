/*
 * Opens a URL in the Taobao TAE SDK web page view with the title "确认订单" (confirm order). Its trade
 * callbacks are empty, so failure and payment results are dropped.
 */
package com.android.wsldy.common;

import com.base.BaseAppCompatActivity;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;
import com.utils.Logger;

public class TBaoAuthUtil {

	/**
	 * 回调接口
	 */
	public interface TAuthCallBack {
		
		/**授权成功
		 * @param taoresult 授权结果
		 * */		
		public void onSucess(int taoresult);
		
		/**
		 * Failure counterpart to onSucess, with no argument.
		 */
		public void onFailure();
	}
	
	public static void showPage(BaseAppCompatActivity context 
			,String url){
		Logger.debug("........showPage..............>" + url);
		TaeWebViewUiSettings settings = new TaeWebViewUiSettings(); 
		
		//设置webview的title
		settings.title = "确认订单";
		TaeSDK.showPage(context,
				new TradeProcessCallback() {
					@Override
					public void onFailure(int arg0, String arg1) {
						
					}

					@Override
					public void onPaySuccess(TradeResult arg0) {
						
					}
				}, settings, url);
	}
}
