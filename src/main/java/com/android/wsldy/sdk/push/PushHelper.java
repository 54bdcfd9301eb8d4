/*
 * Wraps the Umeng PushAgent for one Context. register sets SDK options, registers the device and
 * installs the message and click handlers. start2 enables push and binds an account alias, and
 * stop disables push. Every method looks up the same PushAgent singleton through the stored
 * context, and a successful enable is persisted through MessageSharedPrefs.
 */
package com.android.wsldy.sdk.push;

import android.content.Context;

import com.android.wsldy.common.AppSession;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.utils.Logger;

/**
 * Description: 推送帮助类
 */

public class PushHelper {
	private Context context;

	public PushHelper(Context context) {
		this.context = context;
	}

    /**
     * On success, records the enabled state in MessageSharedPrefs; a failure is ignored, so the
     * stored flag keeps its previous value.
     */
    public IUmengCallback enableCallback = new IUmengCallback() {

        @Override
        public void onSuccess() {
            MessageSharedPrefs.getInstance(context).setIsEnabled(true);
        }

        @Override
        public void onFailure(String s, String s1) {

        }
    };

    /**
     * Both outcomes of disabling are ignored, and nothing records the disabled state.
     */
    public IUmengCallback disableCallback = new IUmengCallback() {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailure(String s, String s1) {

        }
    };


    /**
     * Registers the id as an alias of type AppSession.aliasType on a new background thread. The
     * outcome is only logged, and an exception thrown by addAlias is caught and printed on that
     * thread.
     */
    private void addAlias2(final String customerId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //向服务器注册别名
                    PushAgent.getInstance(context).addAlias(customerId, AppSession.aliasType, new UTrack.ICallBack() {

                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Logger.log("消息推送", "isSuccess:" + isSuccess + "," + message);
                            if (isSuccess) {
                                Logger.log("消息推送", "alias was set successfully.");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


	/**
	 * Runs onAppStart, then enable with enableCallback, then the alias request; the alias is sent
	 * without waiting for enable to report back.
	 */
	public void  start2(String customerId, boolean isLogin) {

		PushAgent mPushAgent = PushAgent.getInstance(context);

		//开启推送并设置回调处理
		mPushAgent.onAppStart();
        mPushAgent.enable(enableCallback);

		//将账号作为alias注册到服务器
        addAlias2(customerId);

	}

	/**
	 * Disables push through the same singleton; disableCallback does nothing with the result.
	 */
	public void  stop() {
		PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.disable(disableCallback);
	}

	/**
	 * Configures the agent before registering: resource package name, SDK logging off, and
	 * notifications shown while the app is in the foreground. The device token is only logged, and
	 * both handlers are installed after register is called.
	 */
	public void register(UmengMessageHandler messageHandler, UmengNotificationClickHandler notificationClickHandler) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
        //设置资源包名
		mPushAgent.setResourcePackageName("app.zalletix.a15509");
		//关闭调试模式
		UMConfigure.setLogEnabled(false);
		mPushAgent.setNotificaitonOnForeground(true);
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				Logger.log("友盟推送", "device token: " + deviceToken);
			}

			@Override
			public void onFailure(String s, String s1) {
                Logger.log("友盟推送", "s == " + s + " , s1 == " + s1);
			}
		});

		setMessageHandler2(messageHandler);
		setNotificationClickHandler2(notificationClickHandler);
	}

	public void setMessageHandler2(UmengMessageHandler messageHandler) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.setMessageHandler(messageHandler);
	}

	public void setNotificationClickHandler2(UmengNotificationClickHandler notificationClickHandler) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
	}

}
