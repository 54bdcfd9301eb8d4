/*
 * Read-only, serializable detail of one customer coupon, filled outside its getters. It repeats
 * most fields of the list model, adds the coupon code, value, memo and source, and has no item
 * type of its own.
 */
package com.android.wsldy.model;

import app.zalletix.a15509.customer.model.CouponStoreModel;

import java.io.Serializable;

/**
 * The detail of one coupon of the customer.
 */
public class CashCouponModel implements Serializable {

    private String recordId;
    private int couponType;
    private String couponCode;
    /**
     * A string here, unlike the list model's int couponIntValue, so it keeps whatever formatting
     * arrived with it.
     */
    private String couponValue;
    private String title;
    private String subTitle;
    private String couponMemo;
    private String couponFrom;
    private String startTime;
    private String endTime;
    private String useCouponTerminalTips;
    private String useRangeTips;
    /**
     * The getter returns this same array, not a copy, and it is null unless filled.
     */
    private CouponStoreModel[] storeLimitList;
    private int alreadyIncrementCoupon;
    private int totalIncrementCoupon;
    private String totalIncrementValue;
    private String shareAddValue;

    public String getRecordId() {
        return recordId;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCouponMemo() {
        return couponMemo;
    }

    public String getCouponFrom() {
        return couponFrom;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public CouponStoreModel[] getStoreLimitList() {
        return storeLimitList;
    }

    public int getAlreadyIncrementCoupon() {
        return alreadyIncrementCoupon;
    }

    public int getTotalIncrementCoupon() {
        return totalIncrementCoupon;
    }

    public String getTotalIncrementValue() {
        return totalIncrementValue;
    }

    public String getShareAddValue() {
        return shareAddValue;
    }
}
