/*
 * Keeps process-wide static state. init reads the server and H5 addresses and the app keys from
 * string resources. loadCustomer takes the logged-in customer from the newest CustomerInfo row of
 * the local database. Every field starts null, so init must run before the addresses are read.
 * Several checks come as alias pairs; currentCustomerId gives 0 with no customer, and
 * customerIdFrom reads the database first when no customer is held.
 */
package com.android.wsldy.common;

import android.content.Context;
import android.database.Cursor;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.guider.model.GuideModel;

/**
 * 会话：当前登录的会员（本地库 CustomerInfo 中的一行）与服务器地址等配置
 */
public class AppSession {
    /** 当前会员，未登录为 null */
    public static CustomerModel customer;
    /** 接口地址，默认取资源 server_url，可直接改写 */
    public static String serverUrl;
    public static String appId;
    public static String xlAppKey;
    public static String qzAppId;
    public static String aliasType;
    public static int unreadCount;
    private static String h5Url;

    /** 由 App 启动时调用：从资源读取默认配置 */
    public static void init(Context context) {
        serverUrl = context.getString(R.string.server_url);
        h5Url = context.getString(R.string.h5_url);
        appId = context.getString(R.string.APP_ID);
        xlAppKey = context.getString(R.string.XL_APPKEY);
        qzAppId = context.getString(R.string.QZ_APP_ID);
        aliasType = context.getString(R.string.PUSH_ALIAS_TYPE);
    }

    /** 从本地库重新读取当前会员 */
    public static void loadCustomer(Context context) {
        CustomerModel model = null;
        // Takes the row with the highest ID, so the latest saved login wins. With no row, customer
        // becomes null.
        Cursor cursor = LocalCacheManager.getInstance(context).getDatabase()
                .rawQuery("select * from CustomerInfo order by ID desc limit 1", null);
        // The finally closes the cursor even if a column read throws. customer then keeps its old
        // value, because the assignment below is skipped.
        try {
            if (cursor.moveToFirst()) {
                model = new CustomerModel();
                model.setCustomerId(cursor.getInt(cursor.getColumnIndex("customerId")));
                model.setCustomerLogo(text(cursor, "customerLogo"));
                model.setCustomerName(text(cursor, "customerName"));
                model.setRegisterTime(text(cursor, "registerTime"));
                model.setRegisterType(cursor.getInt(cursor.getColumnIndex("registerType")));
                model.setNickName(text(cursor, "nickName"));
                model.setMobile(text(cursor, "mobile"));
                GuideModel guide = new GuideModel();
                guide.setGuiderId(cursor.getInt(cursor.getColumnIndex("guiderId")));
                guide.setGuiderBack(text(cursor, "guiderBack"));
                guide.setGuiderLogo(text(cursor, "guiderLogo"));
                guide.setGuiderNick(text(cursor, "guiderNick"));
                // The guider signature is filled from the guiderNotice column.
                guide.setGuiderSign(text(cursor, "guiderNotice"));
                guide.setBusinessCode(text(cursor, "businessCode"));
                guide.setBusinessId(text(cursor, "businessId"));
                guide.setBusinessLogo(text(cursor, "businessLogo"));
                guide.setBusinessName(text(cursor, "businessName"));
                guide.setStoreId(text(cursor, "storeId"));
                guide.setStoreName(text(cursor, "storeName"));
                guide.setGuiderPhone(text(cursor, "guiderPhone"));
                model.setGuideModel(guide);
            }
        } finally {
            cursor.close();
        }
        customer = model;
    }

    private static String text(Cursor cursor, String column) {
        // Null columns become "", so callers can use the text without a null check.
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    public static int currentCustomerId() {
        return customer == null ? 0 : customer.getCustomerId();
    }

    public static int getCustomerId() {
        return currentCustomerId();
    }

    public static int customerIdFrom(Context context) {
        // Reads the database only when no customer is held. When no row is found the result stays
        // 0, and the next call reads again.
        if (customer == null) {
            loadCustomer(context);
        }
        return currentCustomerId();
    }

    public static boolean isLoggedIn() {
        return customer != null;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isCustomerReady() {
        // A held customer whose id is 0 or less still counts as not ready, unlike isLoggedIn.
        return currentCustomerId() > 0;
    }

    public static String getH5Url() {
        return h5Url;
    }

    public static void setH5Url(String url) {
        // Null or empty input keeps the current address.
        if (url != null && url.length() > 0) {
            h5Url = url;
        }
    }

    /** 分享页等 H5 页面的根地址 */
    public static String getBaseUrl() {
        // Returns the same value as getH5Url.
        return h5Url;
    }

    public static String getShopLogo() {
        // Returns "" when no customer or no guide is held, so callers need no null check.
        if (customer != null && customer.getGuideModel() != null) {
            return customer.getGuideModel().getBusinessLogo();
        }
        return "";
    }

    /** 多机构应用的机构编号；单商家应用为空 */
    public static String getMoreStoreId() {
        // Read from resources on every call through App's static context, not from a cached field.
        return App.getContext().getString(R.string.MORE_STORE_ID);
    }

    public static boolean hasMultiStoreOrBusiness() {
        // Any non-empty MORE_STORE_ID counts, whatever its content.
        return getMoreStoreId().length() > 0;
    }
}
