package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * A friend who took a share of a welfare coupon.
 */
public class FuReceiverModel implements Serializable {

    private String customerId;
    private String logoUrl;
    private String phone;
    private String time;

    public String getCustomerId() {
        return customerId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }
}
