/*
 * Read-only holder of a new customer's coupon grant: a title and a coupon count, with getters
 * only.
 */
package app.zalletix.a15509.main.Data;

import java.io.Serializable;

/**
 * The coupons a new customer got.
 */
public class NewComeCouponModel implements Serializable {

    private String title;
    private int couponNum;

    public String getTitle() {
        return title;
    }

    public int getCouponNum() {
        return couponNum;
    }
}
