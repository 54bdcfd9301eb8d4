/*
 * Holds one store purchase: shop and store names, time, amount spent, coupon used, points and the
 * coupons granted. Getters only, so no method here sets these fields.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * A purchase made in a store (an offline order).
 */
public class StoreOrderModel implements Serializable {

    private String tmallShopName;
    private String storeName;
    private String time;
    /**
     * Amount kept as a double, so sums of it can show binary rounding, for example 0.1 + 0.2
     * giving 0.30000000000000004.
     */
    private double consumpMoney;
    private String useCouponInfo;
    private int integralNum;
    /**
     * May be null when no list was filled. getCouponList returns this same array, not a copy.
     */
    private StoreCouponModel[] couponList;

    public String getTmallShopName() {
        return tmallShopName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTime() {
        return time;
    }

    public double getConsumpMoney() {
        return consumpMoney;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public StoreCouponModel[] getCouponList() {
        return couponList;
    }
}
