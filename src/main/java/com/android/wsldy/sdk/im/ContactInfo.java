package com.android.wsldy.sdk.im;

/**
 * An IM contact: its IM user id and the name shown for it.
 */
public class ContactInfo {

    private final String userId;
    private final String showName;

    public ContactInfo(String userId, String showName) {
        this.userId = userId;
        this.showName = showName;
    }

    public String getUserId() {
        return userId;
    }

    public String getShowName() {
        return showName;
    }
}
