// Stand-in for the Tencent QQ SDK (not served): the app's QQ identity (no user is signed in).
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
