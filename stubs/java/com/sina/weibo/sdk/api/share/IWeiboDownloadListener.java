// Stand-in for the Sina Weibo SDK (not served): hears that the user declined to download the Weibo app.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

    void onCancel();
}
