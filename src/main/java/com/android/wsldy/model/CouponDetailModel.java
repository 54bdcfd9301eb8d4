/*
 * Read-only, serializable coupon fields shared by coupon details. The terminal code follows the
 * mapping in the class comment and is never checked here, so any other value passes through
 * unchanged.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * The common part of a coupon detail; useCouponTerminal is 0 offline, 1 online, 2 both.
 */
public class CouponDetailModel implements Serializable {

    private int couponType;
    private int useCouponTerminal;
    private String useRangeTips;
    private String startTime;
    private String endTime;

    public int getCouponType() {
        return couponType;
    }

    public int getUseCouponTerminal() {
        return useCouponTerminal;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
