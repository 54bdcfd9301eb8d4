package app.zalletix.a15509.product.model;

import java.io.Serializable;

/**
 * A coupon offered on a product detail.
 */
public class ProDetailCouponModel implements Serializable {

    private int couponType;
    private String couponName;

    public int getCouponType() {
        return couponType;
    }

    public String getCouponName() {
        return couponName;
    }
}
