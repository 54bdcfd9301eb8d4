package app.zalletix.a15509.order.model;

import java.io.Serializable;

/**
 * A coupon used on an order.
 */
public class OrderCouponModel implements Serializable {

    private String couponName;

    public String getCouponName() {
        return couponName;
    }
}
