package com.android.wsldy.sdk.im;

/**
 * The store's unified customer service, which takes the guide's place in chats while it is open.
 * Nothing in the app opens it (no setting or server reply names it), so it stays closed.
 */
public final class CustomerServiceStore {

    private static boolean open;
    private static String storePhone = "";
    private static String customerServiceNick = "";

    private CustomerServiceStore() {
    }

    public static boolean isOpen() {
        return open;
    }

    public static String getStorePhone() {
        return storePhone;
    }

    public static String getCustomerServiceNick() {
        return customerServiceNick;
    }
}
