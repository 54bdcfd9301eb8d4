/*
 * Stand-in for the Sina Weibo SDK (not served). Sharing goes through the Weibo app, which is not
 * installed here: the API says so (isWeiboAppInstalled false, no supported API level), the
 * environment check fails, nothing is sent and no answer comes back.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new NotInstalledWeiboShareAPI();
    }

    private static final class NotInstalledWeiboShareAPI implements IWeiboShareAPI {

        private IWeiboDownloadListener downloadListener;

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return -1;
        }

        @Override
        public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            downloadListener = listener;
        }

        /** No download dialog here: when one is asked for, the user is taken to have declined it. */
        @Override
        public boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException {
            if (showDownloadDialog && downloadListener != null) {
                downloadListener.onCancel();
            }
            throw new WeiboShareException("the Weibo app is not installed");
        }

        @Override
        public boolean sendRequest(BaseRequest request) {
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            return false;
        }
    }
}
