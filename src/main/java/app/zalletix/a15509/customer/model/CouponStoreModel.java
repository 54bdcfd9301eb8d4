/*
 * Read-only holder of a store's id, name and logo address, all strings, for listing the stores
 * where a coupon applies.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * A store where a coupon can be used.
 */
public class CouponStoreModel implements Serializable {

    private String storeId;
    private String storeName;
    private String logoUrl;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
