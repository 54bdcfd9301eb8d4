/*
 * Read-only holder of one upgrade gift's kind code, title, summary and picture address.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * One upgrade gift: type 1 a coupon, 0 a present.
 */
public class GiftModel implements Serializable {

    /**
     * A plain int code; no constants for it are declared in this class.
     */
    private int type;
    private String title;
    private String summary;
    private String picUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
