/*
 * Serializable holder for a coupon page: total and increment coupon counts, an expired coupon
 * count, a String flag isHasRegisterCoupon, the coupon array and an advisementPic string, all
 * plain fields behind getters and setters.
 */
package app.zalletix.a15509.customer.model;

import com.android.wsldy.model.CashAddValueCouponModel;

import java.io.Serializable;

public class MyCouponModel implements Serializable {

    /**
     * The int counts default to 0 and are set independently, so total is not derived from
     * couponList and may differ from its length.
     */
    private int total;
    private int incrementCouponTotal;
    private String isHasRegisterCoupon;
    private int expireCouponNum;
    /**
     * Held by reference without copying and null until set.
     */
    private CashAddValueCouponModel[] couponList;
    private String advisementPic;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public CashAddValueCouponModel[] getCouponList() {
        return couponList;
    }

    public void setCouponList(CashAddValueCouponModel[] couponList) {
        this.couponList = couponList;
    }

    public int getIncrementCouponTotal() {
        return incrementCouponTotal;
    }

    public void setIncrementCouponTotal(int incrementCouponTotal) {
        this.incrementCouponTotal = incrementCouponTotal;
    }

    public String getIsHasRegisterCoupon() {
        return isHasRegisterCoupon;
    }

    public void setIsHasRegisterCoupon(String isHasRegisterCoupon) {
        this.isHasRegisterCoupon = isHasRegisterCoupon;
    }

    public int getExpireCouponNum() {
        return expireCouponNum;
    }

    public void setExpireCouponNum(int expireCouponNum) {
        this.expireCouponNum = expireCouponNum;
    }

    public String getAdvisementPic() {
        return advisementPic;
    }

    public void setAdvisementPic(String advisementPic) {
        this.advisementPic = advisementPic;
    }

}
