// Stand-in for Alibaba OpenIM (not served): the IM session of one user, and the server clock (this machine's).
package com.alibaba.mobileim;

public class YWIMCore {

    private final String userId;
    private boolean loggedIn;

    YWIMCore(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }

    public void login() {
        loggedIn = true;
    }

    public void logout() {
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
