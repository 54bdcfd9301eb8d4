// Stand-in for the Sina Weibo SDK (not served): the share environment is not usable.
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends Exception {

    public WeiboShareException(String message) {
        super(message);
    }
}
