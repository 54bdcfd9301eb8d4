/*
 * Read-only holder of one item that points can buy; every field, counts and prices included, is a
 * string.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * A coupon or goods that can be had for points; a surplus of "-1" means no limit.
 */
public class IntegralExchangeModel implements Serializable {

    private String recordId;
    private String couponId;
    private String title;
    private String picUrl;
    /**
     * The point price is text, so parse it before comparing it with a balance.
     */
    private String exchagePointNum;
    private String exchageType;
    /**
     * Test for "-1" as text or parse first; a plain null or empty check does not catch the
     * unlimited case.
     */
    private String surplusNum;

    public String getRecordId() {
        return recordId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getExchagePointNum() {
        return exchagePointNum;
    }

    public String getExchageType() {
        return exchageType;
    }

    public String getSurplusNum() {
        return surplusNum;
    }
}
