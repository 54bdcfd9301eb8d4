// Stand-in for the Sina Weibo SDK (not served): a share message of an image and a page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
