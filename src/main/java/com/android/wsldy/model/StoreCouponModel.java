package com.android.wsldy.model;

import java.io.Serializable;

/**
 * A coupon given with a store purchase.
 */
public class StoreCouponModel implements Serializable {

    private String couponInfo;

    public String getCouponInfo() {
        return couponInfo;
    }
}
