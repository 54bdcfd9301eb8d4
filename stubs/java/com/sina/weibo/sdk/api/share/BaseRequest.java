// Stand-in for the Sina Weibo SDK (not served): a request sent to the Weibo app.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
