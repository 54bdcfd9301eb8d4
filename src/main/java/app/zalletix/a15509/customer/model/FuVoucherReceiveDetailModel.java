/*
 * Read-only holder of one welfare coupon's share progress: the friends who took a share, plus
 * counts and values of the added shares.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * The friends who took shares of a welfare coupon, with the coupon's share counts.
 */
public class FuVoucherReceiveDetailModel implements Serializable {

    /**
     * total is its own field, not computed from receiveList's length, so callers should not assume
     * the two match.
     */
    private int total;
    private FuReceiverModel[] receiveList;
    private int alreadyIncrementCoupon;
    private int totalIncrementCoupon;
    /**
     * A double, while the related shareAddValue below is text, so the two need different
     * formatting.
     */
    private double totalIncrementValue;
    private String shareAddValue;

    public int getTotal() {
        return total;
    }

    public FuReceiverModel[] getReceiveList() {
        return receiveList;
    }

    public int getAlreadyIncrementCoupon() {
        return alreadyIncrementCoupon;
    }

    public int getTotalIncrementCoupon() {
        return totalIncrementCoupon;
    }

    public double getTotalIncrementValue() {
        return totalIncrementValue;
    }

    public String getShareAddValue() {
        return shareAddValue;
    }
}
