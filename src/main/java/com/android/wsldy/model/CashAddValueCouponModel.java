/*
 * Read-only coupon entry for the coupon lists. Because it extends MultiItemEntity and returns its
 * coupon type as the item type, a multi-type list picks the row for each coupon from that number.
 * The fields have getters only and are filled outside these methods. The increment fields describe
 * a coupon whose value grows when it is shared.
 */
package com.android.wsldy.model;

import app.zalletix.a15509.customer.model.CouponStoreModel;
import com.widget.irecyclerview.MultiItemEntity;

import java.io.Serializable;

/**
 * A coupon of the customer's coupon lists (a welfare coupon gains value when shared). Its coupon
 * type (1 voucher, 3 discount, 4 gift, 5 welfare) picks the list row.
 */
public class CashAddValueCouponModel extends MultiItemEntity implements Serializable {

    private String recordId;
    private int couponType;
    private int status;
    private String title;
    private String subTitle;
    private int couponIntValue;
    private String startTime;
    private String endTime;
    private String backPic;
    private String useCouponTerminalTips;
    private String useRangeTips;
    private String storeLimitTips;
    /**
     * The getter hands out this same array, so changes a caller makes show up in the model.
     */
    private CouponStoreModel[] storeLimitList;
    /**
     * The two increment counts are ints, while the total increment value and the value per share
     * are strings, so no arithmetic is done on them here.
     */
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

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCouponIntValue() {
        return couponIntValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBackPic() {
        return backPic;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public String getStoreLimitTips() {
        return storeLimitTips;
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

    /**
     * Example: couponType 3 makes this return 3, so the list uses the row it has registered for
     * item type 3.
     */
    @Override
    public int getItemType() {
        return couponType;
    }
}
