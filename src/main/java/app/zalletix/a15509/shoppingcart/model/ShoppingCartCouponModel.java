/*
 * Serializable holder for a coupon offered on a cart product. It keeps the name and two count
 * fields as strings, exactly as set; toString lists all three for logging.
 */
package app.zalletix.a15509.shoppingcart.model;

import java.io.Serializable;

public class ShoppingCartCouponModel implements Serializable {
    private String couponName;
    private String maxCouponNum;
    private String couponNum;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getMaxCouponNum() {
        return maxCouponNum;
    }

    public void setMaxCouponNum(String maxCouponNum) {
        this.maxCouponNum = maxCouponNum;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * A coupon named A with counts 2 and 1 prints as ShoppingCartCouponModel [couponName=A,
     * maxCouponNum=2, couponNum=1], and null fields print as null.
     */
    @Override
    public String toString() {
        return "ShoppingCartCouponModel [couponName=" + couponName + ", maxCouponNum=" + maxCouponNum
                + ", couponNum=" + couponNum + "]";
    }
}
