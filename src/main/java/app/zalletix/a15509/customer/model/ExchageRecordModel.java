/*
 * Read-only record of one points exchange: its kind, method, status, redemption code, item title
 * and picture, points spent and creation time.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * One points exchange of the customer.
 */
public class ExchageRecordModel implements Serializable {

    private int exchangeType;
    /**
     * exchageMethod and exchageStatus are bare ints; no constants for their values are declared in
     * this class.
     */
    private int exchageMethod;
    private int exchageStatus;
    private String exchageCode;
    private String title;
    private String picUrl;
    private int pointNum;
    /**
     * created is text, not a date, so sorting or comparing by time needs parsing first.
     */
    private String created;

    public int getExchangeType() {
        return exchangeType;
    }

    public int getExchageMethod() {
        return exchageMethod;
    }

    public int getExchageStatus() {
        return exchageStatus;
    }

    public String getExchageCode() {
        return exchageCode;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPointNum() {
        return pointNum;
    }

    public String getCreated() {
        return created;
    }
}
